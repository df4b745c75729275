/*
 * Robolectric tests for creating barcodes. A BarcodeFormCreatorActivity is opened for a
 * BarcodeType, Create is pressed through its toolbar menu, and the resulting Barcode is read from
 * the intent that starts BarcodeDetailsActivity. The tests cover how the error-correction setting
 * and invalid contents change that result, the vCard and EPC payloads, the bank list reached from
 * the EPC form, and IbanValidator. AppSettings and AppDatabase are taken straight from Koin to
 * seed preferences and rows before the screens open.
 */
package com.bradelin.scanner

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.*
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.barcode.BarcodeType
import app.scanner.*
import backend.Backend
import com.bradelin.scanner.data.database.AppDatabase
import com.bradelin.scanner.domain.entity.bank.Bank
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.views.activities.*
import com.google.android.material.bottomnavigation.BottomNavigationView
import ezvcard.Ezvcard
import ezvcard.parameter.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class CreatorTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = AppTestSupport.reset()

    // By default the type travels under "barcodeTypeEnumKey"; a test can pass in the intent the
    // creator list built instead.
    private fun form(type: BarcodeType, intent: Intent = Intent(app, BarcodeFormCreatorActivity::class.java).putExtra("barcodeTypeEnumKey", type)) =
        Robolectric.buildActivity(BarcodeFormCreatorActivity::class.java, intent).setup().get()

    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    /** Presses Create; the barcode handed to the details screen, if that was opened. */
    private fun create(form: BarcodeFormCreatorActivity): Barcode? {
        // Triggers Create as if it were tapped. The result is null when no details screen was
        // started, which is how a refused form shows up.
        form.binding.toolbar.menu.performIdentifierAction(R.id.form_creator_create, 0)
        return detailsOpened(form)
    }

    // nextStartedActivity consumes the start, so each call sees only what was started since the
    // previous call. Any start must be the details screen.
    private fun detailsOpened(activity: Activity): Barcode? = shadowOf(activity).nextStartedActivity?.let {
        assertEquals(BarcodeDetailsActivity::class.java.name, it.component!!.className)
        it.getSerializableExtra("barcodeKey", Barcode::class.java)
    }

    private fun RecyclerView.tapRow(position: Int, long: Boolean = false) {
        // Rows are bound only after layout, so this waits for the view holder before clicking it.
        AppTestSupport.waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.run { if (long) performLongClick() else performClick() }
    }

    private fun dialogButton(which: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()

    @Test
    fun creatorTabOpensTheFormWhichCreatesTheBarcodeAndBackCloses() {
        Backend.settings.setProperty("ads.enabled", "false")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.activity_main_bottom_navigation).selectedItemId = R.id.main_nav_creator
        AppTestSupport.waitFor { main.findViewById<RecyclerView>(R.id.creator_list) != null }
        // Tapping the row at TEXT's ordinal relies on the creator list showing types in enum
        // declaration order.
        main.findViewById<RecyclerView>(R.id.creator_list).tapRow(BarcodeType.TEXT.ordinal)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(BarcodeType.TEXT, opened.getSerializableExtra("barcodeTypeEnumKey", BarcodeType::class.java))

        val form = form(BarcodeType.TEXT, opened)
        form.field(R.id.form_creator_text).setText("hello")
        val barcode = create(form)!!
        // With default settings the new barcode is a QR code at level L holding the typed text.
        assertEquals(listOf("hello", "QR_CODE", "TEXT", "L"), barcode.run { listOf(contents, formatName, type, errorCorrectionLevel) })

        // Back first removes the form fragment and then finishes the activity.
        form.onBackPressedDispatcher.onBackPressed()
        AppTestSupport.waitFor { form.supportFragmentManager.findFragmentById(R.id.form_creator_container) == null }
        assertTrue(form.isFinishing)
    }

    @Test
    fun createTakesTheSettingsLevelAndRefusesWhatTheFormatCannotHold() {
        val settings = GlobalContext.get().get<AppSettings>()
        // commit() writes synchronously, and reload() makes AppSettings read the stored "high"
        // again, which turns into level "H".
        settings.prefs.edit().putString(settings.errorCorrectionKey, "high").commit()
        settings.reload()
        val text = form(BarcodeType.TEXT)
        text.field(R.id.form_creator_text).setText("hello")
        assertEquals("H", create(text)!!.errorCorrectionLevel)
        text.field(R.id.form_creator_text).setText("")
        // Empty text gives no barcode at all.
        assertNull(create(text))

        // Five digits are too few for EAN-13, and CODE_128 cannot hold these non-ASCII characters.
        // Each case is refused with the invalid-input toast.
        for ((type, contents) in listOf(BarcodeType.EAN_13 to "12345", BarcodeType.CODE_128 to "你好")) {
            val form = form(type)
            form.field(R.id.form_creator_text).setText(contents)
            // Clears earlier toasts so the latest toast belongs to this Create.
            ShadowToast.reset()
            assertNull(create(form))
            assertEquals(app.getString(R.string.form_creator_invalid), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun contactFormWritesEachChosenTypeIntoTheVCard() {
        val form = form(BarcodeType.CONTACT)
        form.field(R.id.form_contact_name).setText("Ann Lee")
        val phoneTypes = listOf(TelephoneType.CELL, TelephoneType.HOME, TelephoneType.WORK, TelephoneType.FAX)
        // Round i selects phone type i and email type i % 2. For example, round 2 gives "+49 30
        // 122" as WORK and a blank email, so the card has no email entry. The spaces around the
        // phone number must be trimmed away.
        for ((i, phoneType) in phoneTypes.withIndex()) {
            form.field(R.id.form_contact_phone).setText(" +49 30 12$i ")
            form.findViewById<Spinner>(R.id.form_contact_phone_type).setSelection(i)
            form.field(R.id.form_contact_email).setText(if (i < 2) "ann@example.org" else " ")
            form.findViewById<Spinner>(R.id.form_contact_email_type).setSelection(i % 2)
            // The barcode contents are a vCard; ez-vcard parses it and the first card is checked.
            val card = Ezvcard.parse(create(form)!!.contents).first()
            assertEquals("Ann Lee", card.formattedName.value)
            assertEquals("+49 30 12$i" to listOf(phoneType), card.telephoneNumbers.single().run { text to types })
            val emailTypes = if (i < 2) listOf(listOf(listOf(EmailType.HOME, EmailType.WORK)[i])) else emptyList()
            assertEquals(emailTypes, card.emails.map { it.types })
        }
    }

    @Test
    fun applicationFormListsLaunchableAppsAndCreatesTheirStoreLink() {
        val form = form(BarcodeType.APPLICATION)
        val list = form.findViewById<RecyclerView>(R.id.form_application_list)
        AppTestSupport.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.GONE, form.findViewById<View>(R.id.form_application_no_items).visibility)
        list.tapRow(0)
        // The first row of launchable apps must be the app's own package, and its barcode is a
        // market details link for that package.
        assertEquals("market://details?id=" + app.packageName, detailsOpened(form)!!.contents)
    }

    @Test
    fun epcFormChecksTheIbanSavesTheBankAndTakesOneBackFromTheList() {
        val form = form(BarcodeType.EPC)
        val fields = listOf(R.id.form_epc_name, R.id.form_epc_bic, R.id.form_epc_iban)
        fields.zip(listOf("Shop", "COBADEFFXXX", "DE88 3704 0044 0532 0130 00")).forEach { (id, value) -> form.field(id).setText(value) }
        // The check digits 88 are wrong, so Create is refused and the IBAN field shows the
        // invalid-IBAN error.
        assertNull(create(form))
        assertEquals(app.getString(R.string.form_creator_invalid_iban), form.field(R.id.form_epc_iban).error)

        // Lower case and spaces are accepted; the payload holds the IBAN in upper case with the
        // spaces removed.
        form.field(R.id.form_epc_iban).setText("de89 3704 0044 0532 0130 00")
        form.field(R.id.form_epc_amount).setText("12.50")
        form.field(R.id.form_epc_text).setText("Invoice 7")
        // Newline-separated fields: the fixed header lines, BIC, name, normalized IBAN, the amount
        // with an EUR prefix, two empty fields, then the text.
        assertEquals("BCD\n002\n1\nSCT\nCOBADEFFXXX\nShop\nDE89370400440532013000\nEUR12.50\n\n\nInvoice 7", create(form)!!.contents)

        // The fields are emptied, so the values that come back below can only come from the bank
        // saved by the Create above.
        fields.forEach { form.field(it).setText("") }
        form.findViewById<View>(R.id.form_epc_saved_banks).performClick()
        val request = shadowOf(form).nextStartedActivity
        val banks = Robolectric.buildActivity(BankListActivity::class.java, request).setup().get()
        banks.binding.listContainer.tapRow(0)
        assertTrue(banks.isFinishing)
        // Picking a row finishes the bank list with a result. receiveResult hands that result to
        // the form, which fills the fields in again.
        shadowOf(form).receiveResult(request, shadowOf(banks).resultCode, shadowOf(banks).resultIntent)
        assertEquals(listOf("Shop", "COBADEFFXXX", "DE89370400440532013000"), fields.map { form.field(it).text.toString() })
    }

    @Test
    fun bankListDeletesTheSelectedBanksThenAll() {
        runBlocking {
            val dao = GlobalContext.get().get<AppDatabase>().bankDao()
            // Three banks are inserted directly through the DAO before the list opens.
            listOf("A", "B", "C").forEach { dao.insert(Bank(it, "BIC$it", "DE$it")) }
        }
        val banks = Robolectric.buildActivity(BankListActivity::class.java).setup().get()
        val rows = banks.binding.listContainer
        val menu = banks.binding.toolbar.menu
        AppTestSupport.waitFor { rows.adapter!!.itemCount == 3 }
        assertFalse(menu.findItem(R.id.bank_list_delete_selected).isVisible)
        // A long press on row 1 starts a selection and a plain tap adds row 2. Deleting those two
        // leaves one bank and clears the selection.
        rows.tapRow(1, long = true)
        rows.tapRow(2)
        AppTestSupport.waitFor { menu.findItem(R.id.bank_list_delete_selected).isVisible }
        assertFalse(banks.isFinishing)

        menu.performIdentifierAction(R.id.bank_list_delete_selected, 0)
        dialogButton(BUTTON_POSITIVE)
        AppTestSupport.waitFor { rows.adapter!!.itemCount == 1 }
        assertTrue(banks.selectedItems.isEmpty())

        // The first delete-all dialog is declined and the second confirmed; only after that does
        // the list become empty.
        for (button in listOf(BUTTON_NEGATIVE, BUTTON_POSITIVE)) {
            menu.performIdentifierAction(R.id.bank_list_delete_all, 0)
            dialogButton(button)
        }
        AppTestSupport.waitFor { rows.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE to View.GONE, banks.binding.emptyContainer.visibility to rows.visibility)
    }

    @Test
    fun ibanNeedsItsChecksumPlainCharactersAndALengthOf14To34() {
        // The valid cases include spaces, lower case and both length limits: "XK751234567890" has
        // 14 characters and "XK71" plus 30 ones has 34.
        for (iban in listOf("DE89 3704 0044 0532 0130 00", "gb82west12345698765432", "XK751234567890", "XK71" + "1".repeat(30)))
            assertTrue(iban, IbanValidator.isValidIban(iban))
        // Refused: a wrong checksum, hyphens, 13 characters ("XK46123456789") and 35 characters
        // ("XK07" plus 31 ones).
        for (iban in listOf("DE88 3704 0044 0532 0130 00", "DE89-3704-0044-0532-0130-00", "XK46123456789", "XK07" + "1".repeat(31)))
            assertFalse(iban, IbanValidator.isValidIban(iban))
    }
}
