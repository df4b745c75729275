package app.scanner

import android.content.Context
import com.bradelin.scanner.R
import ezvcard.parameter.EmailType
import ezvcard.parameter.TelephoneType
import ezvcard.property.Address
import ezvcard.property.Birthday
import ezvcard.property.Email
import ezvcard.property.Note
import ezvcard.property.Organization
import ezvcard.property.StructuredName
import ezvcard.property.Telephone
import ezvcard.property.Url
import ezvcard.property.VCardProperty
import java.util.Objects

/** Trình tạo các phiên bản của liên hệ. */
class ContactBuilder {

    var name: StructuredName? = null
    var note: Note? = null
    var url: Url? = null
    var address: Address? = null
    val emails: ArrayList<VCardProperty> = ArrayList()
    val phones: ArrayList<VCardProperty> = ArrayList()
    var organization: Organization? = null
    var birthday: Birthday? = null

    /**
     * Blank input is dropped entirely. Otherwise the email is always
     * added, with or without a type.
     */
    fun addEmail(context: Context, email: String, emailTypeStr: String) {
        if (!email.isBlank()) {
            val emailObj: VCardProperty = Email(email.trim())
            var emailType: EmailType? = null
            // Type labels are compared against localized strings, and the first match wins. A
            // label that matches nothing leaves the entry untyped.
            if (emailTypeStr == context.getString(R.string.contact_type_work))
                emailType = EmailType.WORK
            else if (emailTypeStr == context.getString(R.string.contact_type_home))
                emailType = EmailType.HOME
            if (emailType != null)
                // Throws NullPointerException if emailObj.parameters is null.
                Objects.requireNonNull(emailObj.parameters).types.add(emailType.value)
            emails.add(emailObj)
        }
    }


    /**
     * Same rules as addEmail. R.string.contact_type_work maps to TelephoneType.WORK here and to
     * EmailType.WORK for email, and R.string.contact_type_home maps to HOME in both.
     */
    fun addPhone(context: Context, phone: String, phoneTypeStr: String) {
        if (!phone.isBlank()) {
            val phoneObj: VCardProperty = Telephone(phone.trim())
            var phoneType: TelephoneType? = null
            if (phoneTypeStr == context.getString(R.string.contact_type_mobile))
                phoneType = TelephoneType.CELL
            else if (phoneTypeStr == context.getString(R.string.contact_type_work))
                phoneType = TelephoneType.WORK
            else if (phoneTypeStr == context.getString(R.string.contact_type_home))
                phoneType = TelephoneType.HOME
            else if (phoneTypeStr == context.getString(R.string.contact_type_fax))
                phoneType = TelephoneType.FAX
            if (phoneType != null)
                Objects.requireNonNull(phoneObj.parameters).types.add(phoneType.value)
            phones.add(phoneObj)
        }
    }

}
