/*
 * Robolectric tests of the start-up app check with its update dialog, and of the main screen's
 * ads, controlled through Backend's verifyAnswer, settings and recorded reports. startMain waits
 * until AdWaterfall counts three initialised platforms before it builds MainActivity. shownAd
 * takes the last PlaceholderAdView among the direct children of the content frame, and events
 * lists the reports of one placement in arrival order. queued() walks the main looper's pending
 * messages by reflection, so a test can inspect runnables that are still waiting without running
 * them.
 */
package com.bradelin.scanner

import adstub.PlaceholderAdView
import ads.csj.CsjAdProvider
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.ads.AdAction
import app.ads.RunnableDispatcher
import app.ads.loader.AdWaterfall
import app.ads.platform.GdtAdManager
import app.model.AdPlacement
import app.model.SettingsModel
import backend.Backend
import com.bradelin.scanner.presentation.views.activities.MainActivity
import model.VerifyInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app check with its update dialog, and the main screen's ads with their reports. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @After
    fun tearDown() = AppTestSupport.reset()

    private fun startMain(): MainActivity {
        AppTestSupport.waitFor { AdWaterfall.initializedCount == 3 }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Only forced differs between tests; the package name becomes the id in the market link.
     */
    private fun update(forced: Boolean) = SettingsModel(127, true, "com.example.scanner", "New version", "Please update", false, true, forced)

    private fun shownAd(main: MainActivity): PlaceholderAdView? =
        main.findViewById<ViewGroup>(android.R.id.content).let { c -> (0 until c.childCount).map(c::getChildAt) }
            .filterIsInstance<PlaceholderAdView>().lastOrNull()

    /** (platform, action code) of the reports of one placement, oldest first. */
    private fun events(placement: AdPlacement) = Backend.reports.filter { it.adType == placement.id }.map { it.adn to it.adStatus }

    /** The runnables waiting in the main looper's queue. */
    private fun queued(): List<Runnable> {
        fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
        // mMessages is the head of the queue's linked list, and each Message points to the next
        // one through its next field.
        val head = field(MessageQueue::class.java, "mMessages").get(Looper.getMainLooper().queue) as Message?
        return generateSequence(head) { field(Message::class.java, "next").get(it) as Message? }.mapNotNull { it.callback }.toList()
    }

    /** Clicks the update button; the dialog hands the click to its listener through the looper. */
    private fun clickUpdate() {
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun updateDialog(): AlertDialog {
        // The check answers asynchronously, so the dialog is awaited before it is used.
        AppTestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun forcedUpdateOpensTheStorePageAndQuits() {
        // A failed check that carries a forced update.
        Backend.verifyAnswer = VerifyInfo(false, update(true))
        val main = startMain()
        clickUpdate()

        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.example.scanner", store.dataString)
        // A forced update keeps its dialog showing after the store page opens.
        assertTrue(updateDialog().isShowing)
        // Exactly one RunnableDispatcher waits in the queue; it is of kind 0 and aimed at the main
        // activity.
        val quit = queued().filterIsInstance<RunnableDispatcher>().single()
        assertEquals(0, quit.kind)
        assertSame(main, quit.target)
        // The ad config stays unloaded while the check has not passed.
        assertNull(main.adViewModel().adConfig.value)
    }

    @Test
    fun updateThatIsNotForcedKeepsTheAppRunning() {
        Backend.verifyAnswer = VerifyInfo(false, update(false))
        val main = startMain()
        clickUpdate()
        assertEquals("market://details?id=com.example.scanner", shadowOf(main).nextStartedActivity.dataString)
        // No dispatcher is queued, so an update that is not forced does not quit the app.
        assertTrue(queued().none { it is RunnableDispatcher })
    }

    @Test
    fun passedCheckGoesOnToTheAdsWithoutADialog() {
        // A passed check ignores the update it carries, even a forced one.
        Backend.verifyAnswer = VerifyInfo(true, update(true))
        val main = startMain()
        AppTestSupport.waitFor { main.adViewModel().adConfig.value != null }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun mainScreenShowsAnInterstitialAndReportsItsEvents() {
        val main = startMain()
        // With the default settings, the interstitial comes from csj.
        AppTestSupport.waitFor { shownAd(main) != null }
        assertTrue(main.adViewModel().isShowingAd)
        val ad = shownAd(main)!!
        ad.performClick()
        AppTestSupport.closeAd(ad)
        // Waits until all four events are reported, since reports arrive asynchronously.
        AppTestSupport.waitFor { events(AdPlacement.INTERSTITIAL).size == 4 }
        val codes = listOf(AdAction.SUCCESS, AdAction.SHOW, AdAction.CLICK, AdAction.CLOSE).map { "csj" to it.code }
        assertEquals(codes, events(AdPlacement.INTERSTITIAL))
        // All reports share one ad id and one request id, so every event belongs to the same load.
        val (adId, requestId) = Backend.reports.map { it.adId to it.requestId }.distinct().single()
        assertEquals("stub-csj-interstitial", adId)
        assertNotNull(requestId)
        assertFalse(main.adViewModel().isShowingAd)
        assertNull(shownAd(main))
    }

    @Test
    fun interstitialFollowsTheServerOrderPastAPlatformThatDidNotStart() {
        // The server order is GDT, then BAIDU, then CSJ.
        Backend.settings.setProperty("ads.platforms", "GDT,BAIDU,CSJ")
        AppTestSupport.waitFor { AdWaterfall.initializedCount == 3 }
        // The entry at index 1 becomes a GdtAdManager that was never initialised, so the waterfall
        // passes GDT by and baidu shows the ad.
        AdWaterfall.platforms[1] = GdtAdManager("stub-gdt-app", "stub-gdt-splash", "stub-gdt-interstitial", "stub-gdt-reward")
        val main = startMain()
        AppTestSupport.waitFor { shownAd(main) != null }
        AppTestSupport.closeAd(shownAd(main)!!)
        AppTestSupport.waitFor { events(AdPlacement.INTERSTITIAL).size == 3 }
        assertEquals(listOf(AdAction.SUCCESS, AdAction.SHOW, AdAction.CLOSE).map { "baidu" to it.code }, events(AdPlacement.INTERSTITIAL))
        assertFalse(main.adViewModel().isShowingAd)
    }

    @Test
    fun cameraTabAdIconShowsARewardVideoPastAPlatformWithoutOneAndReportsItsEcpm() {
        // Interstitials are off, so the only ad left is the reward video behind the icon.
        Backend.settings.setProperty("ads.interstitial", "false")
        // BAIDU comes first but has no reward video, so gdt is expected to show it.
        Backend.settings.setProperty("ads.platforms", "BAIDU,GDT,CSJ")
        val main = startMain()
        val viewModel = main.adViewModel()
        AppTestSupport.waitFor { viewModel.adConfig.value != null && main.findViewById<View>(R.id.lottieAnimationView)?.isShown == true }
        assertNull(shownAd(main))

        (main.findViewById<View>(R.id.lottieAnimationView).parent as View).performClick()
        // Both the ad view and an eCPM report must appear.
        AppTestSupport.waitFor { shownAd(main) != null && Backend.ecpmReports.isNotEmpty() }
        assertTrue(viewModel.isShowingAd)
        AppTestSupport.closeAd(shownAd(main)!!)
        AppTestSupport.waitFor { events(AdPlacement.REWARD_VIDEO).size == 3 }
        assertEquals(listOf(AdAction.SUCCESS, AdAction.SHOW, AdAction.CLOSE).map { "gdt" to it.code }, events(AdPlacement.REWARD_VIDEO))
        val ecpm = Backend.ecpmReports.single()
        assertEquals("gdt" to "reward_video", ecpm.adn to ecpm.adType)
        assertFalse(viewModel.isShowingAd)
    }

    @Test
    fun noInterstitialForAMemberOrWhenNoPlatformCanShowOne() {
        // A paid order makes this user a member for the first activity.
        Backend.markPaid("member-order")
        val member = startMain()
        AppTestSupport.waitFor { member.adViewModel().adConfig.value != null }
        // A member gets the config but no sorted ad list, and no ad is shown.
        assertNull(member.adViewModel().sortedAds.value)
        assertFalse(member.adViewModel().isShowingAd)

        // unpayAll ends the membership; the waterfall then keeps one csj provider with empty ids
        // after the app id, and that provider shows no interstitial.
        AppTestSupport.unpayAll()
        AdWaterfall.platforms.clear()
        AdWaterfall.platforms.add(CsjAdProvider("stub-csj-app", "", "", ""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestSupport.waitFor { main.adViewModel().sortedAds.value != null }
        assertNotNull(main.adViewModel().adConfig.value)
        assertFalse(main.adViewModel().isShowingAd)
        assertNull(shownAd(main))
        // Not even a success event was reported.
        assertTrue(Backend.reports.isEmpty())
    }
}
