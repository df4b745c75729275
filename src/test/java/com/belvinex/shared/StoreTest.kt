/*
 * Robolectric tests of the store screen, driven through the Backend object, and of the web view
 * activity's JavaScript confirm. openStore() registers one listener on the global MemberManager
 * before the activity starts, so memberUpdates records every membership change the screen causes.
 * tearDown removes that listener and resets AppTestSupport, so neither leaks into the next test.
 * Loading runs asynchronously, so each step waits for its visible effect before acting. toastAfter
 * returns the text of the toast that a click shows.
 */
package com.belvinex.shared

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.model.MemberInfoModel
import backend.Backend
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.subscribe.StoreActivity
import com.belvinex.shared.ui.webview.WebViewActivity
import com.belvinex.shared.viewmodel.PayViewModel
import com.bradelin.scanner.AppTestSupport
import com.bradelin.scanner.AppTestSupport.toastAfter
import com.bradelin.scanner.R
import member.MemberManager
import model.PayOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The store (payment check, restore, member updates) and the web view's JS confirm. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val memberUpdates = ArrayList<MemberInfoModel?>()
    /**
     * A single lambda instance, so removeListener finds the same object that addListener stored;
     * lambdas compare by identity.
     */
    private val listener: (MemberInfoModel?) -> Any? = { memberUpdates.add(it) }

    @After
    fun tearDown() {
        MemberManager.removeListener(listener)
        AppTestSupport.reset()
    }

    private fun openStore(): StoreActivity {
        MemberManager.addListener(listener)
        return Robolectric.buildActivity(StoreActivity::class.java).setup().get()
    }

    @Test
    fun orderCountsAsPaidOnlyOncePaymentHasArrived() {
        val store = openStore()
        val binding = store.binding
        // Products arrive asynchronously; two buttons mean the list has loaded.
        AppTestSupport.waitFor { binding.products.childCount == 2 }
        assertEquals("Member for a month  6.00", (binding.products.getChildAt(0) as Button).text.toString())
        // ViewModelProvider on the same activity returns the store's existing PayViewModel.
        val payViewModel = ViewModelProvider(store)[PayViewModel::class.java]
        fun buy(): PayOrder {
            binding.products.getChildAt(0).performClick()
            // Waits for the new order and for the check button to be enabled again.
            AppTestSupport.waitFor { payViewModel.order.value != null && binding.checkButton.isEnabled }
            // Then waits for the progress dialog to close before the order is read.
            AppTestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
            return payViewModel.order.value as PayOrder
        }

        // The first order stays unpaid: checking it grants no membership and leaves the check
        // button disabled.
        val unpaid = buy()
        assertEquals(store.getString(R.string.shared_store_order, unpaid.orderSn, "6.00"), binding.orderText.text.toString())
        assertEquals(store.getString(R.string.pay_result_unpaid), toastAfter { binding.checkButton.performClick() })
        assertFalse(MemberManager.isMember())
        assertFalse(binding.checkButton.isEnabled)

        val paid = buy()
        // Marks this order number as paid in Backend, so the next check succeeds and the
        // membership reaches MemberManager and the listener.
        Backend.markPaid(paid.orderSn)
        assertEquals(store.getString(R.string.pay_result_paid), toastAfter { binding.checkButton.performClick() })
        assertTrue(MemberManager.isMember())
        assertTrue(memberUpdates.last()!!.isMember)
    }

    @Test
    fun restoreByOrderNumberClosesOnlyWhenThePurchaseIsRestored() {
        val store = openStore()
        store.binding.restoreButton.performClick()
        AppTestSupport.waitFor { store.supportFragmentManager.findFragmentById(R.id.shared_store_fragment) is RestoreFragment }
        // The input has padding spaces, yet the restore below still matches order A100.
        store.findViewById<EditText>(R.id.shared_restore_order_input).setText(" A100 ")
        val restore = store.findViewById<Button>(R.id.shared_restore_button)

        // A100 is not paid yet, so this restore fails and the fragment stays open.
        toastAfter { restore.performClick() }
        assertTrue(store.supportFragmentManager.findFragmentById(R.id.shared_store_fragment) is RestoreFragment)
        assertFalse(MemberManager.isMember())

        Backend.markPaid("A100")
        assertEquals(store.getString(R.string.restore_success), toastAfter { restore.performClick() })
        // A successful restore removes the fragment from its container.
        AppTestSupport.waitFor { store.supportFragmentManager.findFragmentById(R.id.shared_store_fragment) == null }
        assertTrue(MemberManager.isMember())
        assertTrue(memberUpdates.last()!!.isMember)
    }

    @Test
    fun pageConfirmIsAnsweredByTheDialog() {
        val url = "https://pages.example/agreement"
        // The page address is passed in the url extra.
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("url", url)).setup().get()
        // The web view is the first child of the content frame.
        val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        var answer: Boolean? = null
        // onJsConfirm returns true when the app handles the confirm itself; the receiver lambda
        // records the user's choice.
        assertTrue(shadowOf(webView).webChromeClient.onJsConfirm(webView, url, "Leave the page?", JsResult { answer = it.result }))

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Leave the page?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling delivers the click to the dialog's listener, which confirms the JsResult.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, answer)
    }
}
