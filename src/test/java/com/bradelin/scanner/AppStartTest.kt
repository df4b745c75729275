/*
 * Robolectric tests follow the app's start from the home-screen launcher intent, through the
 * splash ad, to MainActivity, and then check the main screen's bottom-navigation tabs. Each test
 * launches through AppTestSupport.launcher() and waits with waitFor while the main looper runs.
 * Results are read from the splash reports that Backend records and from the next activity that
 * Robolectric saw started. AdWaterfall's counters, platform list and onAllInitialized callback are
 * process-wide statics. The @After reset clears them, together with Koin, so every test again
 * starts with three platforms to initialize. Tests that change NO_FILL, backend settings or
 * SDK_INT either rely on that reset or restore the value themselves.
 */
package com.bradelin.scanner

import adstub.PlaceholderAdView
import android.content.res.Configuration
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import app.ads.AdAction
import app.ads.loader.AdWaterfall
import app.ads.loader.SwitchSupplier
import app.ads.platform.BaiduAdManager
import app.ads.platform.GdtAdManager
import ads.csj.CsjAdProvider
import app.ads.loader.InitResultListener
import app.scanner.AppSettings
import backend.Backend
import com.bradelin.scanner.presentation.views.activities.LauncherActivity
import com.bradelin.scanner.presentation.views.activities.MainActivity
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeCreatorListFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeHistoryFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainSettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Runs after every test, so the static ad, backend and Koin state a test leaves cannot reach
     * the next one.
     */
    @After
    fun tearDown() = AppTestSupport.reset()

    /**
     * setup() drives the activity through create, start and resume. The cast fails the test if the
     * manifest's launcher activity is not a LauncherActivity.
     */
    private fun launch(): LauncherActivity {
        val (intent, activityClass) = AppTestSupport.launcher()
        return Robolectric.buildActivity(activityClass, intent).setup().get() as LauncherActivity
    }

    /**
     * Peeks without consuming the start, so repeated calls inside waitFor keep seeing the same
     * MainActivity start.
     */
    private fun wentOnToMain(launcher: LauncherActivity) =
        shadowOf(launcher).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name

    /**
     * Keeps only reports whose ad type is "splash" and whose status equals the action's code; an
     * empty list means that event never happened.
     */
    private fun splashReports(action: AdAction) = Backend.reports.filter { it.adType == "splash" && it.adStatus == action.code }

    @Test
    fun startCountsEverySdkAndShowsTheSplashUntilItIsClosed() {
        val launcher = launch()
        // Koin is already running once the launcher is up; get() would throw if no AppSettings
        // definition were registered.
        assertTrue(GlobalContext.get().get<AppSettings>() is AppSettings)
        // The platform count is already three right after launch, before any initialization is
        // awaited.
        assertEquals(3, AdWaterfall.platformCount)
        val container = launcher.findViewById<ViewGroup>(R.id.activity_launcher_ad_container)
        // Waits until an ad view sits in the container and a SHOW report exists; only after that
        // must all three platforms have finished initializing.
        AppTestSupport.waitFor { container.childCount > 0 && splashReports(AdAction.SHOW).isNotEmpty() }
        assertEquals(3, AdWaterfall.initializedCount)
        // The single SHOW comes from the first platform in waterfall order, and the launcher must
        // not have moved on while the ad is up.
        assertEquals("csj", splashReports(AdAction.SHOW).single().adn)
        assertTrue(!wentOnToMain(launcher))

        // The ad is the container's first child; closeAd clicks the one Button inside it, and only
        // that close leads on to MainActivity.
        val ad = container.getChildAt(0) as ViewGroup
        AppTestSupport.closeAd(ad)
        AppTestSupport.waitFor { wentOnToMain(launcher) }
        assertEquals(1, splashReports(AdAction.CLOSE).size)
    }

    /**
     * Rotates once after the splash load is requested but before its answer arrives, and once more
     * while the ad shows. It then checks that the activity is never recreated, that the load is
     * requested once, that the ad is shown once and that MainActivity is started once.
     */
    @Test
    fun launcherTurnedBeforeAndWhileTheSplashShowsStaysAndShowsItOnce() {
        val (intent, activityClass) = AppTestSupport.launcher()
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        val launcher = controller.get() as LauncherActivity
        val turn = { controller.configurationChange(Configuration(launcher.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }) }
        // One task at a time, until the splash load is asked for and its answer not yet in.
        val looper = shadowOf(Looper.getMainLooper())
        // Each round runs at most one main-looper task, and only while the callback is unset or
        // fewer than three platforms have finished. Once both hold, the remaining rounds do
        // nothing, so stepping stops right at that point. The 1 ms sleep gives background threads
        // time to post.
        repeat(1000) { if (AdWaterfall.onAllInitialized == null || AdWaterfall.initializedCount < 3) looper.runOneTask().also { Thread.sleep(1) } }
        // Confirms the stop point: the waterfall is waiting on onAllInitialized and no SUCCESS
        // report has arrived yet.
        assertTrue(AdWaterfall.onAllInitialized != null && splashReports(AdAction.SUCCESS).isEmpty())
        turn()
        AppTestSupport.waitFor { splashReports(AdAction.SHOW).isNotEmpty() }
        turn()
        AppTestSupport.settle()
        // The controller still holds the first instance, so neither configuration change recreated
        // the launcher.
        assertSame(launcher, controller.get())
        // Every report carries the same requestId, so the two turns did not start a second splash
        // request.
        assertEquals(1, Backend.reports.map { it.requestId }.distinct().size)
        assertEquals(1, splashReports(AdAction.SHOW).size)
        AppTestSupport.closeAd(launcher.findViewById<ViewGroup>(R.id.activity_launcher_ad_container).getChildAt(0) as ViewGroup)
        AppTestSupport.waitFor { wentOnToMain(launcher) }
        AppTestSupport.settle()
        // Unlike wentOnToMain, nextStartedActivity consumes entries. The sequence therefore drains
        // the application's queue of starts, and a count of one proves the launcher moved on only
        // once.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(1, generateSequence { app.nextStartedActivity }.count { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun goesOnWhenEveryPlatformFails() {
        val app = RuntimeEnvironment.getApplication() as BarcodeScannerApplication
        // The app's own initialization must finish first; otherwise its late results could add to
        // the counter reset below.
        AppTestSupport.waitFor { AdWaterfall.initializedCount == 3 }
        val failing = listOf(CsjAdProvider("csj", "", "", ""), GdtAdManager("gdt", "", "", ""), BaiduAdManager("baidu", "", ""))
        // The platform list is swapped for three new providers and counted from zero, so the
        // launch below meets only these.
        AdWaterfall.platforms.clear()
        AdWaterfall.platforms.addAll(failing)
        AdWaterfall.initializedCount = 0
        failing.forEach { it.initialize(app, SwitchSupplier(0), InitResultListener()) }
        AppTestSupport.waitFor { AdWaterfall.initializedCount == 3 }

        val launcher = launch()
        AppTestSupport.waitFor { wentOnToMain(launcher) }
        assertEquals(0, launcher.findViewById<ViewGroup>(R.id.activity_launcher_ad_container).childCount)
        assertTrue(splashReports(AdAction.SHOW).isEmpty())
    }

    @Test
    fun splashGoesPastAPlatformWithNoFillAndOnWhenNoneHasOne() {
        // NO_FILL takes upper-case platform names while reports carry lower-case adn values. Here
        // only the first platform gets no fill, so the second one shows.
        PlaceholderAdView.NO_FILL.add("CSJ")
        val launcher = launch()
        AppTestSupport.waitFor { splashReports(AdAction.SHOW).isNotEmpty() }
        assertEquals(listOf("csj"), splashReports(AdAction.FAIL).map { it.adn })
        assertEquals("gdt", splashReports(AdAction.SHOW).single().adn)
        assertTrue(launcher.findViewById<ViewGroup>(R.id.activity_launcher_ad_container).childCount > 0)

        Backend.reports.clear()
        // NO_FILL still holds the first name from above, so adding the other two leaves every
        // platform without fill. The failures must come in waterfall order, and the launcher must
        // go on with no ad.
        PlaceholderAdView.NO_FILL.addAll(listOf("GDT", "BAIDU"))
        val next = launch()
        AppTestSupport.waitFor { wentOnToMain(next) }
        assertEquals(listOf("csj", "gdt", "baidu"), splashReports(AdAction.FAIL).map { it.adn })
        assertTrue(splashReports(AdAction.SHOW).isEmpty())
    }

    @Test
    fun goesOnWithoutAnAdWhenAdsAreOff() {
        // With ads off, not even a load is reported: the report list stays completely empty.
        Backend.settings.setProperty("ads.enabled", "false")
        val launcher = launch()
        AppTestSupport.waitFor { wentOnToMain(launcher) }
        assertEquals(0, launcher.findViewById<ViewGroup>(R.id.activity_launcher_ad_container).childCount)
        assertTrue(Backend.reports.isEmpty())
    }

    @Test
    fun mainScreenShowsTheCameraTabBelowAndroid10() {
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static field, and a change to it lasts for the whole process, so the
        // finally block puts the saved value back.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            // As the Application starts Koin (SwitchCallback 6), with the module list read at
            // API 28.
            stopKoin()
            @Suppress("UNCHECKED_CAST")
            startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(SwitchSupplier(10).invoke() as List<Module>) }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // At API 28 the first fragment placed in the frame must be the CameraX scanner.
            AppTestSupport.waitFor { main.supportFragmentManager.findFragmentById(R.id.activity_main_frame_layout) is MainCameraXScannerFragment }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun eachTabItemShowsItsFragment() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = main.findViewById<BottomNavigationView>(R.id.activity_main_bottom_navigation)
        val tabs = listOf(
            R.id.main_nav_scanner to MainScannerFragment::class.java,
            R.id.main_nav_history to MainBarcodeHistoryFragment::class.java,
            R.id.main_nav_creator to MainBarcodeCreatorListFragment::class.java,
            R.id.main_nav_settings to MainSettingsFragment::class.java,
            R.id.main_nav_camera_scanner to MainCameraXScannerFragment::class.java,
        )
        for ((item, fragmentClass) in tabs) {
            navigation.selectedItemId = item
            // The check compares exact classes, so a subclass would not pass. The following assert
            // checks that the selection was kept and not redirected.
            AppTestSupport.waitFor { main.supportFragmentManager.findFragmentById(R.id.activity_main_frame_layout)?.javaClass == fragmentClass }
            assertEquals(item, navigation.selectedItemId)
        }
    }
}
