/*
 * Shared helpers for the Robolectric tests. reset() clears static state that outlives each test's
 * Application in the same JVM, then reloads the backend settings from their properties file.
 * waitFor and settle run the main looper and sleep in between, so results posted from background
 * threads get delivered. The smaller helpers read LiveData, catch toasts, close an ad view and
 * find the manifest's launcher activity.
 */
package com.bradelin.scanner

import adstub.PlaceholderAdView
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import app.ads.loader.AdWaterfall
import backend.Backend
import config.ConfigHolder
import member.MemberManager
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** What the tests share: the app's process-wide state, reset between tests, and waiting. */
object AppTestSupport {
    /** Robolectric starts the Application anew for every test, a device once per process. */
    fun reset() {
        // Koin goes first, because the next test's Application starts it again, and startKoin
        // fails while a Koin application is still running.
        stopKoin()
        AdWaterfall.initializedCount = 0
        AdWaterfall.platformCount = 0
        AdWaterfall.platforms.clear()
        AdWaterfall.readyPlatforms.clear()
        AdWaterfall.onAllInitialized = null
        ConfigHolder.adConfig = null
        MemberManager.update(null)
        Backend.reports.clear()
        Backend.ecpmReports.clear()
        PlaceholderAdView.NO_FILL.clear()
        Backend.verifyAnswer = null
        // paidOrders is private, so reflection opens it and clears the set.
        unpayAll()
        // Properties.load overwrites only the keys the file holds, so values tests set with
        // setProperty are undone only where the file defines them.
        Backend::class.java.getResourceAsStream("backend.properties")!!.use { Backend.settings.load(it) }
        // FileProvider keeps the roots of the first context it served in a static cache; each test has its own folders.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    /** The stand-in keeps paid orders for the process; a test's payment must not outlive it. */
    fun unpayAll() = (Backend::class.java.getDeclaredField("paidOrders").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()

    /** Runs the main looper, letting background work go on, until done() holds. */
    fun waitFor(done: () -> Boolean) {
        // Gives up after 1000 rounds of an idle and a 10 ms sleep, so at least about ten seconds.
        // done() is checked only after an idle, so even a condition that already holds runs the
        // looper once.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Lets background work (database, config) arrive: runs the main looper for a while. */
    fun settle(times: Int = 30) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** Observes until the value (from Room, say) has arrived on the main looper. */
    fun <T> LiveData<T>.await(): T {
        // The empty observer makes the LiveData active so that it starts loading; it is never
        // removed.
        observeForever {}
        waitFor { value != null }
        return value!!
    }

    /** The text of the toast that this action shows. */
    fun toastAfter(action: () -> Unit): String {
        // The count is taken before the action, so a toast shown earlier is not mistaken for this
        // one.
        val before = ShadowToast.shownToastCount()
        action()
        waitFor { ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Closes the stand-in ad by its Close button. */
    fun closeAd(ad: ViewGroup) = (0 until ad.childCount).map(ad::getChildAt).filterIsInstance<Button>().single().performClick()

    /** The launcher intent, as the home screen sends it, and the activity the manifest names for it. */
    fun launcher(): Pair<Intent, Class<out Activity>> {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails the test unless exactly one activity answers the launcher intent.
        val name = context.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return intent to (Class.forName(name) as Class<out Activity>)
    }
}
