/*
 * Hosts a WebView inside a fragment. init() finds the view, turns on JavaScript and DOM storage,
 * sets up the chrome and view clients, adds the page bridge, and then loads the url from the
 * arguments. Title, progress and page start/finish events go to the host activity if it implements
 * OnWebViewChangeListener; otherwise they are dropped. The host calls onBackPressed() to ask
 * whether the page can go back in its history, and onDestroyView() destroys the WebView.
 */
package com.jd.dh.base.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.jd.dh.base.ui.fragment.BaseFragment
import com.jd.dh.base.web.bridge.JSBridge
import com.jd.yz.R
import com.tencent.smtt.sdk.WebView

/**
 * 网页Fragment：加载参数中的url，把标题、进度和加载状态通知给宿主Activity（OnWebViewChangeListener）
 */
class WebFragment : BaseFragment() {

    companion object {
        /**
         * Arguments key for the start url; shouldOverrideUrlLoading also reads it to compare
         * hosts.
         */
        const val WEB_PARAM_URL = "web_param_url"
    }

    interface OnWebViewChangeListener {
        fun onWebViewTitleChanged(view: WebView, title: String)

        fun onWebViewProgressChanged(newProgress: Int)

        fun onWebViewPageStarted()

        fun onWebViewPageFinished()
    }

    /**
     * Set in init(); because it is lateinit, touching it before init(), for example through
     * onBackPressed(), throws.
     */
    lateinit var webView: WebView

    override fun getLayoutId(): Int {
        return R.layout.fragment_web
    }

    override fun init() {
        webView = mRootView.findViewById(R.id.webView)
        // Resolved once here: if the host does not implement the interface, the listener is null
        // and every event below is skipped.
        val listener = activity as? OnWebViewChangeListener
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: android.webkit.WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // Null or empty titles are not passed on, so the host keeps its last title; the
                // fragment's own webView is passed, not the callback's view.
                if (!title.isNullOrEmpty()) {
                    listener?.onWebViewTitleChanged(webView, title)
                }
            }

            override fun onProgressChanged(view: android.webkit.WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                listener?.onWebViewProgressChanged(newProgress)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: android.webkit.WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                listener?.onWebViewPageStarted()
            }

            override fun onPageFinished(view: android.webkit.WebView, url: String?) {
                super.onPageFinished(view, url)
                listener?.onWebViewPageFinished()
            }

            // Another site opens in the browser, where pages cannot reach the bridge.
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView, url: String?): Boolean {
                // The link stays in the WebView (false) only when its host equals the start url's
                // host. A link on the start host loads here; a link on any other host goes to the
                // ACTION_VIEW intent below.
                if (Uri.parse(url).host == Uri.parse(arguments?.getString(WEB_PARAM_URL) ?: "").host) return false
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
        }
        // Same bridge name as NativeWebActivity, so pages call the app the same way in both.
        webView.addJavascriptInterface(JSBridge(activity, webView), "HnPatientCommon")
        // Loaded last, after the clients and the bridge are in place, so the first page already
        // gets callbacks and can reach the bridge; with no url argument nothing loads.
        arguments?.getString(WEB_PARAM_URL)?.let { webView.loadUrl(it) }
    }

    /**
     * @return true when the page has history to go back to; the host then calls webView.goBack()
     */
    fun onBackPressed(): Boolean {
        return webView.canGoBack()
    }

    override fun onDestroyView() {
        webView.destroy()
        super.onDestroyView()
    }
}
