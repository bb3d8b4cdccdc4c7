/*
 * Shows a list fragment for one diagnosis id taken from the launching intent, under a transparent
 * title bar that is pushed down by the status bar height. initViews runs its steps in a fixed
 * order: offset the title bar, read the intent extras, build the title from the patient name, then
 * attach the fragment with the diagnosis id in its arguments. Because useEventBus returns true, a
 * GoToRxDetailEvent handed to onEvent opens the detail screen for the event's rx id.
 */
package com.jd.dh.app.ui.inquiry.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.jd.dh.app.DoctorHelperApplication
import com.jd.dh.app.Navigater
import com.jd.dh.app.api.yz.event.GoToRxDetailEvent
import com.jd.dh.app.ui.inquiry.fragment.PatientRxListFragment
import com.jd.dh.base.ui.activity.BaseActivity
import com.jd.dh.base.widget.TitleBuilder
import com.jd.tfy.R

class PatientRxListActivity : BaseActivity() {
    private var diagId: Long = -1
    private var patientName: String? = ""
    private lateinit var rlTitlebar: ConstraintLayout
    private lateinit var fragment: PatientRxListFragment

    override fun initViews(savedInstanceState: Bundle?) {
        rlTitlebar = findViewById(R.id.rl_titlebar)
        // The cast assumes the title bar's parent is a LinearLayout; any other parent would throw
        // ClassCastException here.
        val mLp = rlTitlebar.layoutParams as LinearLayout.LayoutParams
        mLp.topMargin = com.jd.dh.base.utils.StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context())
        rlTitlebar.layoutParams = mLp
        // parseIntent must run before initTitle and initFragment, because both read the fields it
        // sets.
        parseIntent()
        initTitle()
        initFragment()
    }

    private fun initTitle() {
        var title: String
        // isEmpty also covers null, which getStringExtra returns when the name extra is absent;
        // otherwise the name is prefixed with no separator.
        if (TextUtils.isEmpty(patientName)) {
            title = "处方列表"
        } else {
            title = patientName + "处方列表"
        }
        TitleBuilder(this)
                .setTitleText(title)
                .setTitleTextColor(this, com.jd.yz.R.color.white)
                .setTitleBgRes(resources.getColor(com.jd.yz.R.color.transparent))
                .setLeftImage(com.jd.yz.R.drawable.navigationbar_back)
                .setLeftOnClickListener(View.OnClickListener { finish() })
    }

    private fun parseIntent() {
        intent?.let {
            // A missing extra leaves -1, which is passed on to the fragment unchanged.
            diagId = it.getLongExtra("yz_rx_diagid", -1L)
            patientName = it.getStringExtra("yz_or_patientname")
        }
    }

    private fun initFragment() {
        val bundle = Bundle()
        bundle.putLong("yz_rx_diagid", diagId)
        fragment = PatientRxListFragment()
        fragment.arguments = bundle
        switchContent(fragment, com.jd.yz.R.id.patientRxlistFl)
    }

    fun onEvent(event: GoToRxDetailEvent) {
        Navigater.gotoYzRxDetailActivity(this, event.rxId)
    }


    override fun getLayoutId(): Int {
        return com.jd.yz.R.layout.activity_patient_rxlist
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
