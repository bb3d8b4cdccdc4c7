/*
 * Shows the inquiry-form list, with man, child and woman template tiles that each open a web page
 * through Navigater.gotoYzWebActivityForResult. parseIntent reads the caller and the patient and
 * doctor IDs from intent extras and turns them into urlParam, which every tile appends to its URL
 * when tapped. When the opened page returns RESULT_OK under request code 10030, this screen closes
 * itself only if it was opened from "im". The create buttons only show a toast, and the table
 * container and its title are hidden when CommonUtil.isTjzfy() is true.
 */
package com.jd.dh.app.ui.inquiry.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jd.dh.app.DoctorHelperApplication
import com.jd.dh.app.Navigater
import com.jd.dh.app.utils.KeyBoardUtils
import com.jd.dh.base.ui.activity.BaseActivity
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.utils.ToastUtil
import com.jd.dh.base.widget.TitleBuilder
import com.jd.tfy.R

import jd.cdyjy.inquire.util.CommonUtil

/**
 * @desc  问诊单列表 - 支持问诊单的列表和问诊单的填写
 */
class InquiryTableActivity: BaseActivity() {

    private lateinit var rlTitlebar: ConstraintLayout

    /**
     * These defaults hold only until parseIntent runs, which overwrites all three from the intent;
     * from may then be null.
     */
    private var from: String? = "list"
    private var patientId: Long? = -1
    private var doctorId: Long? = -1
    /**
     * Stays "from=list" unless from is "im", so the patient and doctor IDs are sent only in the im
     * case.
     */
    private var urlParam = "from=list"

    override fun getLayoutId(): Int {
        return com.jd.yz.R.layout.activity_inquiry_table
    }

    override fun useTransparentStatusBar(): Boolean {
        return false
    }

    override fun initViews(savedInstanceState: Bundle?) {
        rlTitlebar = findViewById(R.id.rl_titlebar)
        // The cast assumes the title bar sits in a LinearLayout; any other parent type throws
        // ClassCastException.
        val layoutParams = rlTitlebar.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context())
        rlTitlebar.layoutParams = layoutParams
        var visibilityFlag = View.VISIBLE
        // One shared flag is applied to both the table container and its title, so they are always
        // shown or hidden together.
        if (CommonUtil.isTjzfy()) {
            visibilityFlag = View.GONE
        }
        findViewById<ConstraintLayout>(com.jd.yz.R.id.inquiry_table_container).visibility = visibilityFlag
        findViewById<TextView>(com.jd.yz.R.id.inquiry_table_title).visibility = visibilityFlag

        parseIntent()
        initTitle()
        setListener()
    }

    private fun parseIntent(){
        from = intent.getStringExtra("yz_inquiry_tab_from")
        patientId = intent.getLongExtra("yz_inquiry_patientid", -1L)
        doctorId = intent.getLongExtra("yz_inquiry_doctorid", -1L)

        // E.g. from = "im", patientId = 12 and doctorId = 34 give
        // "from=im&patientId=12&doctorId=34".
        if(!TextUtils.isEmpty(from) && "im" == from) {
            urlParam = "from=im&patientId=$patientId&doctorId=$doctorId"
        }
    }

    private fun initTitle(){
        StatusBarUtil.setTranslucentForImageViewInFragment(this,0,null)
        // Tapping the left back image finishes the activity without setting a result.
        TitleBuilder(this)
            .setTitleText("问诊单")
            .setTitleTextColor(this,com.jd.yz.R.color.white)
            .setTitleBgRes(resources.getColor(com.jd.yz.R.color.transparent))
            .setLeftImage(com.jd.yz.R.drawable.navigationbar_back)
            .setLeftOnClickListener {
                finish()
            }
    }

    private fun setListener(){
        // All four create controls share the same double-tap guard and toast, so none of them
        // navigates anywhere.
        findViewById<ImageView>(com.jd.yz.R.id.inquiry_empty_create_iv).setOnClickListener {
            if(KeyBoardUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            ToastUtil.show("功能暂未开启")
        }
        findViewById<TextView>(com.jd.yz.R.id.inquiry_empty_create_tv).setOnClickListener {
            if(KeyBoardUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            ToastUtil.show("功能暂未开启")
        }
        findViewById<ImageView>(com.jd.yz.R.id.inquiry_exist_create_iv).setOnClickListener {
            if(KeyBoardUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            ToastUtil.show("功能暂未开启")
        }
        findViewById<TextView>(com.jd.yz.R.id.inquiry_exist_create_tv).setOnClickListener {
            if(KeyBoardUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            ToastUtil.show("功能暂未开启")
        }

        // Each tile reads urlParam when it is tapped, e.g. the man tile in list mode opens
        // .../inquiryScale/350218458076160?from=list.
        findViewById<ConstraintLayout>(com.jd.yz.R.id.inquiry_table_man_cl).setOnClickListener {
            if(KeyBoardUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            Navigater.gotoYzWebActivityForResult(this@InquiryTableActivity,
                "https://doctor.example/doctor/diagScale/inquiryScale/$MAN_TOOL_ID?$urlParam")
        }
        findViewById<ConstraintLayout>(com.jd.yz.R.id.inquiry_table_child_cl).setOnClickListener {
            if(KeyBoardUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            Navigater.gotoYzWebActivityForResult(this@InquiryTableActivity,
                "https://doctor.example/doctor/diagScale/inquiryScale/$CHILD_TOOL_ID?$urlParam")
        }
        findViewById<ConstraintLayout>(com.jd.yz.R.id.inquiry_table_female_cl).setOnClickListener {
            if(KeyBoardUtils.isFastDoubleClick()){
                return@setOnClickListener
            }
            Navigater.gotoYzWebActivityForResult(this@InquiryTableActivity,
                "https://doctor.example/doctor/diagScale/inquiryScale/$WOMAN_TOOL_ID?$urlParam")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On an OK result the screen closes only in the im case, returning control to the screen
        // that opened it; in list mode it stays open for another choice.
        if(requestCode == 10030 && resultCode == Activity.RESULT_OK) {
            //关闭当前页
            if(!TextUtils.isEmpty(from) && "im" == from) {
                finish()
            }
        }
    }

    /**
     * Each ID becomes the last path segment of its tile's URL.
     */
    companion object{
        /** 儿童问诊单ID */
        const val CHILD_TOOL_ID = 350218458051589L

        /** 男性问诊单ID */
        const val MAN_TOOL_ID = 350218458076160L

        /** 女性问诊单ID */
        const val WOMAN_TOOL_ID = 350218458076161L
    }
}
