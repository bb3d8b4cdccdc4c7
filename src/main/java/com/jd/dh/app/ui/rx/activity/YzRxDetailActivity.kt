/*
 * Shows one prescription by its id. The id comes from the yz_rx_id intent extra and defaults to
 * -1. initViews places the title bar below the translucent status bar and passes the id to a
 * YzRxDetailFragment hosted in rx_detail_fl. It starts with the button row invisible. The modify
 * button asks the fragment to open the edit screen through gotoYzOpenRxActivity and then closes
 * this one. showBottomButton lets callers show or collapse the button row.
 */
package com.jd.dh.app.ui.rx.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding.view.RxView
import com.jd.dh.app.DoctorHelperApplication
import com.jd.dh.app.ui.rx.fragment.YzRxDetailFragment
import com.jd.dh.base.ui.activity.BaseActivity
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.widget.TitleBuilder
import com.jd.yz.R
import java.util.concurrent.TimeUnit

class YzRxDetailActivity : BaseActivity() {
    private lateinit var rlTitlebar: ConstraintLayout
    /**
     * -1 means no id; it is also the default read when the intent lacks the extra.
     */
    private var rxId: Long = -1
    private lateinit var fragment: YzRxDetailFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_rx_detail
    }

    override fun initViews(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        rlTitlebar = findViewById(com.jd.tfy.R.id.rl_titlebar) as ConstraintLayout
        // The cast requires the title bar's parent to be a LinearLayout; the margin equals the
        // status bar height so the bar sits below it.
        val layoutParams : LinearLayout.LayoutParams = rlTitlebar.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context())
        rlTitlebar.layoutParams = layoutParams
        initTitle()
        // Runs before initFragment so the bundle carries the parsed id.
        parseIntent()
        initFragment()
        setListener()
        var mRxBtnLl: LinearLayout = findViewById(R.id.rx_btn_ll) as LinearLayout
        mRxBtnLl.visibility = View.INVISIBLE
    }

    override fun useTransparentStatusBar(): Boolean {
        return false
    }

    private fun initTitle() {
        TitleBuilder(this).setTitleText("处方详情")
                .setTitleTextColor(this, R.color.white)
                .setTitleBgRes(resources.getColor(R.color.transparent))
                .setLeftImage(R.drawable.navigationbar_back)
                .setLeftOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        finish()
                    }
                })
    }

    private fun parseIntent() {
        if (intent != null) {
            rxId = intent.getLongExtra("yz_rx_id", -1)
        }
    }

    private fun initFragment() {
        var bundle = Bundle()
        // Always written, so the fragment sees -1 when no id arrived.
        bundle.putLong("yz_rx_id", rxId)
        fragment = YzRxDetailFragment()
        fragment.arguments = bundle
        switchContent(fragment, R.id.rx_detail_fl)
    }

    private fun setListener() {
        var modifyTx: TextView = findViewById(R.id.modify_rx_tx) as TextView
        // Taps within 500 ms of an accepted tap are dropped, so one quick double tap opens the
        // editor once.
        addDisposable(RxView.clicks(modifyTx).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe{
            // An id of -1 or 0 makes the tap do nothing, and the screen stays open.
            if (rxId > 0) {
                fragment.gotoYzOpenRxActivity(this@YzRxDetailActivity, rxId, true)
                finish()
            }
        })
    }

    /**
     * Hiding uses GONE, which frees the row's space, unlike the INVISIBLE state set in initViews.
     */
    public fun showBottomButton(isShow : Boolean) {
        if (isShow) {
            var mRxBtnLl: LinearLayout = findViewById(R.id.rx_btn_ll) as LinearLayout
            mRxBtnLl.visibility = View.VISIBLE
        } else {
            var mRxBtnLl: LinearLayout = findViewById(R.id.rx_btn_ll) as LinearLayout
            mRxBtnLl.visibility = View.GONE
        }
    }
}
