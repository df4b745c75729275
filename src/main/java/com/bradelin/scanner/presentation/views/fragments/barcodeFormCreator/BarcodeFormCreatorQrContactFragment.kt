/*
 * Builds a contact from the form's text fields and two type spinners, and turns it into vCard text
 * for a QR code. onCreateView fills the phone and email spinners with localized type labels.
 * getBarcodeTextFromForm reads every field, trimmed, puts each non-empty value on a
 * ContactBuilder, and asks the QrFormCreator from SwitchLambda(this, 18) to write the vCard.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import app.launcher.ads.SwitchLambda
import app.scanner.ContactBuilder
import app.scanner.QrFormCreator
import com.bradelin.scanner.R
import ezvcard.property.Note
import ezvcard.property.Organization
import ezvcard.property.StructuredName
import ezvcard.property.Url

/** The contact form: its QR code holds the contact as vCard text. */
class BarcodeFormCreatorQrContactFragment : AbstractBarcodeFormCreatorFragment() {
    /**
     * Created on first access, in getBarcodeTextFromForm, and reused afterwards.
     */
    private val qrFormCreator = lazy(SwitchLambda(this, 18))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_barcode_form_creator_qr_contact, container, false)
        // The spinners hold the resolved strings, so the selected item is read back later as a
        // String.
        val phoneTypes = listOf(R.string.contact_type_mobile, R.string.contact_type_home, R.string.contact_type_work, R.string.contact_type_fax)
        val emailTypes = listOf(R.string.contact_type_home, R.string.contact_type_work)
        view.findViewById<Spinner>(R.id.form_contact_phone_type).adapter = typeAdapter(phoneTypes)
        view.findViewById<Spinner>(R.id.form_contact_email_type).adapter = typeAdapter(emailTypes)
        return view
    }

    private fun typeAdapter(labels: List<Int>) =
        ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, labels.map { getString(it) })

    /**
     * Requires the view: calling it before onCreateView or after onDestroyView throws.
     */
    private fun field(id: Int): String = requireView().findViewById<EditText>(id).text.toString().trim()

    override fun getBarcodeTextFromForm(): String? {
        val view = requireView()
        val contact = ContactBuilder()
        val name = field(R.id.form_contact_name)
        // Empty fields stay off the contact. The name fills only the given part of the structured
        // name.
        if (name.isNotEmpty()) contact.name = StructuredName().apply { given = name }
        val organization = field(R.id.form_contact_organization)
        if (organization.isNotEmpty()) contact.organization = Organization().apply { values.add(organization) }
        // Phone and email are passed here without an emptiness check, each with its selected type
        // label and the context.
        contact.addPhone(requireContext(), field(R.id.form_contact_phone),
            view.findViewById<Spinner>(R.id.form_contact_phone_type).selectedItem as String)
        contact.addEmail(requireContext(), field(R.id.form_contact_email),
            view.findViewById<Spinner>(R.id.form_contact_email_type).selectedItem as String)
        val url = field(R.id.form_contact_url)
        if (url.isNotEmpty()) contact.url = Url(url)
        val note = field(R.id.form_contact_note)
        if (note.isNotEmpty()) contact.note = Note(note)
        // The lazy value is cast to QrFormCreator, so a value of another type throws
        // ClassCastException.
        return (qrFormCreator.value as QrFormCreator).createVCard(contact)
    }
}
