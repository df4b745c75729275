/*
 * DrawnImage replaces Canvas through a Robolectric shadow and records every rounded rectangle and
 * text the app draws. scanDrawn rebuilds an image from the recorded cells and decodes it with
 * ZXing, which proves that a drawn barcode scans back. The tests open BarcodeDetailsActivity with
 * a Barcode extra and cover recolouring, corner rounding, the full-screen view, and sharing and
 * copying through the FileProvider. They also check the failure toasts, driven both by a barcode
 * that cannot be drawn and by BarcodeDetailsResultHandler directly, and the image size for each
 * format.
 */
package com.bradelin.scanner

import android.content.*
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.launcher.ads.BarcodeDetailsResultHandler
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.views.activities.*
import com.google.zxing.*
import com.google.zxing.common.HybridBinarizer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import result.*

/** Keeps what the app drew on its last canvas: the cells (colour, corner radius) and the text. */
@Implements(Canvas::class)
class DrawnImage : ShadowLegacyCanvas() {
    // Each cell holds the rectangle, the paint colour and the x corner radius.
    val cells = ArrayList<Triple<RectF, Int, Float>>()
    var text: Triple<String, Float, Float>? = null

    @Implementation
    fun drawRoundRect(l: Float, t: Float, r: Float, b: Float, rx: Float, ry: Float, paint: Paint) {
        // last is reset on every draw, so it always points at the canvas drawn on most recently; a
        // new canvas gets its own shadow and an empty cell list.
        last = this
        cells += Triple(RectF(l, t, r, b), paint.color, rx)
    }

    @Implementation
    override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
        last = this
        this.text = Triple(text, x, y)
    }

    companion object {
        /**
         * Static and shared by every test in the process; reset() does not clear it.
         */
        var last: DrawnImage? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DrawnImage::class])
class DetailsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun open(contents: String, format: String, level: String = "L"): BarcodeDetailsActivity {
        val barcode = Barcode(contents, format, 1_700_000_000_000L, "TEXT", level, "")
        val intent = Intent(app, BarcodeDetailsActivity::class.java).putExtra("barcodeKey", barcode)
        return Robolectric.buildActivity(BarcodeDetailsActivity::class.java, intent).setup().get()
    }

    /** The last image the app drew, read back as a scanner reads it. */
    private fun scanDrawn(width: Int, height: Int): Result {
        // Starts all white (-1 is opaque white in ARGB) and paints every recorded cell opaque
        // black, after cutting its coordinates to whole pixels.
        val pixels = IntArray(width * height) { -1 }
        for ((r) in DrawnImage.last!!.cells)
            for (y in r.top.toInt() until r.bottom.toInt()) for (x in r.left.toInt() until r.right.toInt()) pixels[y * width + x] = -0x1000000
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        // TRY_HARDER makes ZXing search harder; if no code is found, decode throws and the test
        // fails.
        return MultiFormatReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true))
    }

    private fun menu(details: BarcodeDetailsActivity, item: Int) =
        details.findViewById<Toolbar>(R.id.barcode_details_toolbar).menu.performIdentifierAction(item, 0)

    private fun started(details: BarcodeDetailsActivity): Intent {
        // Waits with peek, which leaves the start in place, and only then consumes it.
        AppTestSupport.waitFor { shadowOf(details).peekNextStartedActivity() != null }
        return shadowOf(details).nextStartedActivity
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun detailsDrawTheBarcodeRecolourItAndShowItFullScreen() {
        val details = open("hello", "QR_CODE")
        val info = details.findViewById<TextView>(R.id.barcode_info_text).text.toString()
        assertTrue(info, info.contains("hello") && info.contains("QR_CODE"))
        assertEquals("hello", scanDrawn(1024, 1024).text)

        details.findViewById<View>(R.id.barcode_editor_front_color).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        (picker.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as GridLayout).getChildAt(3).performClick()
        assertFalse(picker.isShowing)
        assertEquals(setOf(0xFFD32F2F.toInt()), DrawnImage.last!!.cells.map { it.second }.toSet())
        assertEquals("hello", scanDrawn(1024, 1024).text)
        details.findViewById<SeekBar>(R.id.barcode_editor_corners).progress = 100
        // Corner progress at 100 makes the radius half the cell width, which turns every cell into
        // a circle.
        DrawnImage.last!!.cells[0].let { assertEquals(it.first.width() / 2, it.third, 0.01f) }

        details.findViewById<ImageView>(R.id.barcode_editor_image).performClick()
        val full = Robolectric.buildActivity(ImageFullScreenActivity::class.java, started(details)).setup().get()
        val shown = full.findViewById<ImageView>(R.id.image_full_screen_image).drawable as BitmapDrawable
        assertEquals(1024, shown.bitmap.width)
    }

    @Test
    fun shareAndCopyHandTheImageOnThroughTheFileProvider() {
        val details = open("hello", "QR_CODE")
        menu(details, R.id.barcode_details_share)
        val chooser = started(details)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, "image/png"), listOf(chooser.action, send.action, send.type))
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.bradelin.scanner.fileprovider", uri.authority)
        assertEquals(1024, app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }.width)

        menu(details, R.id.barcode_details_copy)
        AppTestSupport.waitFor { toast() == app.getString(R.string.barcode_copied) }
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("com.bradelin.scanner.fileprovider", clip.getItemAt(0).uri.authority)
    }

    @Test
    fun failedSavesAndCopiesAreReported() {
        val saving = app.getString(R.string.error_during_saving_barcode)
        val copying = app.getString(R.string.error_during_copying_barcode)
        // Text is not valid for EAN-13, so both share and copy fail with their own toasts.
        val details = open("not digits", "EAN_13")
        menu(details, R.id.barcode_details_share)
        assertEquals(saving, toast())
        menu(details, R.id.barcode_details_copy)
        assertEquals(copying, toast())

        // A Success holding a null Uri or false counts as a failure, the same as a Failure. Mode 0
        // cases expect the saving message and mode 1 cases the copying one.
        val cases = listOf(Triple(0, Success<Uri?>(null), saving), Triple(0, Failure<Uri>(ErrorInfo("full")), saving),
            Triple(1, Success(false), copying), Triple(1, Failure<Boolean>(ErrorInfo("busy")), copying))
        for ((mode, state, message) in cases) {
            ShadowToast.reset()
            BarcodeDetailsResultHandler(details, mode).invoke(Loading<Any>())
            // Loading shows no toast.
            assertNull(toast())
            BarcodeDetailsResultHandler(details, mode).invoke(state)
            assertEquals(message, toast())
        }
        // None of these failures started an activity.
        assertNull(shadowOf(details).nextStartedActivity)
    }

    @Test
    fun eachFormatIsDrawnSoThatItScansBack() {
        open("Grüße 你好", "QR_CODE", "H")
        val qr = scanDrawn(1024, 1024)
        // Non-ASCII text at level H decodes back, and the same level appears in the result
        // metadata.
        assertEquals("Grüße 你好" to "H", qr.text to qr.resultMetadata[ResultMetadataType.ERROR_CORRECTION_LEVEL])

        val ean = open("5901234123457", "EAN_13")
        val bitmap = (ean.findViewById<ImageView>(R.id.barcode_editor_image).drawable as BitmapDrawable).bitmap
        assertEquals(1024 to 512, bitmap.width to bitmap.height)
        assertEquals("5901234123457", scanDrawn(1024, 512).text)
        // With a character width of 1024 / 15 ≈ 68.27, the digits are drawn centred at x = 512
        // with their baseline at 512 - 6.83 ≈ 505.17. Every bar must end by y ≈ 443.73, so the
        // bars leave a band for the digits.
        val charWidth = 1024 / 15f
        assertEquals(Triple("5901234123457", 512f, 512 - charWidth / 10), DrawnImage.last!!.text)
        assertTrue(DrawnImage.last!!.cells.all { it.first.bottom <= 512 - charWidth + 0.01f })
    }
}
