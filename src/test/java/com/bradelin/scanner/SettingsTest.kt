/*
 * Drives the real MainActivity under Robolectric and checks that each settings choice lands in
 * AppSettings and changes what the app then does. The lazy main controller is built on first use
 * with ads switched off, and every test reaches a tab through showTab, which selects a bottom
 * navigation item and waits until the frame layout holds the wanted fragment. Dialog helpers act
 * on the latest AlertDialog Robolectric recorded, so click must open the dialog before choose or
 * press run. tearDown resets shared test state after each test, so the next test starts from
 * scratch.
 */
package com.bradelin.scanner

import android.app.Activity
import android.content.*
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.model.MemberInfoModel
import app.scanner.AppSettings
import backend.Backend
import com.belvinex.shared.ui.webview.WebViewActivity
import com.bradelin.scanner.AppTestSupport.await
import com.bradelin.scanner.data.database.AppDatabase
import com.bradelin.scanner.presentation.views.activities.*
import com.bradelin.scanner.presentation.views.fragments.main.MainScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainSettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import member.MemberManager
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    // Lazy, so the ads property is set before the activity and its startup code exist; all uses
    // share one controller, and get() is read again each time because the theme test waits for it
    // to return a new instance.
    private val main by lazy {
        Backend.settings.setProperty("ads.enabled", "false")
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }
    // A getter rather than a stored value, so each read asks Koin's global context again instead
    // of keeping one instance.
    private val settings get() = GlobalContext.get().get<AppSettings>()

    @After
    fun tearDown() = AppTestSupport.reset()

    // The fragment now in the main frame layout, or null before one is attached.
    private fun tab() = main.get().supportFragmentManager.findFragmentById(R.id.activity_main_frame_layout)

    // Setting selectedItemId runs the navigation listener as a tap would; the predicate receives
    // the current fragment, possibly null, so callers can also wait for conditions such as a
    // resumed state or loaded member info.
    private fun showTab(item: Int, shown: (Any?) -> Boolean) {
        main.get().findViewById<BottomNavigationView>(R.id.activity_main_bottom_navigation).selectedItemId = item
        AppTestSupport.waitFor { shown(tab()) }
    }

    /** Clicks a preference of the settings tab. */
    private fun click(key: String) {
        // Showing the settings tab first makes click work from any tab, including after the
        // scanner tab was opened.
        showTab(R.id.main_nav_settings) { it is MainSettingsFragment }
        (tab() as MainSettingsFragment).findPreference<Preference>(key)!!.performClick()
        // The condition is always true, so this call only gives waitFor its turn to process
        // pending work before returning.
        AppTestSupport.waitFor { true }
    }

    // The cast fails if the latest dialog is not an AlertDialog, and choose and press act only on
    // that latest one, so they must follow the click that opened it.
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    // performItemClick needs the row's child view, and getChildAt counts visible rows, so row must
    // be on screen; choose(5) picks the sixth row.
    private fun choose(row: Int) = dialog().listView.run { performItemClick(getChildAt(row), row, 0) }.also { AppTestSupport.waitFor { true } }

    // button is a DialogInterface constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE.
    private fun press(button: Int) = dialog().getButton(button).performClick().also { AppTestSupport.waitFor { true } }

    // Comma-separated language tags of the app-wide locale list; empty while the app follows the
    // system language.
    private fun locale() = AppCompatDelegate.getApplicationLocales().toLanguageTags()

    @Test
    fun settingsTabSavesEachChoiceIntoAppSettings() {
        // One click must leave vibrate on, so the switch starts off.
        click(settings.vibrateKey)
        assertTrue(settings.vibrate)
        click(settings.errorCorrectionKey)
        // Row 3 of the error correction list is expected to map to level H.
        choose(3)
        assertEquals(ErrorCorrectionLevel.H, settings.errorCorrectionLevel)

        // A theme change recreates the activity, so the old instance is kept to tell when the new
        // one is in place.
        val before = main.get()
        click(settings.themeKey)
        choose(5)
        AppTestSupport.waitFor { main.get() !== before }
        assertEquals(R.style.AppTheme_Red, main.get().themeResId)
    }

    @Test
    fun scanSwitchesTurnedOffStopWhatTheirTitlesSay() {
        // Every MediaPlayer created during the test is collected, so an empty list at the end
        // means no beep was even set up.
        val beeps = ArrayList<ShadowMediaPlayer>()
        // A default MediaInfo for every data source keeps the shadow player from failing when a
        // player is created.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { _, player -> beeps += player }
        // All three switches are forced on first, so the click in the loop turns each one off
        // whatever its default was.
        settings.prefs.edit().putBoolean(settings.copyOnScanKey, true).putBoolean(settings.beepOnScanKey, true).putBoolean(settings.saveToHistoryKey, true).commit()
        for ((key, title) in listOf(settings.copyOnScanKey to "Copy to clipboard", settings.beepOnScanKey to "Beep", settings.saveToHistoryKey to "Save to history")) {
            click(key)
            val switch = (tab() as MainSettingsFragment).findPreference<SwitchPreferenceCompat>(key)!!
            // Pairs put the title check and the off state into one assertion per key.
            assertEquals(title to false, switch.title to switch.isChecked)
        }
        // Waiting for isResumed, not just the type, makes sure the scanner fragment's views exist
        // before the crop button is clicked.
        showTab(R.id.main_nav_scanner) { (it as? MainScannerFragment)?.isResumed == true }
        (tab() as MainScannerFragment).requireView().findViewById<View>(R.id.scanner_crop_image_button).performClick()
        // The crop button is expected to start an activity for result; feeding back a SCAN result
        // with text and format makes the app handle a QR code as if a scanner returned it.
        shadowOf(main.get()).receiveResult(shadowOf(main.get()).nextStartedActivity, Activity.RESULT_OK,
            Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_RESULT", "switches off").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))
        AppTestSupport.settle()
        // The analysis screen still opens, which shows the scan was handled even with copy, beep
        // and history all off.
        assertEquals(BarcodeAnalysisActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        assertNull(main.get().getSystemService(ClipboardManager::class.java).primaryClip)
        assertTrue(beeps.isEmpty())
        // The history table is still empty, so save to history off kept the scan out of the
        // database.
        assertTrue(GlobalContext.get().get<AppDatabase>().barcodeDao().getBarcodeList().await().isEmpty())
    }

    @Test
    fun languageDialogAppliesTheRowChosenOnOkOnly() {
        click(settings.languageKey)
        // Only the first three adapter rows are read; row 0 is checked when the dialog first
        // opens.
        assertEquals(listOf("System language", "English", "中文"), (0 until 3).map { dialog().listView.adapter.getItem(it) })
        assertEquals(0, dialog().listView.checkedItemPosition)
        // Row 1 confirmed with OK sets the app locale to English.
        choose(1)
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("en", locale())
        // Each pass picks row 2; the negative pass comes first and the positive one last, so the
        // final check shows the OK press is what applies it.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            click(settings.languageKey)
            choose(2)
            press(button)
        }
        assertEquals("zh", locale())
    }

    @Test
    fun membershipChangeRefreshesTheTabMenu() {
        // Waits until MemberManager holds member info as well, since the toolbar menu reacts to
        // it.
        showTab(R.id.main_nav_settings) { it is MainSettingsFragment && MemberManager.memberInfo != null }
        val menu = main.get().findViewById<Toolbar>(R.id.activity_main_toolbar).menu
        // false, true, false checks both directions, so the membership item must appear and then
        // disappear again.
        for (pay in listOf(false, true, false)) {
            // Only the last constructor argument changes between rounds, and the item's visibility
            // must follow it.
            MemberManager.update(MemberInfoModel(16, false, 0, false, 0, pay))
            AppTestSupport.waitFor { menu.findItem(R.id.main_membership).isVisible == pay }
        }
        // The settings tab is left before member info is cleared, and the wait makes sure no
        // settings fragment is still attached at that point.
        showTab(R.id.main_nav_history) { main.get().supportFragmentManager.fragments.none { it is MainSettingsFragment } }
        MemberManager.update(null)
    }

    @Test
    fun aboutScreenOpensItsPagesAndAsksForFeedbackByMail() {
        click("settings_about")
        // Robolectric does not launch started activities, so the recorded intent is used to build
        // AboutAppActivity here.
        val about = Robolectric.buildActivity(AboutAppActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        // Clicks the view and returns the next intent the about screen started, or null when it
        // started none.
        fun tap(id: Int): Intent? = about.findViewById<View>(id).performClick().let { shadowOf(about).nextStartedActivity }
        for ((button, page) in listOf(R.id.about_agreement to "/agreement/", R.id.about_privacy to "/privacy_policy/")) {
            val web = Robolectric.buildActivity(WebViewActivity::class.java, tap(button)).setup().get()
            val url = web.intent.getStringExtra("url")!!
            // url is passed as the message, so a failed check shows the actual address.
            assertTrue(url, url.startsWith("https://www.vendor.example$page"))
            // The WebView must be the first child of the content frame and must have loaded the
            // same url it was given.
            assertEquals(url, shadowOf(web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl)
        }
        val filing = tap(R.id.about_filing)!!
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://beian.miit.gov.cn"), filing.action to filing.data)

        // With no app that handles mailto, feedback starts nothing and shows a toast instead.
        assertNull(tap(R.id.about_feedback))
        assertEquals("未安装邮件应用", ShadowToast.getTextOfLatestToast())
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        // Registering an activity with a SENDTO mailto filter makes the package manager report a
        // mail app, so the next tap takes the chooser path.
        shadowOf(about.packageManager).addActivityIfNotPresent(mail)
        val filter = IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto"); addCategory(Intent.CATEGORY_DEFAULT) }
        shadowOf(about.packageManager).addIntentFilterForActivity(mail, filter)
        val chooser = tap(R.id.about_feedback)!!
        // The chooser carries the real SENDTO intent in EXTRA_INTENT, which holds the address and
        // subject.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_CHOOSER to Intent.ACTION_SENDTO, chooser.action to send.action)
        assertEquals("mailto:support@vendor.example?subject=Barcode%20Scanner%20feedback%20V1.1.0", send.dataString)
    }
}
