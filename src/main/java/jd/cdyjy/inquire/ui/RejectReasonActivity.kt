/*
 * A screen where the doctor picks one reason for refusing or completing an inquiry. contentInit
 * injects the repository, reads the status, the inquiry id and the service type from the intent,
 * then loads the reason groups. refreshView turns every reason into a CheckBox row, and onClick
 * keeps at most one row checked through mCheckedBox, revealing a free-text field for the "other"
 * reason code. submitRequest sends the chosen code and text to the refuse or complete endpoint,
 * chosen by the status, and reports HANDLE_SUCCESS or HANDLE_FAILED through setResult.
 */
package jd.cdyjy.inquire.ui

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import com.jd.dh.app.DoctorHelperApplication
import com.jd.dh.app.api.Bean.DiagReason
import com.jd.dh.app.api.Bean.DiagReasonEntity
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber
import com.jd.dh.app.api.InquireRepository
import com.jd.dh.app.internal.di.modules.ControllerModule
import com.jd.dh.app.utils.ToastUtils
import com.jd.dh.base.ui.activity.BaseTitleActivity
import com.jd.yz.R
import kotlinx.android.synthetic.main.activity_new_reject_reason.*
import javax.inject.Inject

class RejectReasonActivity : BaseTitleActivity(), View.OnClickListener {

    companion object {
        const val REQ_PARAM_INQUIRY_STU = "inquiry_status"
        const val REQ_PARAM_INQUIRY_ID = "inquiry_id"
        const val REQ_PARAM_SERVICE_TYPE = "service_type"
        const val HANDLE_SUCCESS = 1
        const val HANDLE_FAILED = 2
    }

    override fun useDark() = true

    override fun getLayoutContentId(): Int = R.layout.activity_new_reject_reason

    @Inject
    lateinit var inquireRepository: InquireRepository

    /**
     * Status from the caller: the toasts treat 2 as refusal and 5 as completion, and submitRequest
     * calls the refuse endpoint only for 2.
     */
    private var mDiagStu: Int = 0
    /**
     * Falls back to -1 when the caller passes no id.
     */
    private var mInquireId: Long = 0
    private var mServiceType: Int = 0

    override fun contentInit() {
        // This injection must run before loadData, because inquireRepository is lateinit and
        // reading it earlier throws.
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(ControllerModule()).inject(this)
        intent?.let {
            mDiagStu = it.getIntExtra(REQ_PARAM_INQUIRY_STU, 0)
            mInquireId = it.getLongExtra(REQ_PARAM_INQUIRY_ID, -1)
            mServiceType = it.getIntExtra(REQ_PARAM_SERVICE_TYPE, 1)
            // This assignment runs after the property initializer at its declaration below, which
            // sets 0, so a reason with code 26 is treated as the "other" reason.
            otherReasonCode = 26
        }
        loadData()
    }

    private fun loadData() {
        // The dialog is dismissed in onCompleted on success or in onErrorCompleted on failure.
        getHelper().showRequestDialog(null)
        addDisposable(inquireRepository.getDiagReasonList(mDiagStu, mServiceType)
                .subscribe(object : DefaultErrorHandlerSubscriber<List<DiagReasonEntity>>() {
                    override fun onNext(diagReasonEntities: List<DiagReasonEntity>?) {
                        // This is true for both a null list (null != false) and an empty list, and
                        // both cases show the failure toast.
                        if (diagReasonEntities?.isEmpty() != false) {
                            showErrorTip()
                        } else {
                            refreshView(diagReasonEntities)
                        }
                    }

                    /**
                     * handle ui when error occurred
                     */
                    override fun onErrorCompleted() {
                        getHelper().dismissRequestDialog()
                        showErrorTip()
                    }

                    override fun onCompleted() {
                        getHelper().dismissRequestDialog()
                    }
                }))
    }

    /**
     * Rows from all groups are appended to reasonLayout in order, and each background depends on
     * the row's position inside its own group. For example, with 3 reasons: index 0 gets style02,
     * index 1 gets style04, and index 2 gets style03 with its divider hidden. A lone reason gets
     * style01 with no divider.
     */
    private fun refreshView(diagReasonEntities: List<DiagReasonEntity>) {
        var view: View
        var checkBox: CheckBox
        for (diagReasonEntity in diagReasonEntities) {
            val reasonList: List<DiagReason> = diagReasonEntity.endDiagReasonList
            for (i in reasonList.indices) {
                val reason: DiagReason = reasonList[i]
                view = LayoutInflater.from(this@RejectReasonActivity).inflate(R.layout.ddtl_layout_reject_reason, reasonLayout, false)

                checkBox = view.findViewById<View>(R.id.reason) as CheckBox
                checkBox.text = reason.endDesc
                // The tag carries the DiagReason that onClick and submitRequest read back.
                checkBox.tag = reason
                checkBox.isChecked = false

                checkBox.setOnClickListener(this)
                if (reasonList.size == 1) {
                    view.setBackgroundResource(R.drawable.reason_item_bg_style01)
                } else if (i == reasonList.size - 1) {
                    view.setBackgroundResource(R.drawable.reason_item_bg_style03)
                } else if (i == 0) {
                    view.setBackgroundResource(R.drawable.reason_item_bg_style02)
                } else {
                    view.setBackgroundResource(R.drawable.reason_item_bg_style04)
                }
                if (i == reasonList.size - 1) {
                    (view.findViewById<View>(R.id.divider) as View).visibility = View.GONE
                }
                reasonLayout.addView(view)
            }
        }
        // The submit button is wired only after the reasons render, so nothing can be submitted
        // while loading or after an empty or failed load.
        reasonSubmitBtn.setOnClickListener(this)
    }

    private var otherReasonCode: Int = 0
    /**
     * Holds the currently selected reason box; it stays null until the first tap, and
     * submitRequest needs it to be set.
     */
    private var mCheckedBox: CheckBox? = null

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.reasonSubmitBtn) {
                submitRequest()
            } else {
                // This gives radio-button behaviour: the previous box is unchecked before the new
                // one is checked. Tapping the already selected box also leaves it checked, because
                // it is unchecked here and then checked again.
                mCheckedBox?.let {
                    it.isChecked = false
                }
                // Every click other than the submit button is assumed to come from a reason
                // CheckBox.
                mCheckedBox = v as CheckBox
                mCheckedBox?.let {
                    it.isChecked = true
                    val reason = it.tag as DiagReason
                    if (reason != null && reason.endStuCode == otherReasonCode) {
                        inputOtherReason.visibility = View.VISIBLE
                    } else {
                        inputOtherReason.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun showErrorTip() {
        // Any status other than 2 or 5 gives an empty toast text.
        val title = when (mDiagStu) {
            2 -> "获取拒诊原因信息失败" // 拒诊
            5 -> "获取完成问诊原因信息失败" // 完成问诊
            else -> ""
        }
        ToastUtils.show(applicationContext, title)
    }

    private fun showRequireReasonTip() {
        val title = when (mDiagStu) {
            2 -> "请选择完成拒诊原因" // 拒诊
            5 -> "请选择完成诊断原因" // 完成问诊
            else -> ""
        }
        ToastUtils.show(applicationContext, title)
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The home item goes through onBackPressed, so HANDLE_FAILED is set before the screen
        // closes.
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        setResult(HANDLE_FAILED)
        super.onBackPressed()
    }

    override fun initTitle() {
        builder.setLeftImage(R.drawable.title_back)
                .setLeftOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The title back arrow calls finish() directly, without calling setResult.
                        finish()
                    }
                })
                .setTitleText("选择拒诊原因")
                .setTitleTextColor(this, R.color.FF262626)
    }

    private fun submitRequest() {
        // With nothing selected, the elvis branch shows the "choose a reason" toast and returns,
        // since that call yields Unit.
        val reason = mCheckedBox?.tag as DiagReason? ?: return showRequireReasonTip()
        // The trimmed, possibly empty, text is sent with whichever reason is chosen, whether or
        // not the input is visible.
        val other = inputOtherReason.text.toString().trim()
        val request = if (mDiagStu == 2) inquireRepository.refuseFinishDiag(mInquireId, reason.endStuCode, other)
                else inquireRepository.completeFinishDiag(mInquireId, reason.endStuCode, other)
        addDisposable(request.subscribe(object : DefaultErrorHandlerSubscriber<Boolean>() {
            override fun onNext(done: Boolean?) {
                // Only a true response closes the screen with HANDLE_SUCCESS; false or null leaves
                // it open for another try.
                if (done == true) {
                    setResult(HANDLE_SUCCESS)
                    finish()
                }
            }

            override fun onErrorCompleted() {
            }
        }))
    }
}
