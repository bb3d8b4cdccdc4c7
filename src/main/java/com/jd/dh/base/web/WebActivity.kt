/*
 * Screen that hosts a WebFragment loading the URL from the "web_url" intent extra, below a title
 * bar. The fragment reports title, progress and page start or finish through the listener
 * callbacks, which update the title text and the progress bar. Back presses go through the web
 * history while the fragment allows it and otherwise close the screen. setStyle switches the title
 * bar between a white look with dark icons and a drawable background with white text and icons.
 */
package com.jd.dh.base.web

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.jd.dh.app.utils.AndroidBug5497Workaround
import com.jd.dh.base.ui.activity.BaseTitleActivity
import com.jd.yz.R
import com.tencent.smtt.sdk.WebView

open class WebActivity : BaseTitleActivity(), WebFragment.OnWebViewChangeListener {

    /**
     * Assigned in contentInit, so onBackPressed depends on contentInit having run first.
     */
    private lateinit var fragment: WebFragment
    @JvmField
    var isSkipWeb=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidBug5497Workaround.assistActivity(this)
    }


    fun setStyle(style: String?) {
        // Returns early so a closing screen does not restyle its views.
        if (isFinishing) {
            return
        }
        style?.apply {
            runOnUiThread {
                // "0" gives the white bar, "1" the drawable bar, and any other value changes
                // nothing.
                when (this) {
                    "0" -> {
                        findViewById<LinearLayout>(R.id.flTitleWrapper).setBackgroundColor(Color.WHITE)
                        builder.setLeftImage(R.drawable.img_web_back)
                        builder.setLeftImage1(R.drawable.img_close_black)
                        builder.setTitleTextColor(this@WebActivity, R.color.black)
                    }
                    "1" -> {
                        findViewById<LinearLayout>(R.id.flTitleWrapper).setBackgroundResource(R.drawable.shape_title_bar_bg)
                        builder.setTitleTextColor(this@WebActivity, R.color.white)
                        builder.setLeftImage1(R.drawable.img_close_white)
                        builder.setLeftImage(R.drawable.img_web_back_white)
                    }
                }
            }

        }

    }

    override fun contentInit() {
        val bundle = Bundle()
        // A missing extra puts a null URL into the arguments.
        bundle.putString(WebFragment.WEB_PARAM_URL, intent.getStringExtra("web_url"))
        fragment = WebFragment()
        fragment.arguments = bundle
        switchContent(fragment, R.id.webFl)
    }

    override fun initTitle() {
        builder.setLeftImage(R.drawable.img_web_back)
            .setLeftOnClickListener(View.OnClickListener {
                finish()
            }).setLeftImage1(R.drawable.img_close_black, View.OnClickListener{
                finish()
            }).setTitleText("")
    }

    override fun useDark(): Boolean {
        return true
    }

    override fun getLayoutContentId(): Int {
        return R.layout.activity_web
    }

    override fun getLayoutId(): Int {
        return R.layout.base_title_activity_for_web
    }

    override fun onBackPressed() {
        if(isSkipWeb){
            isSkipWeb=false
            finish()
            return
        }
        // A true result goes back one page in the WebView instead of closing.
        if (!fragment.onBackPressed()) {
            finish()
        } else {
            fragment.webView.goBack()
        }
    }

    override fun onWebViewTitleChanged(view: WebView, title: String) {
        builder.setTitleText(title)
    }

    override fun onWebViewProgressChanged(newProgress: Int) {
        val webPb = findViewById<ProgressBar>(R.id.webPb)
        // For example, 40 shows the bar at 40, while 100 hides it.
        if(newProgress>=100){
            webPb.visibility = View.GONE
        }else{
            if (webPb .visibility == View.GONE)
                webPb.visibility = View.VISIBLE
            webPb.progress = newProgress//设置进度值
        }

    }

    override fun onWebViewPageStarted() {
        // Page start and finish show and hide the bar on their own, apart from the progress
        // values.
        findViewById<ProgressBar>(R.id.webPb).visibility = View.VISIBLE
    }

    override fun onWebViewPageFinished() {
        findViewById<ProgressBar>(R.id.webPb).visibility = View.GONE

    }

}
