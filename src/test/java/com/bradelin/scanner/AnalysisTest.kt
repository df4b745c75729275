/*
 * Robolectric tests of the barcode analysis screen against a local ProductLookupServer, plus one
 * test of FileDownloader against a throwaway HTTP server. analyse() opens BarcodeAnalysisActivity
 * with a Barcode extra. shows() polls the texts under the analysis frame until every expected
 * piece appears, then returns them for further checks. Only the tests that need look-ups start the
 * server, and tearDown stops it when present and resets the shared test state. The expected texts
 * follow the server's default data file.
 */
package com.bradelin.scanner

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.io.FileDownloader
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.views.activities.BarcodeAnalysisActivity
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.FoodAnalysisFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.overview.FoodAnalysisLabelsFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.musicProduct.MusicAnalysisFragment
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import lookupserver.ProductLookupServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AnalysisTest {
    private var server: ProductLookupServer? = null

    @After
    fun tearDown() {
        server?.stop()
        AppTestSupport.reset()
    }

    private fun startServer() {
        server = ProductLookupServer.start(ProductLookupServer.DEFAULT_PORT, ProductLookupServer.DEFAULT_DATA_FILE)
    }

    /** The analysis screen as the history and the scanners open it. */
    private fun analyse(contents: String, format: String = "EAN_13"): BarcodeAnalysisActivity {
        val barcode = Barcode(contents, format, 1_700_000_000_000, "PRODUCT", "NONE", "")
        val intent = Intent(RuntimeEnvironment.getApplication(), BarcodeAnalysisActivity::class.java).putExtra("barcodeKey", barcode)
        return Robolectric.buildActivity(BarcodeAnalysisActivity::class.java, intent).setup().get()
    }

    /**
     * Texts of nested views are joined with newlines in child order, so expected pieces put a
     * newline wherever lines sit in separate views.
     */
    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString("\n") { texts(view.getChildAt(it)) }
        else -> ""
    }

    /** Waits until the analysis part of the screen shows all these texts; returns its text. */
    private fun BarcodeAnalysisActivity.shows(vararg parts: String): String {
        val content = findViewById<View>(R.id.activity_barcode_analysis_frame_layout)
        AppTestSupport.waitFor { texts(content).let { all -> parts.all { it in all } } }
        return texts(content)
    }

    /**
     * A depth-first search by exact text, where the first match wins.
     */
    private fun findButton(view: View, text: String): View? = when {
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun showsAFoodProductWithItsTaxonomiesLabelsAndPage() {
        startServer()
        val screen = analyse("2000000000015")
        screen.shows(
            "Oat biscuits\nSample Bakery\n200 g", "Nutri-Score: C\nCountries: France, Germany",
            "Ingredients: oat flour, sugar, butter (milk), salt, citric acid\nAllergens: Milk, Gluten",
            "Additives: E330 - Citric acid (Acidity regulator)"
        )
        // The title is the barcode, and the subtitle names the data source.
        assertEquals("2000000000015", screen.supportActionBar!!.title)
        assertEquals("Open Food Facts", screen.supportActionBar!!.subtitle)

        val food = screen.supportFragmentManager.findFragmentById(R.id.activity_barcode_analysis_frame_layout) as FoodAnalysisFragment
        val labels = food.childFragmentManager.fragments.filterIsInstance<FoodAnalysisLabelsFragment>().single()
        // The label image address points at the lookup server itself.
        AppTestSupport.waitFor { labels.images == listOf("http://localhost:8377/food/images/organic.png") }
        assertEquals(View.VISIBLE, labels.templateLabelsProductBinding.labelsContainer.visibility)
        assertEquals(1, labels.templateLabelsProductBinding.labelsList.adapter!!.itemCount)
        val image = labels.templateLabelsProductBinding.labelsList.getChildAt(0) as ImageView
        // The image arrives asynchronously; setImageBitmap wraps the bitmap in a BitmapDrawable,
        // so that type means the image has loaded.
        AppTestSupport.waitFor { image.drawable is BitmapDrawable }

        // The page button asks for confirmation first; the positive button plus an idled looper
        // then start the browser intent.
        findButton(food.requireView(), "Open the product page")!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://world.openfoodfacts.org/product/2000000000015", opened.dataString)
    }

    @Test
    fun findsMusicWhenNoFoodMatchesAndBooksByIsbn() {
        startServer()
        // No food entry matches this number, so the screen falls back to MusicBrainz.
        val music = analyse("0700000000009")
        music.shows("Sample Album\nSample Band\n2020-05-01", "1. First Song (3:35)\n2. Second Song (3:07)")
        assertEquals("MusicBrainz", music.supportActionBar!!.subtitle)
        val release = music.supportFragmentManager.findFragmentById(R.id.activity_barcode_analysis_frame_layout) as MusicAnalysisFragment
        // The cover address points at the cover-art path of the lookup server.
        assertEquals("http://localhost:8377/cover-art/images/front.png", release.analysis.coverUrl)

        // This number is looked up as an ISBN through Open Library.
        val book = analyse("9780000000002")
        book.shows("A Sample Book\nJane Writer\nSample Press\n2001\n320 pages")
        assertEquals("Open Library", book.supportActionBar!!.subtitle)
    }

    @Test
    fun showsTheBarcodeItselfWhenNothingIsLookedUpOrFound() {
        startServer()
        // A QR text and an EAN without a match: both show only the barcode and its format.
        for ((contents, format) in listOf("hello" to "QR_CODE", "2000000000022" to "EAN_13")) {
            val text = analyse(contents, format).shows(contents, "Format: $format")
            // The screen text serves as the failure message, to help diagnosis.
            assertFalse(text, "look-up failed" in text)
        }
    }

    @Test
    fun showsTheErrorUnderTheBarcodeWhenTheServerIsDown() {
        // No server was started, so the look-up fails and its error appears after the barcode
        // details.
        analyse("2000000000015").shows("2000000000015", "Format: EAN_13", "The product look-up failed: ")
    }

    @Test
    fun aTaxonomyDownloadBrokenPartwayLeavesNoFileAndIsFetchedAgain() {
        // Decides whether the handler breaks the response midway.
        var broken = true
        // Port 0 lets the system pick a free port, which is read back through address.
        val taxonomies = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        taxonomies.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            // Writes an incomplete JSON object and flushes it, so the client receives it before
            // the failure.
            exchange.responseBody.apply { write("{\"en:e330\": {}".toByteArray()); flush() }
            // Throwing from the handler cuts the exchange before the closing brace is sent.
            if (broken) throw IOException("connection lost")
            exchange.responseBody.write("}".toByteArray())
            exchange.close()
        }
        taxonomies.start()
        try {
            val url = "http://localhost:${taxonomies.address.port}/additives.json"
            val downloader = FileDownloader(RuntimeEnvironment.getApplication())
            // The broken download leaves no file behind.
            assertFalse(downloader.getOrDownloadFile("additives.json", url).exists())
            broken = false
            // The second call fetches the file again instead of reusing a partial one, and gets
            // the whole object.
            assertEquals("{\"en:e330\": {}}", downloader.getOrDownloadFile("additives.json", url).readText())
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            taxonomies.stop(0)
        }
    }
}
