/*
 * Shows a prescription passed in the intent for review before it is submitted. initViews makes the
 * status bar translucent, pushes the title bar below it, reads the YzRxEntity and hosts a
 * YzReviewRxFragment with it. It then wires the modify and submit buttons. The button row stays
 * invisible until queryRxMoneySuccess is called. Submitting is delegated to the fragment's
 * submitTcmRx, and openRxSuccess sets result code 2000 and closes the screen.
 */
package com.jd.dh.app.ui.rx.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding.view.RxView
import com.jd.dh.app.DoctorHelperApplication
import com.jd.dh.app.api.yz.bean.response.YzRxEntity
import com.jd.dh.app.ui.prescription.template.ev.ModifyRxEvent
import com.jd.dh.app.ui.rx.fragment.YzReviewRxFragment
import com.jd.dh.base.ui.activity.BaseActivity
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.widget.TitleBuilder
import com.jd.yz.R
import de.greenrobot.event.EventBus
import java.util.concurrent.TimeUnit

class YzReviewRxActivity : BaseActivity() {
    private lateinit var rlTitlebar: ConstraintLayout
    private lateinit var fragment: YzReviewRxFragment
    private var rxEntity: YzRxEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_review_rx
    }

    override fun initViews(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        // Looked up with an id from com.jd.tfy.R; the cast on the next line requires the title
        // bar's parent to be a LinearLayout.
        rlTitlebar = findViewById(com.jd.tfy.R.id.rl_titlebar) as ConstraintLayout
        val layoutParams : LinearLayout.LayoutParams = rlTitlebar.layoutParams as LinearLayout.LayoutParams
        // The status bar is translucent, so without a top margin equal to its height the title bar
        // would draw underneath it.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context())
        rlTitlebar.layoutParams = layoutParams
        initTitle()
        // Must run before initFragment, which reads rxEntity to build the fragment arguments.
        parseIntent()
        initFragment()
        setListener()
        val mRxBtnLl: LinearLayout = findViewById(R.id.rx_btn_ll) as LinearLayout
        // INVISIBLE keeps the row's space in the layout while hiding the buttons.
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
            // as? gives null when the extra is missing or is not a YzRxEntity.
            rxEntity = intent.getSerializableExtra("yz_rx_entity") as? YzRxEntity
        }
    }

    private fun initFragment() {
        var bundle = Bundle()
        // Without an entity the fragment receives an empty bundle.
        if (rxEntity != null) {
            bundle.putSerializable("yz_rx_entity", rxEntity)
        }
        fragment = YzReviewRxFragment()
        fragment.arguments = bundle
        switchContent(fragment, R.id.review_rx_fl)
    }

    private fun setListener() {
        var modifyTx: TextView = findViewById(R.id.modify_rx_tx) as TextView
        modifyTx.setOnClickListener(View.OnClickListener {
            // Requires an entity from the intent; if rxEntity is null, the !! throws before the
            // event is posted.
            EventBus.getDefault().post(ModifyRxEvent(rxEntity!!.rxId))
            finish()
        })
        var submitRxTx: TextView = findViewById(R.id.submit_rx_tx) as TextView
        // throttleFirst passes one tap and drops the rest for 500 ms: taps at 0, 200 and 600 ms
        // submit at 0 and 600 only.
        addDisposable(RxView.clicks(submitRxTx).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            fragment.submitTcmRx()
        })
    }

    public fun openRxSuccess() {
        // Once the activity is finishing, a repeated call neither sets the result again nor calls
        // finish again.
        if (!isFinishing()) {
            setResult(2000)
            finish()
        }
    }

    public fun queryRxMoneySuccess(){
        val mRxBtnLl: LinearLayout = findViewById(R.id.rx_btn_ll) as LinearLayout
        mRxBtnLl.visibility = View.VISIBLE
    }
}
