package app.scanner

import android.content.Context
import s7.f1_2
import s7.g1_2
import s7.h0_2
import s7.j0_2
import s7.p_2
import s7.r_2
import s7.x0_2
import s7.y0_2
import java.util.Objects

/** Trình tạo các phiên bản của liên hệ. */
class ContactBuilder {

    var name: x0_2? = null
    var note: r_2? = null
    var url: j0_2? = null
    var address: f1_2? = null
    val emails: ArrayList<g1_2> = ArrayList()
    val phones: ArrayList<g1_2> = ArrayList()
    var organization: s7.b? = null
    var birthday: h0_2? = null

    /**
     * Input for which s8.j_2.z0 returns true is dropped entirely. Otherwise the email is always
     * added, with or without a type.
     */
    fun addEmail(context: Context, email: String, emailTypeStr: String) {
        if (!s8.j_2.z0(email)) {
            val emailObj: g1_2 = p_2(s8.j_2.R0(email).toString())
            var emailType: r7.b? = null
            // Type labels are compared against localized strings, and the first match wins. A
            // label that matches nothing leaves the entry untyped.
            if (emailTypeStr == context.getString(2131886984))
                emailType = r7.b.d
            else if (emailTypeStr == context.getString(2131886981))
                emailType = r7.b.c
            if (emailType != null)
                // Throws NullPointerException if emailObj.b is null.
                s7.a_2(Objects.requireNonNull(emailObj.b), 1).add(emailType)    // 1 = thư điện tử
            emails.add(emailObj)
        }
    }


    /**
     * Same rules as addEmail. Resource 2131886984 maps to r7.h_2.f here and to r7.b.d for email,
     * and 2131886981 maps to e here and to c for email.
     */
    fun addPhone(context: Context, phone: String, phoneTypeStr: String) {
        if (!s8.j_2.z0(phone)) {
            val phoneObj: g1_2 = y0_2(s8.j_2.R0(phone).toString())
            var phoneType: r7.h_2? = null
            if (phoneTypeStr == context.getString(2131886982))
                phoneType = r7.h_2.c
            else if (phoneTypeStr == context.getString(2131886984))
                phoneType = r7.h_2.f
            else if (phoneTypeStr == context.getString(2131886981))
                phoneType = r7.h_2.e
            else if (phoneTypeStr == context.getString(2131886980))
                phoneType = r7.h_2.d
            if (phoneType != null)
                s7.a_2(Objects.requireNonNull(phoneObj.b), 3).add(phoneType)   // 3 = điện thoại
            phones.add(phoneObj)
        }
    }

}
