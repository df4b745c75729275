/*
 * Robolectric tests that drive the scanner app end to end: the camera tab (permission, zoom,
 * torch, menu), what happens to a scan result under each setting, and the activities that scan a
 * shared, picked or shortcut image. Top-level helpers make the inputs with zxing (bitmaps, PNG and
 * EXIF-rotated JPEG files), stand in for CameraX with Java dynamic proxies, and answer the
 * activity results and permission dialogs the app asks for. Every test starts with main() or
 * open(), which build real activities. Tests then feed a frame or an image and inspect started
 * intents, the clipboard, the vibrator, media players and the database. The beeps list is shared
 * module state: each test's @Before clears it, and AppTestSupport.reset() runs after every test.
 */
package com.bradelin.scanner

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.exifinterface.media.ExifInterface
import app.model.MemberInfoModel
import app.scanner.AppSettings
import com.bradelin.scanner.AppTestSupport.await
import com.bradelin.scanner.AppTestSupport.settle
import com.bradelin.scanner.data.database.AppDatabase
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.domain.library.camera.CameraXBarcodeAnalyzer
import com.bradelin.scanner.presentation.views.activities.BarcodeAnalysisActivity
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageGalleryActivity
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageShareActivity
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageShortcutActivity
import com.bradelin.scanner.presentation.views.activities.MainActivity
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainScannerFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.slider.Slider
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import member.MemberManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.xmlpull.v1.XmlPullParser

/**
 * A getter rather than a stored value, so each use asks Robolectric for the application of the
 * test that is running now.
 */
private val app get() = RuntimeEnvironment.getApplication()
/**
 * Action of a scan request. Starting MainActivity with it makes the app hand the scan back to its
 * caller, and galleryScan() sends it as the action of the result intent.
 */
private const val SCAN = "com.google.zxing.client.android.SCAN"

/** A barcode drawn with zxing, dark on light (or light on dark when inverted). */
private fun draw(text: String, level: ErrorCorrectionLevel = ErrorCorrectionLevel.L, inverted: Boolean = false,
                 format: BarcodeFormat = BarcodeFormat.QR_CODE, height: Int = 240): Bitmap {
    // Width is fixed at 240 and only the height varies. The margin hint draws a border of
    // background around the code. The error-correction hint fixes the level that the app is
    // expected to report back.
    val matrix = MultiFormatWriter().encode(text, format, 240, height, mapOf(EncodeHintType.ERROR_CORRECTION to level, EncodeHintType.MARGIN to 8))
    val (dark, light) = if (inverted) Color.WHITE to Color.BLACK else Color.BLACK to Color.WHITE
    // The matrix is read row by row: index it maps to x = it % 240 and y = it / 240, so index 485
    // is pixel (5, 2).
    val pixels = IntArray(240 * height) { if (matrix.get(it % 240, it / 240)) dark else light }
    return Bitmap.createBitmap(240, height, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, 240, 0, 0, 240, height) }
}

/**
 * Contents of the rotation tests, expected back unchanged once the barcode is read upright.
 */
private const val EAN = "5901234123457"

/** A level EAN-13 turned a quarter counter-clockwise, as a sensor or a phone held upright stores it: read only turned back. */
private fun sidewaysEan() = draw(EAN, format = BarcodeFormat.EAN_13, height = 120)
    .let { Bitmap.createBitmap(it, 0, 0, it.width, it.height, Matrix().apply { postRotate(-90f) }, false) }

/** A camera frame of the bitmap: its luminance plane, as CameraX hands it to an analyzer. */
private fun frame(bitmap: Bitmap, rotation: Int): ImageProxy {
    // getPixels fills the array row-major with a stride equal to the width, matching the plane's
    // row stride below.
    val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    // Only the red channel is kept. The bitmaps fed here are pure black or white, so red equals
    // the grey level: 0 for black, and 255 (stored as byte -1) for white.
    val luminance = ByteArray(pixels.size) { Color.red(pixels[it]).toByte() }
    val plane = object : ImageProxy.PlaneProxy {
        // One byte per pixel with no row padding, so a row is exactly width bytes.
        override fun getRowStride() = bitmap.width
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
    }
    // Only getRotationDegrees is answered, and any other method returns null. For a method with a
    // primitive return type, a Java proxy turns that null into a NullPointerException.
    val info = Proxy.newProxyInstance(ImageInfo::class.java.classLoader, arrayOf(ImageInfo::class.java)) { _, m, _ ->
        if (m.name == "getRotationDegrees") rotation else null
    }
    // The frame answers just the methods listed here: one plane, the bitmap's size and the
    // rotation info. Everything else, close() included, returns null.
    return Proxy.newProxyInstance(ImageProxy::class.java.classLoader, arrayOf(ImageProxy::class.java)) { _, m, _ ->
        when (m.name) { "getPlanes" -> arrayOf(plane); "getWidth" -> bitmap.width; "getHeight" -> bitmap.height; "getImageInfo" -> info; else -> null }
    } as ImageProxy
}

/** A bound camera (none is found under Robolectric); its control calls are written to calls. */
private fun camera(calls: MutableList<String>): Camera {
    // Every control call is logged as its name followed by its arguments joined by commas (for
    // example "enableTorch true"), and it returns a future that has already completed with null. A
    // call with no arguments logs the word null after its name.
    val control = Proxy.newProxyInstance(CameraControl::class.java.classLoader, arrayOf(CameraControl::class.java)) { _, m, args ->
        calls += "${m.name} ${args?.joinToString()}"; com.google.common.util.concurrent.Futures.immediateFuture(null)
    }
    // The camera proxy answers only getCameraControl, so the app can reach the logged control and
    // nothing else.
    return Proxy.newProxyInstance(Camera::class.java.classLoader, arrayOf(Camera::class.java)) { _, m, _ ->
        if (m.name == "getCameraControl") control else null
    } as Camera
}

private fun png(bitmap: Bitmap, name: String = "scan.png"): Uri {
    // Files go to the cache dir under a fixed name, so a second call with the same name overwrites
    // the first.
    val file = File(app.cacheDir, name)
    // PNG is lossless and ignores the quality value, so the decoder sees exactly the drawn pixels.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return Uri.fromFile(file)
}

/** A phone photo of the sideways EAN-13 whose EXIF orientation 6 says to turn it a quarter clockwise. */
private fun photo(): Uri {
    val file = File(app.cacheDir, "photo.jpg")
    // The image stays turned counter-clockwise in the file. Only code that honours the EXIF tag
    // written next sees it level.
    file.outputStream().use { sidewaysEan().compress(Bitmap.CompressFormat.JPEG, 100, it) }
    // saveAttributes() rewrites the JPEG on disk, so the tag must be set before the Uri is handed
    // to the app.
    ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
    return Uri.fromFile(file)
}

/** The scan settings (copy, beep, vibrate, save), as the settings screen writes them. */
private fun settings(copy: Boolean, beep: Boolean, vibrate: Boolean, save: Boolean) {
    // Reads the same AppSettings instance the app gets from Koin, so the app sees the change.
    val s = GlobalContext.get().get<AppSettings>()
    // commit() is synchronous, so the four flags are on disk before reload() runs.
    s.prefs.edit().putBoolean(s.copyOnScanKey, copy).putBoolean(s.beepOnScanKey, beep).putBoolean(s.vibrateKey, vibrate)
        .putBoolean(s.saveToHistoryKey, save).commit()
    s.reload()
}

private fun history(): List<Barcode> {
    // Called before the query, so work the scan queued has its turn before the database is read.
    settle()
    return GlobalContext.get().get<AppDatabase>().barcodeDao().getBarcodeList().await()
}

private fun beeped(activity: Activity) =
    activity.volumeControlStream == AudioManager.STREAM_MUSIC && beeps.single().state == ShadowMediaPlayer.State.STARTED
/**
 * Text of the clip's first item, or null when nothing was copied.
 */
private fun clipboard() = app.getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()
/**
 * True once the shadow vibrator has recorded a vibration longer than zero milliseconds.
 */
private fun vibrated() = shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds > 0

/** The next activity started from activity for cls or action (others are skipped), or null. */
private fun started(activity: Activity, cls: Class<*>? = null, action: String? = null): Intent? {
    // Drains the started-activity queue in order. An intent is returned when its component's class
    // name equals cls's name, or its action equals action. Intents checked before that match are
    // consumed and lost to later calls. When the queue runs dry, the result is null.
    while (true) {
        val intent = shadowOf(activity).nextStartedActivity ?: return null
        if (intent.component?.className == cls?.name || intent.action == action) return intent
    }
}

/**
 * Picks up the barcode the app put in the analysis screen's intent under "barcodeKey". It is null
 * when no such screen was started.
 */
private fun analysed(activity: Activity) = started(activity, BarcodeAnalysisActivity::class.java)?.getSerializableExtra("barcodeKey") as Barcode?

/** Answers the gallery screen that activity opened with a QR code scan of contents at level; returns the barcode analysed. */
private fun galleryScan(activity: Activity, contents: String, level: String): Barcode {
    // The !! makes the test fail at once if the app never opened the gallery screen.
    val gallery = started(activity, BarcodeScanFromImageGalleryActivity::class.java)!!
    // Delivers the result as the gallery screen would, in the same shape as a scan request's
    // answer: contents, format name and error-correction level as extras.
    shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent(SCAN).putExtra("SCAN_RESULT", contents)
        .putExtra("SCAN_RESULT_FORMAT", "QR_CODE").putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", level))
    settle()
    return analysed(activity)!!
}

/** Answers the image picker that activity opened with the image at uri (none: cancelled). */
private fun pick(activity: Activity, uri: Uri?) {
    val picker = started(activity, action = Intent.ACTION_GET_CONTENT)!!
    // A cancelled pick carries no data intent. A successful one carries the image Uri as its data.
    shadowOf(activity).receiveResult(picker, if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, uri?.let { Intent().setData(it) })
}

/** Answers the last permission request as the system's dialog does. */
private fun answerPermission(activity: Activity, grant: Boolean) {
    // Only the latest request is answered. Earlier requests from the same activity are left
    // without a result.
    val request = shadowOf(activity).lastRequestedPermission
    // The grant is recorded first, so a later permission check agrees with the result delivered
    // below.
    if (grant) shadowOf(app).grantPermissions(*request.requestedPermissions)
    // The names and results arrays have the same length and line up index for index, one result
    // per requested permission.
    val data = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions).putExtra(
        PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
        IntArray(request.requestedPermissions.size) {
            if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        })
    // The Activity method that routes a permission result to the right fragment or callback is not
    // public API, so it is called by reflection with the request's own code.
    ReflectionHelpers.callInstanceMethod<Unit>(activity, "dispatchRequestPermissionsResult",
        ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode), ClassParameter.from(Intent::class.java, data))
}

private fun menuItem(activity: Activity, toolbarId: Int, itemId: Int) = activity.findViewById<Toolbar>(toolbarId).menu.findItem(itemId)

private fun click(activity: Activity, toolbarId: Int, itemId: Int) {
    // Runs the item's action as if it had been tapped, whether or not the item is visible.
    activity.findViewById<Toolbar>(toolbarId).menu.performIdentifierAction(itemId, 0)
    settle()
}

/** Beeps the app made: each player, started or not. */
private val beeps = ArrayList<ShadowMediaPlayer>()

/** Native graphics, so bitmaps turned by a matrix keep their pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class ScanTestBase {
    @Before
    fun sound() {
        beeps.clear()
        // Any data source gets an empty MediaInfo, so the app's players can be set up without a
        // real sound file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { _, player -> beeps += player }
    }

    @After
    fun tearDown() = AppTestSupport.reset()

    // With camera false, the permission is not granted, so the tab shows its permission prompt
    // instead of starting a controller.
    fun main(intent: Intent? = null, camera: Boolean = true): Pair<ActivityController<MainActivity>, MainCameraXScannerFragment> {
        if (camera) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // setup() takes the activity through create, start and resume, with the real intent if one
        // is given.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        var tab: MainCameraXScannerFragment? = null
        // The camera fragment is attached asynchronously, so this loops until it is found and
        // resumed. tab then holds it for the return value.
        AppTestSupport.waitFor { tab = controller.get().supportFragmentManager.findFragmentById(R.id.activity_main_frame_layout) as? MainCameraXScannerFragment; tab?.isResumed == true }
        settle()
        return controller to tab!!
    }

    /** Hands the camera tab's analyzer a frame on the analysis thread, as CameraX does. */
    fun scanFrame(tab: MainCameraXScannerFragment, bitmap: Bitmap, rotation: Int = 0) {
        // No camera is bound under Robolectric, so a proxy is set before the frame arrives. The
        // scan handler can then act on a camera, for example release it.
        tab.cameraController!!.camera = camera(ArrayList())
        // Built over the tab's own preview and overlay views, with the tab itself as the third
        // argument.
        val analyzer = CameraXBarcodeAnalyzer(tab.requireView().findViewById(R.id.camera_scanner_preview), tab.requireView().findViewById(R.id.camera_scanner_overlay), tab)
        // get() blocks until analyze() returns on the controller's executor, and rethrows anything
        // it threw, so a failed analysis fails the test here.
        tab.cameraController!!.analysisExecutor.submit { analyzer.analyze(frame(bitmap, rotation)) }.get()
        settle()
    }
}

@RunWith(RobolectricTestRunner::class)
class CameraTabTest : ScanTestBase() {
    @Test
    fun asksForTheCameraAndStartsItWhenGranted() {
        // Built without the camera permission, so the tab starts on its permission prompt.
        val (controller, tab) = main(camera = false)
        val main = controller.get()
        val permission = tab.requireView().findViewById<View>(R.id.camera_scanner_permission)
        assertEquals(View.VISIBLE, permission.visibility)
        // The flashlight item stays hidden while there is no camera.
        assertFalse(menuItem(main, R.id.activity_main_toolbar, R.id.menu_toggle_flashlight).isVisible)

        val button = tab.requireView().findViewById<View>(R.id.camera_scanner_permission_button)
        button.performClick()
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // A denial keeps the prompt up and creates no controller.
        answerPermission(main, false)
        settle()
        assertEquals(View.VISIBLE, permission.visibility)
        assertNull(tab.cameraController)

        button.performClick()
        // The grant arrives while the activity is paused, as when a system dialog covers it.
        // Resuming must then start the camera.
        controller.pause()
        answerPermission(main, true)
        controller.resume()
        settle()
        assertEquals(View.GONE, permission.visibility)
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.camera_scanner_preview).visibility)
        assertTrue(tab.cameraController != null)
    }

    @Test
    fun zoomBySliderAndPinchIsAppliedAndSaved() {
        val settings = GlobalContext.get().get<AppSettings>()
        // Zoom is stored as an int percentage: 20 here should come back as a slider value of 0.2.
        settings.prefs.edit().putInt(settings.zoomRatioKey, 20).commit()
        val (controller, tab) = main()
        val slider = tab.requireView().findViewById<Slider>(R.id.camera_scanner_zoom)
        assertEquals(0.2f, slider.value, 0.001f)
        // No camera is bound yet, so the saved zoom is held as the pending ratio.
        assertEquals(0.2f, tab.cameraController!!.pendingZoomRatio, 0.001f)

        val calls = ArrayList<String>()
        tab.cameraController!!.camera = camera(calls)
        // Two fingers spread from 400 to 600 pixels apart: zoom 0.2 + 0.5.
        val overlay = tab.requireView().findViewById<View>(R.id.camera_scanner_overlay)
        // One timestamp for the whole gesture. Every event uses it as both its down time and its
        // event time.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, span: Float, fingers: Int = 2) {
            val props = Array(fingers) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            // Two fingers sit either side of x = 400 at half the span each. A span of 300 puts
            // them at 250 and 550, and 600 puts them at 100 and 700. A single finger sits at 400 -
            // span/2.
            val coords = Array(fingers) { MotionEvent.PointerCoords().apply { x = 400f + (if (it == 0) -span else span) / 2; y = 400f } }
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, action, fingers, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 0f, 1)
        // Second finger down: ACTION_POINTER_DOWN (5) with pointer index 1 shifted into bits 8 and
        // up, which gives 261.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300f)
        // The first move brings the span to 400, where the expected gesture starts. The next move
        // widens it to 600.
        touch(MotionEvent.ACTION_MOVE, 300f + 100f)
        touch(MotionEvent.ACTION_MOVE, 600f)
        // Runs the main looper's work queued within the next 300 ms, so the gesture's effects on
        // the slider and the prefs are applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(0.7f, slider.value, 0.01f)
        assertEquals(70, settings.prefs.getInt(settings.zoomRatioKey, -1))
        // startsWith rather than equality, because a ratio computed from a pinch need not print as
        // exactly 0.7. The assertion message shows the call that was actually made.
        assertTrue(calls.last(), calls.last().startsWith("setLinearZoom 0.7"))

        slider.value = 0.3f
        // Setting the slider directly calls setLinearZoom on the bound camera and saves 30.
        assertEquals("setLinearZoom 0.3", calls.last())
        assertEquals(30, settings.prefs.getInt(settings.zoomRatioKey, -1))

        // Back from another app: the old controller is let go, and the slider drives only the new one.
        val old = tab.cameraController!!
        // Pausing and resuming build a new controller. The old one must shut its analysis executor
        // down.
        controller.pause().resume()
        settle()
        assertTrue(old.analysisExecutor.isShutdown)
        calls.clear()
        slider.value = 0.4f
        assertEquals(0.4f, tab.cameraController!!.pendingZoomRatio, 0.001f)
        // The new controller has no camera bound, so the value is only held as pending. No call
        // reaches the old fake camera.
        assertTrue(calls.toString(), calls.isEmpty())
    }

    @Test
    fun torchAndMembershipRefreshTheMenu() {
        // The device must report a flash, or the torch item has nothing to control.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val (controller, tab) = main()
        val main = controller.get()
        val calls = ArrayList<String>()
        tab.cameraController!!.camera = camera(calls)
        click(main, R.id.activity_main_toolbar, R.id.menu_toggle_flashlight)
        assertEquals(listOf("enableTorch true"), calls)
        val torch = menuItem(main, R.id.activity_main_toolbar, R.id.menu_toggle_flashlight)
        // With the torch on, the item's icon is the one that turns it off.
        assertEquals(R.drawable.ic_baseline_flash_off, shadowOf(torch.icon).createdFromResId)

        // Only the last argument differs between the two updates. The test expects the membership
        // item hidden after the first update and shown after the second.
        MemberManager.update(MemberInfoModel(16, false, 0, false, 0, false))
        settle()
        assertFalse(menuItem(main, R.id.activity_main_toolbar, R.id.membership).isVisible)
        MemberManager.update(MemberInfoModel(16, false, 0, false, 0, true))
        settle()
        assertTrue(menuItem(main, R.id.activity_main_toolbar, R.id.membership).isVisible)
    }

    @Test
    fun galleryMenuStopsTheCameraAndScansTheImageItHandsBack() {
        val (controller, tab) = main()
        val main = controller.get()
        tab.cameraController!!.camera = camera(ArrayList())
        click(main, R.id.activity_main_toolbar, R.id.gallery)
        // Opening the gallery releases the camera before the other screen takes over.
        assertNull(tab.cameraController!!.camera)
        val barcode = galleryScan(main, "from gallery", "Q")
        assertEquals("from gallery" to "Q", barcode.contents to barcode.errorCorrectionLevel)
    }
}

@RunWith(RobolectricTestRunner::class)
class ScanResultTest : ScanTestBase() {
    private fun scannerTab(main: MainActivity): MainScannerFragment {
        // Selecting the tab replaces the camera fragment in the same frame layout. waitFor then
        // loops until the scanner fragment is resumed.
        main.findViewById<BottomNavigationView>(R.id.activity_main_bottom_navigation).selectedItemId = R.id.main_nav_scanner
        var tab: MainScannerFragment? = null
        AppTestSupport.waitFor { tab = main.supportFragmentManager.findFragmentById(R.id.activity_main_frame_layout) as? MainScannerFragment; tab?.isResumed == true }
        // Clears the starts queued so far, so started() sees only what this tab launches.
        shadowOf(main).clearNextStartedActivities()
        return tab!!
    }

    @Test
    fun cameraScanIsCopiedVibratedSavedAndAnalysed() {
        val (controller, tab) = main()
        settings(copy = true, beep = false, vibrate = true, save = true)
        // Level H is asked for, so the barcode must report "H" as its error-correction level.
        scanFrame(tab, draw("hello camera", ErrorCorrectionLevel.H))
        // A successful frame releases the camera.
        assertNull(tab.cameraController!!.camera)
        val barcode = analysed(controller.get())!!
        assertEquals(listOf("hello camera", "QR_CODE", "H"), listOf(barcode.contents, barcode.formatName, barcode.errorCorrectionLevel))
        assertEquals("hello camera", clipboard())
        assertTrue(vibrated())
        assertTrue(beeps.isEmpty())
        assertEquals(listOf(barcode), history())
    }

    @Test
    fun cameraReadsALevelEanInAFrameTurnedByItsRotation() {
        val (controller, tab) = main()
        // The frame holds the bars upright, and its rotation of 90 says to turn it a quarter
        // clockwise. The analyzer must apply that turn to read the EAN.
        scanFrame(tab, sidewaysEan(), rotation = 90)
        val barcode = analysed(controller.get())!!
        assertEquals(EAN to "EAN_13", barcode.contents to barcode.formatName)
    }

    @Test
    fun cameraScanGoesBackToAScanCaller() {
        // A scan request to MainActivity makes the result go back to the caller instead of the
        // analysis screen.
        val (controller, tab) = main(Intent(SCAN).setClass(app, MainActivity::class.java))
        settings(copy = false, beep = true, vibrate = false, save = false)
        scanFrame(tab, draw("for the caller"))
        val main = controller.get()
        assertTrue(main.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(main).resultCode)
        val result = shadowOf(main).resultIntent
        assertEquals("for the caller" to "QR_CODE", result.getStringExtra("SCAN_RESULT") to result.getStringExtra("SCAN_RESULT_FORMAT"))
        assertTrue(beeped(main))
        assertNull(clipboard())
        assertFalse(vibrated())
        assertTrue(history().isEmpty())
        // No analysis screen was started for a caller's scan.
        assertNull(analysed(main))
    }

    @Test
    fun scannerTabImageGoesBackToAScanCaller() {
        val (controller, _) = main(Intent(SCAN).setClass(app, MainActivity::class.java))
        val main = controller.get()
        settings(copy = true, beep = false, vibrate = true, save = true)
        scannerTab(main).requireView().findViewById<View>(R.id.scanner_pick_image_button).performClick()
        // The picked image is decoded off the main thread, so the test waits for finish() instead
        // of a single settle().
        pick(main, png(draw("from an image", ErrorCorrectionLevel.Q)))
        AppTestSupport.waitFor { main.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(main).resultCode)
        assertEquals("from an image", shadowOf(main).resultIntent.getStringExtra("SCAN_RESULT"))
        // The progress dialog shown while decoding must be gone by then.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("from an image", clipboard())
        assertEquals(app.getString(R.string.barcode_copied_label), ShadowToast.getTextOfLatestToast())
        assertTrue(vibrated())
        assertTrue(beeps.isEmpty())
        // History keeps the level that was read from the image, Q.
        assertEquals(listOf("from an image" to "Q"), history().map { it.contents to it.errorCorrectionLevel })
    }

    @Test
    fun scannerTabReadsAPhotoTurnedByItsExif() {
        val (controller, _) = main()
        val main = controller.get()
        scannerTab(main).requireView().findViewById<View>(R.id.scanner_pick_image_button).performClick()
        pick(main, photo())
        var barcode: Barcode? = null
        // Decoding takes an unknown number of looper turns, so this loops until the analysis
        // intent appears.
        AppTestSupport.waitFor { barcode = analysed(main); barcode != null }
        assertEquals(EAN, barcode!!.contents)
    }

    @Test
    fun scannerTabCroppedScanIsAnalysed() {
        val (controller, _) = main()
        val main = controller.get()
        settings(copy = false, beep = true, vibrate = false, save = false)
        scannerTab(main).requireView().findViewById<View>(R.id.scanner_crop_image_button).performClick()
        val barcode = galleryScan(main, "cropped", "M")
        assertEquals("cropped" to "M", barcode.contents to barcode.errorCorrectionLevel)
        assertTrue(beeped(main))
        assertNull(clipboard())
        assertFalse(vibrated())
        assertTrue(history().isEmpty())
    }

    @Test
    fun scannerTabShowsWhyAScanFailed() {
        val (controller, _) = main()
        val main = controller.get()
        val tab = scannerTab(main)
        tab.requireView().findViewById<View>(R.id.scanner_pick_image_button).performClick()
        // A Uri to a file that was never written must end in an error toast, not a crash.
        pick(main, Uri.fromFile(File(app.cacheDir, "missing.png")))
        AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Scan error: ") == true }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        tab.requireView().findViewById<View>(R.id.scanner_pick_image_button).performClick()
        // A plain white image decodes without error but holds no barcode, which gives the app's
        // own no-barcode message.
        pick(main, png(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }))
        val noBarcode = app.getString(R.string.scan_error_exception_label, app.getString(R.string.scan_no_barcode))
        AppTestSupport.waitFor { ShadowToast.getTextOfLatestToast() == noBarcode }

        tab.requireView().findViewById<View>(R.id.scanner_crop_image_button).performClick()
        // A result intent with the scan action but no result extras is treated as a failed scan.
        shadowOf(main).receiveResult(started(main, BarcodeScanFromImageGalleryActivity::class.java)!!, Activity.RESULT_OK, Intent(SCAN))
        settle()
        assertEquals(app.getString(R.string.scan_error_label), ShadowToast.getTextOfLatestToast())
        assertNull(analysed(main))
        assertTrue(history().isEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class ScanFromImageTest : ScanTestBase() {
    /**
     * The class is set on the given intent, so any action and extras it carries reach the activity
     * as built.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()

    /**
     * The toolbar item that stays hidden until a barcode has been read from the image.
     */
    private fun result(activity: Activity) = menuItem(activity, R.id.scan_from_image_toolbar, R.id.scan_from_image_result)

    @Test
    fun sharedImageIsCroppedScannedSavedAndAnalysed() {
        val share = open(BarcodeScanFromImageShareActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, png(draw("shared", ErrorCorrectionLevel.H))))
        // The shared stream is loaded and decoded before the result item appears.
        AppTestSupport.waitFor { result(share).isVisible }
        click(share, R.id.scan_from_image_toolbar, R.id.scan_from_image_result)
        val barcode = analysed(share)!!
        assertEquals(listOf("shared", "QR_CODE", "H"), listOf(barcode.contents, barcode.formatName, barcode.errorCorrectionLevel))
        assertEquals(listOf(barcode), history())
        // Opening the analysis from a shared image also closes the share screen.
        assertTrue(share.isFinishing)
    }

    @Test
    fun galleryReadsLightOnDarkAndHandsTheScanBack() {
        val gallery = open(BarcodeScanFromImageGalleryActivity::class.java)
        // Inverted colours: the decoder must still find the code when it is light on dark.
        pick(gallery, png(draw("light on dark", inverted = true)))
        AppTestSupport.waitFor { result(gallery).isVisible }
        click(gallery, R.id.scan_from_image_toolbar, R.id.scan_from_image_result)
        assertTrue(gallery.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
        assertEquals("light on dark", shadowOf(gallery).resultIntent.getStringExtra("SCAN_RESULT"))
    }

    @Test
    fun galleryReadsAPhotoTurnedByItsExif() {
        val gallery = open(BarcodeScanFromImageGalleryActivity::class.java)
        pick(gallery, photo())
        AppTestSupport.waitFor { result(gallery).isVisible }
        click(gallery, R.id.scan_from_image_toolbar, R.id.scan_from_image_result)
        // The EXIF-rotated JPEG must decode to the level EAN, just as it does on the scanner tab.
        assertEquals(EAN, shadowOf(gallery).resultIntent.getStringExtra("SCAN_RESULT"))
    }

    @Test
    fun launcherShortcutOpensTheShortcutScreen() {
        // Finds the app's launcher activity, whose meta-data names the shortcuts XML resource.
        val launcher = app.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)!!
        val info = app.packageManager.getActivityInfo(ComponentName(app.packageName, launcher.activityInfo.name), PackageManager.GET_META_DATA)
        val shortcuts = app.resources.getXml(info.metaData.getInt("android.app.shortcuts"))
        // Advances the parser to the first tag named intent. For events that are not tags, the
        // name is null, so the loop keeps going through them.
        while (shortcuts.next() != XmlPullParser.END_DOCUMENT && shortcuts.name != "intent") continue
        // The Android resource namespace, in which the shortcut's attributes are declared.
        val ns = "http://schemas.android.com/apk/res/android"
        val intent = Intent(shortcuts.getAttributeValue(ns, "action"))
            .setClassName(shortcuts.getAttributeValue(ns, "targetPackage"), shortcuts.getAttributeValue(ns, "targetClass"))
        // The shortcut's intent must resolve to the shortcut screen itself.
        assertEquals(BarcodeScanFromImageShortcutActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    }

    @Test
    fun noBarcodeOffersNothingAndNoImageCloses() {
        val blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val shortcut = open(BarcodeScanFromImageShortcutActivity::class.java)
        pick(shortcut, png(blank))
        settle()
        // A blank image offers no result item, and the screen stays open so another image can be
        // picked.
        assertFalse(result(shortcut).isVisible)
        assertFalse(shortcut.isFinishing)

        val cancelled = open(BarcodeScanFromImageShortcutActivity::class.java)
        pick(cancelled, null)
        // Cancelling the picker closes the shortcut screen.
        assertTrue(cancelled.isFinishing)
        // A share intent with no image stream closes the share screen as soon as it is set up.
        assertTrue(open(BarcodeScanFromImageShareActivity::class.java, Intent(Intent.ACTION_SEND)).isFinishing)
    }
}
