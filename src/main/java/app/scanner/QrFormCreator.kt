/*
 * Builds an ez-vcard VCard from a ContactBuilder, copying each field that is set, and writes it as
 * vCard 3.0 text with no PRODID.
 */
package app.scanner

import ezvcard.Ezvcard
import ezvcard.VCard
import ezvcard.VCardVersion

/** Writes the contents of the contact QR code: the contact as vCard text. */
class QrFormCreator {
    fun createVCard(contact: ContactBuilder): String {
        val vCard = VCard()
        contact.name?.let {
            vCard.setStructuredName(it)
            // The formatted name is only the given name, and it is set only when a structured name
            // exists.
            vCard.setFormattedName(it.given)
        }
        contact.organization?.let { vCard.setOrganization(it) }
        contact.phones.forEach { vCard.addProperty(it) }
        contact.emails.forEach { vCard.addProperty(it) }
        contact.url?.let { vCard.addUrl(it) }
        contact.note?.let { vCard.addNote(it) }
        return Ezvcard.write(vCard).version(VCardVersion.V3_0).prodId(false).go()
    }
}
