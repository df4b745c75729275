/*
 * Builds the text of an EPC payment QR code from name, BIC, IBAN, amount and free text. A button
 * opens BankListActivity for a result, and a bank returned from it fills name, BIC and IBAN. Every
 * successful read of the form also saves its bank through DatabaseBankViewModel.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import app.scanner.IbanValidator
import com.bradelin.scanner.R
import com.bradelin.scanner.domain.entity.bank.Bank
import com.bradelin.scanner.presentation.viewmodel.DatabaseBankViewModel
import com.bradelin.scanner.presentation.views.activities.BankListActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The bank transfer form (an EPC QR code); the bank of each transfer made is saved, and a saved
 * bank can be filled in from the bank list.
 */
class BarcodeFormCreatorQrEpcFragment : AbstractBarcodeFormCreatorFragment() {
    /**
     * Shared at activity scope and created on first use, in getBarcodeTextFromForm.
     */
    private val bankViewModel: DatabaseBankViewModel by activityViewModel()

    /**
     * Registered as a field, at construction, because result launchers must be registered before
     * the fragment reaches the created state.
     */
    private val bankPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("DEPRECATION")
        val bank = result.data?.getSerializableExtra("bankKey") as Bank?
        if (result.resultCode == Activity.RESULT_OK && bank != null) {
            // Only RESULT_OK with a bank under "bankKey" changes the fields. A cancel leaves them
            // as typed.
            editText(R.id.form_epc_name).setText(bank.name)
            editText(R.id.form_epc_bic).setText(bank.bic)
            editText(R.id.form_epc_iban).setText(bank.iban)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_barcode_form_creator_qr_epc, container, false)
        view.findViewById<View>(R.id.form_epc_saved_banks).setOnClickListener {
            bankPicker.launch(Intent(requireContext(), BankListActivity::class.java))
        }
        return view
    }

    private fun editText(id: Int): EditText = requireView().findViewById(id)

    override fun getBarcodeTextFromForm(): String? {
        val name = editText(R.id.form_epc_name).text.toString().trim()
        val bic = editText(R.id.form_epc_bic).text.toString().trim()
        // All whitespace is removed and letters are upper-cased before validation. Example: "ab12
        // 34" becomes "AB1234".
        val iban = editText(R.id.form_epc_iban).text.toString().filterNot { it.isWhitespace() }.uppercase()
        // An invalid IBAN puts an error on its field and reports the form incomplete, and no bank
        // is saved.
        if (!IbanValidator.isValidIban(iban)) {
            editText(R.id.form_epc_iban).error = getString(R.string.form_creator_invalid_iban)
            return null
        }
        val amount = editText(R.id.form_epc_amount).text.toString().trim()
        // Saved on every successful read, before the text is built.
        bankViewModel.insert(Bank(name, bic, iban))
        // One value per line, in the EPC order: BCD, 002, 1, SCT, BIC, name, IBAN, amount, two
        // empty lines, then the free text. Example: amount "12.50" gives "EUR12.50", and an empty
        // amount leaves its line blank.
        return listOf(
            "BCD", "002", "1", "SCT", bic, name, iban,
            if (amount.isEmpty()) "" else "EUR$amount", "", "",
            editText(R.id.form_epc_text).text.toString().trim(),
        ).joinToString("\n")
    }
}
