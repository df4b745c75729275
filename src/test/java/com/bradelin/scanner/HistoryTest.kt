/*
 * Robolectric tests for the history tab of MainActivity. openHistory opens the activity, seeds
 * Room through barcodeDao and switches to the tab, then waits until the fragment's barcodeList has
 * as many entries as were saved. It stores main and history, which every other helper uses, so it
 * must run first. Rows, toolbar entries and confirmation dialogs are clicked directly. File
 * pickers are answered with receiveResult and a file Uri, and writes and reads are checked through
 * files in the cache folder.
 */
package com.bradelin.scanner

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bradelin.scanner.AppTestSupport.toastAfter
import com.bradelin.scanner.data.database.AppDatabase
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.views.activities.BarcodeAnalysisActivity
import com.bradelin.scanner.presentation.views.activities.MainActivity
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeHistoryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private lateinit var main: MainActivity
    private lateinit var history: MainBarcodeHistoryFragment
    private val dir = RuntimeEnvironment.getApplication().cacheDir

    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * The date is also the sort key, and by default the contents are "code" followed by the date.
     */
    private fun scan(date: Long, type: String = "TEXT", contents: String = "code$date", name: String = "") =
        Barcode(contents, "QR_CODE", date, type, "L", name)

    private fun saved(vararg scans: Barcode) = runBlocking {
        // Everything is deleted first, so afterwards the table holds exactly these scans; calling
        // it with no arguments empties it.
        GlobalContext.get().get<AppDatabase>().barcodeDao().run { deleteAll(); scans.forEach { insert(it) } }
    }

    /** The main screen on the history tab, once it lists these scans. */
    private fun openHistory(vararg scans: Barcode) {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        saved(*scans)
        main.findViewById<BottomNavigationView>(R.id.activity_main_bottom_navigation).selectedItemId = R.id.main_nav_history
        // Also stores the fragment in history once it appears in the frame.
        AppTestSupport.waitFor {
            (main.supportFragmentManager.findFragmentById(R.id.activity_main_frame_layout) as? MainBarcodeHistoryFragment)
                ?.also { history = it }?.barcodeList?.size == scans.size
        }
    }

    /**
     * Compares the whole list, in order, with the scans passed in.
     */
    private fun waitForList(vararg scans: Barcode) = AppTestSupport.waitFor { history.barcodeList == scans.toList() }

    private fun row(position: Int): View {
        AppTestSupport.waitFor { history.binding.list.findViewHolderForAdapterPosition(position) != null }
        return history.binding.list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun menu(id: Int) = main.findViewById<Toolbar>(R.id.activity_main_toolbar).menu.performIdentifierAction(id, 0)

    private fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Chooses a menu entry that opens a file picker and picks this file. */
    private fun pickFile(menuId: Int, file: File): Intent {
        menu(menuId)
        // Takes the picker request the menu entry started and answers it with RESULT_OK and this
        // file, as a picked file would. The request is returned so the caller can check its MIME
        // type.
        val request = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return request.intent
    }

    @Test
    fun listsOpensAndDeletesOneSelectedAndAll() {
        val text = scan(1); val product = scan(2, "PRODUCT"); val url = scan(3, "URL"); val last = scan(4)
        openHistory(text, product, url, last)
        // Rows are listed newest first, dates 4, 3, 2 down to 1.
        assertEquals(listOf("code4", "code3", "code2", "code1"),
            (0..3).map { row(it).findViewById<TextView>(R.id.item_barcode_history_contents).text.toString() })

        row(0).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(BarcodeAnalysisActivity::class.java.name, opened.component!!.className)
        assertEquals(last, opened.getSerializableExtra("barcodeKey"))

        row(1).findViewById<View>(R.id.item_barcode_history_delete).performClick() // URL: BarcodeEntryDeleteJob
        waitForList(last, product, text)
        row(1).findViewById<View>(R.id.item_barcode_history_delete).performClick() // PRODUCT is no BarcodeType
        waitForList(last, text)

        // Checks row 1, which is the text scan, and deletes the checked rows after confirming,
        // which leaves only the newest scan.
        row(1).findViewById<CheckBox>(R.id.item_barcode_history_check).performClick()
        menu(R.id.menu_main_barcode_history_delete_selected)
        confirm()
        waitForList(last)

        menu(R.id.menu_main_barcode_history_delete_all)
        confirm()
        waitForList()
        // Once the list is empty, the empty page is shown instead of the list.
        assertEquals(View.VISIBLE, history.binding.emptyPageView.visibility)
        assertEquals(View.GONE, history.binding.list.visibility)
    }

    @Test
    fun exportsCsvAndJsonThatImportBack() {
        // The first scan's contents carry quotes, a comma and a newline, and its name a comma and
        // quotes.
        val scans = arrayOf(scan(2, contents = "He said \"hi\", then\nleft", name = "a, \"b\""), scan(1))
        openHistory(*scans)
        val csv = File(dir, "history.csv")
        assertEquals("text/csv", pickFile(R.id.menu_main_barcode_history_export_csv, csv).type)
        AppTestSupport.waitFor { csv.length() > 0 }
        // Every field is quoted and inner quotes are doubled, so the name a, "b" is written as "a,
        // ""b""". The newline stays inside the quotes, and the date is written as a plain number.
        assertEquals(
            "Barcode,Format,Scan Date,Type,Error Correction Level,Name\n" +
                "\"He said \"\"hi\"\", then\nleft\",\"QR_CODE\",\"2\",\"TEXT\",\"L\",\"a, \"\"b\"\"\"\n" +
                "\"code1\",\"QR_CODE\",\"1\",\"TEXT\",\"L\",\"\"\n",
            csv.readText()
        )
        val json = File(dir, "history.json")
        assertEquals("application/json", pickFile(R.id.menu_main_barcode_history_export_json, json).type)
        AppTestSupport.waitFor { json.length() > 0 }
        assertEquals("[{", json.readText().take(2))

        // For each export the table is emptied and the file imported; the scans must come back in
        // the same order, with no toast shown along the way.
        for (file in listOf(csv, json)) {
            saved()
            waitForList()
            pickFile(R.id.menu_main_barcode_history_import, file)
            waitForList(*scans)
        }
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun tellsWhenAFileCannotBeWrittenOrReadOrIsNoExport() {
        openHistory(scan(1))
        // A path inside a folder that does not exist can be neither written nor read.
        val unwritable = File(dir, "missing/history")
        for (export in listOf(R.id.menu_main_barcode_history_export_csv, R.id.menu_main_barcode_history_export_json)) {
            assertEquals("The file could not be written", toastAfter { pickFile(export, unwritable) })
        }
        assertEquals("The file could not be read", toastAfter { pickFile(R.id.menu_main_barcode_history_import, unwritable) })

        val noExport = "The file is no history export, or its scans are saved already"
        val export = File(dir, "export.csv")
        pickFile(R.id.menu_main_barcode_history_export_csv, export)
        AppTestSupport.waitFor { export.length() > 0 }
        val notes = File(dir, "notes.txt").apply { writeText("shopping list: milk, eggs\n") }
        val numbers = File(dir, "numbers.json").apply { writeText("[1, 2]") }
        // Plain text, a JSON array of numbers and an export whose scans are already saved all give
        // the same refusal.
        for (file in listOf(notes, numbers, export)) {
            assertEquals(file.name, noExport, toastAfter { pickFile(R.id.menu_main_barcode_history_import, file) })
        }
        // After the refused imports the list still holds only the one original scan.
        waitForList(scan(1))
    }
}
