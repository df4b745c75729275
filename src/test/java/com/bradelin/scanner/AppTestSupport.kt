package com.bradelin.scanner

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.ads.loader.AdWaterfall
import backend.Backend
import config.ConfigHolder
import member.MemberManager
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the tests share: the app's process-wide state, reset between tests, and waiting. */
object AppTestSupport {
    /** Robolectric starts the Application anew for every test, a device once per process. */
    fun reset() {
        stopKoin()
        AdWaterfall.initializedCount = 0
        AdWaterfall.platformCount = 0
        AdWaterfall.pendingAds.clear()
        AdWaterfall.readyAds.clear()
        AdWaterfall.onAllInitialized = null
        ConfigHolder.adConfig = null
        MemberManager.update(null)
        Backend.reports.clear()
        Backend::class.java.getResourceAsStream("backend.properties")!!.use { Backend.settings.load(it) }
    }

    /** Runs the main looper, letting background work go on, until done() holds. */
    fun waitFor(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The launcher intent, as the home screen sends it, and the activity the manifest names for it. */
    fun launcher(): Pair<Intent, Class<out Activity>> {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val name = context.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return intent to (Class.forName(name) as Class<out Activity>)
    }
}
