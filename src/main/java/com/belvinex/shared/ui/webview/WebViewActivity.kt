/*
 * Makes a single WebView the whole content and loads the url extra. Without that extra, the view
 * stays blank.
 */
package com.belvinex.shared.ui.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.launcher.ads.DialogClickListener
import com.belvinex.shared.ui.base.BaseActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Shows the page of the extra "url"; the page's confirm() asks the user (DialogClickListener 2 confirms). */
class WebViewActivity : BaseActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // JavaScript must be on for the page's confirm() to reach onJsConfirm below.
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            // Returning true tells the WebView that this dialog will settle result. The negative
            // button and a cancel both call cancel, so the page's confirm() gets an answer on
            // every path.
            override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
                MaterialAlertDialogBuilder(this@WebViewActivity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, DialogClickListener(result, 2))
                    .setNegativeButton(android.R.string.cancel) { _, _ -> result.cancel() }
                    .setOnCancelListener { result.cancel() }
                    .show()
                return true
            }
        }
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
