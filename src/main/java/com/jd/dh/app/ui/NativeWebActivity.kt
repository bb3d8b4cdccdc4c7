/*
 * Hosts one WebView page whose address comes from the "web_url" intent extra, under a title bar
 * with close and back buttons. initViews runs initSetting before initData, so the settings, both
 * clients and the JSBridge object are in place before the first load. The chrome client copies
 * page titles into the bar and drives the progress bar, and the view client toggles that same bar
 * on page start and finish. Back navigation walks the WebView history first and closes the
 * activity once none is left.
 */
package com.jd.dh.app.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.jd.dh.app.utils.KeyBoardUtils
import com.jd.dh.base.ui.activity.BaseActivity
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.utils.updateLayoutParams
import com.jd.dh.base.web.bridge.JSBridge
import com.jd.yz.R

class NativeWebActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_native_web
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The title frame gets a top margin equal to the status bar height, so it is not drawn
        // under the status bar.
        findViewById<FrameLayout>(R.id.flWebTitle).updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = StatusBarUtil.getStatusBarHeight(this@NativeWebActivity)
        }
        val closeView = findViewById<ImageView>(R.id.ivWebClose)
        // Returns early when KeyBoardUtils.isFastDoubleClick() reports a repeated tap, so rapid
        // repeat taps are ignored.
        closeView?.setOnClickListener {
            if(KeyBoardUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            finish()
        }

        val backView = findViewById<ImageView>(R.id.ivWebBack)
        backView?.setOnClickListener {
            clickBack()
        }
        initSetting()
        initData()
    }

    private fun initData() {
        val path = intent.getStringExtra("web_url")
        findViewById<WebView>(R.id.webview).loadUrl(path)
    }

    private fun initSetting() {
        val webView = findViewById<WebView>(R.id.webview)
        val setting = webView.settings

        // 设置WebView的默认文本编码
        setting.defaultTextEncodingName = "utf-8"
        //设置WebView可触摸放大缩小
        setting.builtInZoomControls = true
        //设置是否支持缩放
        setting.setSupportZoom(true)
        //为了让WebView支持JavaScript
        setting.javaScriptEnabled = true
        // 设置WebView是否允许访问 content URL
        setting.allowContentAccess = true
        // 设置WebView是否支持访问文件
        setting.allowFileAccess = true
        // mixedContentMode exists from API 21 on; NEVER_ALLOW stops an HTTPS page from loading
        // HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        /**
         * 不保存密码
         */
        setting.savePassword = false
        /**
         * 在 UserAgent 后追加客户端标识
         */
        val tag = " healthy-zhy-hn;zhy-hn;hn_doctor"
        setting.userAgentString = setting.userAgentString + tag
        /**
         * 设置网页布局类型：
         * 1、LayoutAlgorithm.NARROW_COLUMNS ： 适应内容大小
         * 2、LayoutAlgorithm.SINGLE_COLUMN:适应屏幕，内容将自动缩放
         */
        setting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // 支持 viewport 属性
        setting.useWideViewPort = true
        //缩放至屏幕的大小
        setting.loadWithOverviewMode = true
        setting.loadWithOverviewMode = true

        /**
         * 禁止通过file url加载的Javascript读取其他的本地文件
         */
        setting.allowFileAccessFromFileURLs = false
        /**
         * 禁止通过file url加载的Javascript访问任意来源的内容
         */
        setting.allowUniversalAccessFromFileURLs = false
        // LOAD_NO_CACHE sends every page load to the network, while DOM storage and the database
        // stay available to page scripts.
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        setting.domStorageEnabled = true
        setting.databaseEnabled = true

        setting.setAppCacheEnabled(true)
        val cacheSize = 20 * 1024 * 1024 // 20MB
        setting.setAppCacheMaxSize(cacheSize.toLong())
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // setWebContentsDebuggingEnabled is static, so on API 19 and later this turns remote
        // debugging off for every WebView in the process.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false)
        }

        val webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (!TextUtils.isEmpty(title)) {
                    val tvTitle = findViewById<TextView>(R.id.tvWebTitle)
                    tvTitle?.text = title
                }
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar hides; below that, a hidden bar is shown again and its value is
                // set, e.g. 40 shows the bar at 40.
                if (newProgress >= 100) {
                    findViewById<ProgressBar>(R.id.webPb).visibility =View.GONE
                } else {
                    if (findViewById<ProgressBar>(R.id.webPb).visibility == View.GONE) {
                        findViewById<ProgressBar>(R.id.webPb).visibility =View.VISIBLE
                    }
                    findViewById<ProgressBar>(R.id.webPb).progress = newProgress
                }
            }
        }

        webView.webChromeClient = webChromeClient

        val webViewClient = object : WebViewClient() {
            // These two callbacks share the progress bar with onProgressChanged, so whichever of
            // them runs last decides whether it is visible.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                findViewById<ProgressBar>(R.id.webPb)?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                findViewById<ProgressBar>(R.id.webPb)?.visibility = View.GONE
            }

            // Another site opens in the browser, where pages cannot reach the bridge.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (Uri.parse(url).host == Uri.parse(intent.getStringExtra("web_url") ?: "").host) return false
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
        }

        // The bridge below is exposed to page scripts as HnPatientCommon; because this runs before
        // initData loads the URL, the first page can already reach it.
        webView.webViewClient = webViewClient

        // js bridge
        findViewById<WebView>(R.id.webview).addJavascriptInterface(
            JSBridge(this, null), "HnPatientCommon"
        )
    }

    /**
     * Back is consumed when clickBack steps back in history; otherwise clickBack has already
     * called finish() and the default handling runs as well.
     */
    override fun onBackPressed() {
        if (!clickBack()) {
            super.onBackPressed()
        }
    }

    /**
     * Returns true after going one step back in WebView history; with no history it finishes the
     * activity and returns false. Only onBackPressed reads the result.
     */
    fun clickBack(): Boolean {
        val webView = findViewById<WebView>(R.id.webview)
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            finish()
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the WebView along with the activity releases its page and resources; ?. skips
        // this if the lookup returns null.
        findViewById<WebView>(R.id.webview)?.destroy()
    }
}
