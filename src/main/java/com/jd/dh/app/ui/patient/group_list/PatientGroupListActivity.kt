/*
 * Lists the doctor's patient groups and reloads them on every onResume. Tapping a row routes by
 * labelType: type 0 opens GroupPatientListActivity with the group's name and id, and any other
 * type opens SystemGroupActivity. A swipe-delete asks for confirmation first. For a non-zero type
 * it only shows a toast; otherwise it asks the view model to delete. On success the view model
 * posts the row position, and observe removes that row. The search box and the custom-group text
 * only launch other screens.
 */
package com.jd.dh.app.ui.patient.group_list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.dh.app.api.yz.bean.response.PatientGroupEntity
import com.jd.dh.app.dialog.BaseSimpleDialog
import com.jd.dh.app.dialog.BaseTextDialog
import com.jd.dh.app.ui.patient.adapter.PatientGroupAdapter
import com.jd.dh.app.ui.patient.group.GroupPatientListActivity
import com.jd.dh.app.ui.patient.group.SystemGroupActivity
import com.jd.dh.app.ui.patient.search.PatientSearchActivity
import com.jd.dh.app.ui.view.SwipeMenuLayout
import com.jd.dh.base.ui.activity.JDBaseActivity
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.utils.visible
import com.jd.yz.R

/**
 * 患者分组列表
 */
class PatientGroupListActivity : JDBaseActivity<PatientGroupListActivityVM>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PatientGroupListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var patientGroupAdapter: PatientGroupAdapter? = null


    override fun initViews(savedInstanceState: Bundle?) {
        initTitle()
        initSearch()
        initGroupList()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume, not once at setup, means groups added or renamed in the
        // screens opened from here show up when the user comes back.
        viewModel.getPatientGroup_2()
    }

    private fun initTitle() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        findViewById<TextView>(R.id.titlebar_tv).apply {
            text = "患者分组"
            setTextColor(resources.getColor(R.color.white))
        }

        findViewById<ImageView>(R.id.titlebar_iv_left).apply {
            this.visible()
            setImageResource(R.drawable.common_back)
            setOnClickListener {
                finish()
            }
        }
    }

    private fun initSearch() {
        // Returning true consumes every touch, so the field never takes focus or opens the
        // keyboard. It works only as a button that opens search when the finger lifts.
        findViewById<EditText>(R.id.patient_group_search).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                PatientSearchActivity.start(this)
            }
            true
        }
    }

    private fun initGroupList() {
        // The delete lambda gets the row position and that row's SwipeMenuLayout, so the dialog
        // can close the menu if the user cancels.
        patientGroupAdapter = PatientGroupAdapter(
                findViewById(R.id.patient_group_list_rv),
                { tag, view -> // item delete
                    patientGroupAdapter?.getItem(tag)?.let { item ->
                        showDeleteGroupDialog(item.labelId, tag, item.labelType, view)
                    }
                }) { position -> // item click
            patientGroupAdapter?.getItem(position)?.let { item ->
                if (item.labelType == 0) {
                    // The same screen opens with 0 plus the group's name and id here, and with 1
                    // and no group from the custom-group text below.
                    GroupPatientListActivity.start(this, 0, item.labelName, item.labelId)
                } else {
                    SystemGroupActivity.start(this, item.labelId)
                }
            }
        }

        findViewById<RecyclerView>(R.id.patient_group_list_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = patientGroupAdapter
        }
        findViewById<TextView>(R.id.patient_group_custom).setOnClickListener {
            GroupPatientListActivity.start(this, 1)
        }
    }

    /**
     * Cancel slides the row's menu shut. Confirm only dismisses the dialog, and the row goes away
     * only after deleteGroupResult fires. For a non-zero labelType no request is sent at all.
     */
    private fun showDeleteGroupDialog(groupId: Long, position: Int, labelType: Int, view: SwipeMenuLayout) {
        val dialog = BaseTextDialog(this)
        dialog.content("确认删除该分组?")
                .title("提示")
                .leftButton("取消", object : BaseSimpleDialog.OnButtonClickListener {
                    override fun onClick(dialog: BaseSimpleDialog) {
                        view.smoothClose()
                        dialog.dismiss()
                    }
                })
                .rightButton("确认", object : BaseSimpleDialog.OnButtonClickListener {
                    override fun onClick(dialog: BaseSimpleDialog) {
                        dialog.dismiss()
                        if (labelType != 0) {
                            viewModel.showToast("系统分组不能删除")
                        } else {
                            viewModel.deleteGroup(groupId, position)
                        }
                    }
                }).show()

    }

    override fun observe() {
        with(viewModel) {
            this.patientGroup.observe(this@PatientGroupListActivity, androidx.lifecycle.Observer {
                it?.let { list ->
                    patientGroupAdapter?.run {
                        setNewData(list)
                    }
                }
            })
            this.deleteGroupResult.observe(this@PatientGroupListActivity, androidx.lifecycle.Observer {
                // A null position is ignored.
                val position = it ?: return@Observer
                patientGroupAdapter?.run {
                    remove(position)
                    // After the removal, the rows from the removed position to the end are rebound
                    // because their indices moved. For example, deleting row 2 of 5 moves the old
                    // rows 3 and 4 to indices 2 and 3.
                    notifyItemRangeChanged(position, patientGroupAdapter!!.itemCount)
                }

            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_group_list
    }

    override fun useTransparentStatusBar(): Boolean {
        return false
    }


}
