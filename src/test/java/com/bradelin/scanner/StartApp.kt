/*
 * Shots are made by drawing the decor view into a bitmap under native graphics, so each one needs
 * a window that has been laid out. The launcher may show a splash ad or move straight on, so the
 * test waits for either and closes an ad only when one appears. MainActivity is then built from
 * the intent the launcher started, any interstitial is closed the same way, and the tabs are shown
 * one after another. adClose walks the view tree recursively, so a Close button nested at any
 * depth is found.
 */
package com.bradelin.scanner

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.bradelin.scanner.presentation.views.activities.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric (README: `mvn -B test -Dtest=StartApp`): the manifest's launcher
 * activity through the real Application, the splash ad, the main screen and each tab, with a PNG
 * of every screen in target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Created when the test instance is made, so the folder exists before the first shot; mkdirs
     * does nothing if it is already there.
     */
    private val screens = File("target/screens").apply { mkdirs() }

    @After
    fun tearDown() = AppTestSupport.reset()

    private fun shot(activity: Activity, name: String) {
        val view = activity.window.decorView
        // Uses the decor view's current size; createBitmap throws on a width or height of 0, so a
        // shot only works after layout.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so quality 100 has no effect; a file with the same name is overwritten.
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screens/$name.png")
    }

    /** The Close button of the stand-in ad shown in container, if one is there. */
    private fun adClose(container: ViewGroup): Button? =
        (0 until container.childCount).map { container.getChildAt(it) }
            .firstNotNullOfOrNull { child -> if (child is Button && child.text == "Close") child else (child as? ViewGroup)?.let(::adClose) }

    @Test
    fun run() {
        // The helper supplies both the start intent and the activity class, so the test starts
        // whatever launcher it names.
        val (intent, launcherClass) = AppTestSupport.launcher()
        val launcher = Robolectric.buildActivity(launcherClass, intent).setup().get()
        shot(launcher, "01-launcher")
        val adContainer = launcher.findViewById<ViewGroup>(R.id.activity_launcher_ad_container)
        // Waiting on either condition keeps the test from hanging when the launcher skips the ad
        // and moves on at once.
        AppTestSupport.waitFor { adContainer.childCount > 0 || shadowOf(launcher).peekNextStartedActivity() != null }
        if (adContainer.childCount > 0) {
            shot(launcher, "02-splash-ad")
            // Closing the ad, when a Close button is found, lets the launcher go on to the main
            // screen.
            adClose(adContainer)?.performClick()
        }
        AppTestSupport.waitFor { shadowOf(launcher).peekNextStartedActivity() != null }

        // nextStartedActivity takes the intent off the queue, so MainActivity gets the same extras
        // the launcher sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // Either a visible ad or a loaded ad config means the ad decision has been made.
        AppTestSupport.waitFor { adClose(content) != null || main.adViewModel().adConfig.value != null }
        AppTestSupport.settle(50)
        // The interstitial is shot and closed only when present, so the tab shots show the main
        // screen uncovered.
        adClose(content)?.let {
            shot(main, "03-interstitial-ad")
            it.performClick()
        }
        val navigation = main.findViewById<BottomNavigationView>(R.id.activity_main_bottom_navigation)
        val tabs = listOf(
            R.id.main_nav_camera_scanner to "04-tab-camera-scanner",
            R.id.main_nav_scanner to "05-tab-scanner",
            R.id.main_nav_history to "06-tab-history",
            R.id.main_nav_creator to "07-tab-creator",
            R.id.main_nav_settings to "08-tab-settings",
        )
        // Tabs are visited in list order and each shot follows a settle, so the file numbers match
        // the order of visits.
        for ((item, name) in tabs) {
            navigation.selectedItemId = item
            AppTestSupport.settle(50)
            shot(main, name)
        }
        // check throws IllegalStateException if the frame layout is gone, failing the run even if
        // every shot was written.
        check(main.findViewById<View>(R.id.activity_main_frame_layout) != null)
    }
}
