/*
 * Shows a phone inquiry for one diagnosis id read from the intent, with the doctor's details from
 * Contants.docInfo and the patient's details loaded by YzPhoneInquireViewModel. The activity only
 * asks the view model for work (load detail, retry, call) and reacts to its LiveData states.
 * loadingState drives a loading dialog, inquiryDetailState and needRetryState switch between the
 * content and retry layouts, callingState toggles the call button, and finishState leaves the
 * screen. The back icon and finishState both exit through onBackPressed, which returns RESULT_OK
 * to the caller.
 */
package com.jd.dh.app.ui.phone

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.jd.dh.app.Bean.InquiryDetailEntity
import com.jd.dh.app.config.Contants
import com.jd.dh.app.dialog.LoadingDialogUtil
import com.jd.dh.app.widgets.GlideRoundTransform
import com.jd.dh.base.ui.activity.BaseActivity
import com.jd.yz.R

class YzPhoneInquireActivity : BaseActivity() {

    /**
     * Created on first use and scoped to this activity, so the same view model serves all the
     * listeners and observers below.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(YzPhoneInquireViewModel::class.java)
    }

    /**
     * Loading dialog last opened by the loadingState observer.
     */
    private var dialog: Dialog? = null

    override fun getLayoutId() = R.layout.activity_yz_phone_inquire

    override fun initViews(savedInstanceState: Bundle?) {
        // Without the extra the id is -1, which is passed on to the view model unchanged.
        val diagId = intent.getLongExtra("yz_rx_diagid", -1L)
        // Calls the private overload. It starts the detail request before the observers are
        // attached, and LiveData hands its latest value to an observer once that observer becomes
        // active.
        initViews(diagId)
        initEvents(diagId)
        observeVM()
    }

    private fun initViews(diagId: Long) {
        val tip2 = getString(R.string.app_call_phone_tip, "示例院")
        val highLight = SpannableString(tip2)
        // Colors the characters from index 8 up to, but not including, 19 of the formatted tip, so
        // that text must be at least 19 characters long or setSpan throws.
        highLight.setSpan(ForegroundColorSpan(Color.parseColor("#FFDA5856")), 8, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_tip2)
                .append(highLight)

        //显示医生信息
        Glide.with(this)
                .load(Contants.docInfo?.img)
                .placeholder(R.drawable.certify_default_avatar)
                .error(R.drawable.certify_default_avatar)
                .centerCrop()
                .transform(GlideRoundTransform(this, 100))
                .into(findViewById<ImageView>(R.id.iv_doctor_avatar))
        findViewById<TextView>(R.id.tv_doctor_name)
                .text = Contants.docInfo?.name
        findViewById<TextView>(R.id.tv_doctor_phone)
                .text = Contants.docInfo?.phone

        viewModel.getInquireDetail(diagId)
    }

    private fun initEvents(diagId: Long) {
        findViewById<ImageView>(R.id.iv_back)
                .setOnClickListener { onBackPressed() }
        // Retry repeats the same detail request with the same id.
        findViewById<TextView>(R.id.tv_retry)
                .setOnClickListener { viewModel.getInquireDetail(diagId) }
        findViewById<TextView>(R.id.tv_call)
                .setOnClickListener { viewModel.call(diagId) }
    }

    private fun observeVM() {
        viewModel.loadingState
                .observe(this, Observer {
                    if (it == true) {
                        // Every true closes any dialog still open before showing a new one, so
                        // the reference always points at the only open dialog.
                        dialog?.let {
                            LoadingDialogUtil.close(it)
                        }
                        dialog = LoadingDialogUtil.show(this, null, "正在处理...")
                    } else {
                        dialog?.let {
                            LoadingDialogUtil.close(it)
                        }
                    }
                })
        // Null values are ignored. A loaded detail hides the retry layout, shows the content and
        // fills in the patient.
        viewModel.inquiryDetailState
                .observe(this, Observer {
                    it?.apply {
                        findViewById<LinearLayout>(R.id.layout_retry)
                                .visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.layout_content)
                                .visibility = View.VISIBLE
                        render(it)
                    }
                })
        // The emitted value is not read: any emission, null included, switches to the retry
        // layout.
        viewModel.needRetryState
                .observe(this, Observer {
                    findViewById<LinearLayout>(R.id.layout_retry)
                            .visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.layout_content)
                            .visibility = View.GONE
                })
        viewModel.callingState
                .observe(this, Observer {
                    // Only true counts as calling and disables the button. False or null restores
                    // the enabled call button.
                    if (it == true) {
                        //正在拨打电话
                        findViewById<ImageView>(R.id.iv_phone_state)
                                .setImageResource(R.drawable.ic_phone_enabled)
                        findViewById<TextView>(R.id.tv_call)
                                .setBackgroundResource(R.drawable.shape_inquire_solid_button_disable_bg)
                        findViewById<TextView>(R.id.tv_call)
                                .text = getString(R.string.phone_calling)
                        findViewById<TextView>(R.id.tv_call).isEnabled = false
                    } else {
                        //拨打电话之前的状态
                        findViewById<ImageView>(R.id.iv_phone_state)
                                .setImageResource(R.drawable.ic_phone_disabled)
                        findViewById<TextView>(R.id.tv_call)
                                .setBackgroundResource(R.drawable.shape_inquire_solid_button_bg)
                        findViewById<TextView>(R.id.tv_call)
                                .text = getString(R.string.phone_invoke_call)
                        findViewById<TextView>(R.id.tv_call).isEnabled = true
                    }
                })
        // Any emission leaves through onBackPressed, so the caller still gets RESULT_OK.
        viewModel.finishState
                .observe(this, Observer {
                    onBackPressed()
                })
    }

    private fun render(inquiryDetail: InquiryDetailEntity) {
        // patientSex 2 picks the female portrait, and every other value falls back to the male
        // one.
        Glide.with(this)
                .load(if (2 == inquiryDetail.patientSex) R.drawable.ic_cartoon_female_portrait else R.drawable.ic_cartoon_male_portrait)
                .placeholder(R.drawable.ic_cartoon_male_portrait)
                .error(R.drawable.ic_cartoon_male_portrait)
                .centerCrop()
                .transform(GlideRoundTransform(this, 100))
                .into(findViewById<ImageView>(R.id.iv_patient_avatar))
        findViewById<TextView>(R.id.tv_patient_name)
                .text = inquiryDetail.patientName
        findViewById<TextView>(R.id.tv_patient_phone)
                .text = inquiryDetail.patientPhone
    }

    /**
     * Skips the default back handling, so the result is always RESULT_OK, whether the user presses
     * back, taps the back icon, or the view model signals finish.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
