/*
 * Hosts a WebView that loads the page from the "loadUrl" extra and copies each page title into the
 * title bar. Back presses move through web history before the screen closes.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.activity.BaseActivity
import com.ralvavio.y_minecenter.R
import kotlinx.android.synthetic.main.activity_web.*

/**
 * 网页：加载 extra "loadUrl"，标题取网页标题
 */
class WebActivity : BaseActivity(R.layout.activity_web) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.setBackListener { onBackPressed() }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                titleBar.setTitle(title ?: "")
            }
        }
        webView.loadUrl(intent.getStringExtra("loadUrl") ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy so it does not outlive the screen.
        webView.destroy()
        super.onDestroy()
    }
}
