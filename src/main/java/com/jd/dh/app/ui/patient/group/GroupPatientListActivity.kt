/*
 * Lets the user name a patient group, edit its member list and save it. start passes a group type,
 * name and id, and initViews uses them to set up the title bar, the name field and the list; a
 * nonzero id also asks the view model to load the group's members. The member list changes from
 * three sources: the view model's patientList LiveData, the picker result in onActivityResult, and
 * the swipe-delete dialog. Each source replaces or trims the adapter data and then refreshes the
 * count label. Saving sends the name, the id and the comma-joined patient ids to the view model,
 * and a true saveGroupResult closes the screen.
 */
package com.jd.dh.app.ui.patient.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.jd.dh.app.api.yz.bean.response.GroupPatientListEntity
import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity
import com.jd.dh.app.dialog.BaseSimpleDialog
import com.jd.dh.app.dialog.BaseTextDialog
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity
import com.jd.dh.app.ui.patient.adapter.GroupPatientListAdapter
import com.jd.dh.app.ui.patient.add_patient.AddPatientActivity
import com.jd.dh.app.ui.view.SwipeMenuLayout
import com.jd.dh.app.video_inquire.utils.onTextChange
import com.jd.dh.base.ui.activity.JDBaseActivity
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.onGetFocus
import com.jd.dh.base.utils.pureContent
import com.jd.dh.base.utils.visible
import com.jd.yz.R
import kotlinx.android.synthetic.main.activity_patient_group.*

class GroupPatientListActivity : JDBaseActivity<GroupPatientListActivityVM>() {

  private var patientAdapter: GroupPatientListAdapter? = null

  override fun initViews(savedInstanceState: Bundle?) {
    val groupType = intent.getIntExtra(GROUP_TYPE, 0)
    val groupName = intent.getStringExtra(GROUP_NAME)
    val groupId = intent.getLongExtra(GROUP_ID, 0)
    // Only a nonzero type resets the count label to 0 here; with type 0 the label is set later,
    // when a loaded list arrives.
    if (groupType != 0) {
      setPatientNumber(0)
    }
    initTitleBar(groupType, groupId)
    initGroupName(groupName)
    patient_group_add_patient.setOnClickListener {
      // The current members' ids, joined by commas, go to AddPatientActivity; an empty adapter
      // gives an empty string.
      viewModel.formatPatientIds(patientAdapter?.data).apply {
        AddPatientActivity.start(this@GroupPatientListActivity, false, this)
      }
    }

    patient_group_name_clear.setOnClickListener {
      patient_group_name.setText("")
    }

    initPatientList()

    if (groupId != 0L) {
      viewModel.getGroupPatientList(groupId)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only result code 1 that carries data is handled, and the picked patients replace the whole
    // list instead of being added to it.
    if (resultCode == 1 && data != null) {
      val selected = data.getParcelableArrayListExtra<PatientSearchEntity>("selected_patient")
      coverSelectedPatient(selected)
    }
  }

  /**
   * 将搜索实体覆盖成网络请求到的病人列表
   */
  private fun coverSelectedPatient(list: ArrayList<PatientSearchEntity>) {
    // Only the six fields below are copied, so any other field of GroupPatientListEntity keeps its
    // default value.
    val patientList = ArrayList<GroupPatientListEntity>()
    list.forEach {
      val patientEntity = GroupPatientListEntity()
      patientEntity.age = it.age
      patientEntity.doctorPin = it.doctorPin
      patientEntity.patientId = it.patientId
      patientEntity.sex = it.sex
      patientEntity.tag = it.tag
      patientEntity.patientName = it.patientName
      patientList.add(patientEntity)
    }
    setPatientNumber(patientList.size)
    patientAdapter?.setNewData(patientList)
  }

  private fun initPatientList() {
    // The first callback gets a row position and its swipe layout for deleting; the second gets a
    // position and opens a chat with that patient's id; both re-read the item, so a position with
    // no item does nothing.
    patientAdapter = GroupPatientListAdapter(patient_group_rv, { position, layout ->
      patientAdapter?.getItem(position)?.apply {
        showDeleteGroupDialog(position, layout)
      }
    }, { position ->
      patientAdapter?.getItem(position)?.patientId?.apply {
        ChattingActivity.gotoChattingActivityWithPatientId(this@GroupPatientListActivity, this)
      }
    })
    patient_group_rv.apply {
      adapter = patientAdapter
      layoutManager = LinearLayoutManager(this.context)
    }
  }

  // Cancel closes the swipe menu so the row slides back; confirm removes the row at the position
  // captured at swipe time and sets the count label from the remaining item count.
  private fun showDeleteGroupDialog(position: Int, layout: SwipeMenuLayout) {
    val deleteGroupDialog = BaseTextDialog(this)
    deleteGroupDialog
      .content("确认删除该患者?")
      .title("提示")
      .leftButton("取消", object : BaseSimpleDialog.OnButtonClickListener {
        override fun onClick(dialog: BaseSimpleDialog) {
          layout.smoothClose()
          dialog.dismiss()
        }
      })
      .rightButton("确认", object : BaseSimpleDialog.OnButtonClickListener {
        override fun onClick(dialog: BaseSimpleDialog) {
          dialog.dismiss()
          patientAdapter?.remove(position)
          setPatientNumber(patientAdapter!!.getItemCount())
        }
      })
      .show()
  }

  private fun initGroupName(groupName: String?) {

    if (!TextUtils.isEmpty(groupName)) {
      patient_group_name.setText(groupName)
      // Puts the cursor at the end of the prefilled name.
      patient_group_name.setSelection(
        groupName?.length ?: 0
      )
    }

    // On focus the clear button appears only if the field has content; after that, onTextChange
    // hides or shows it as the text empties or fills.
    patient_group_name.onGetFocus({
      if (!TextUtils.isEmpty(patient_group_name.pureContent())) {
        patient_group_name_clear.visible()
      }
    })

    patient_group_name.onTextChange {
      if (TextUtils.isEmpty(it)) {
        patient_group_name_clear.gone()
      } else {
        patient_group_name_clear.visible()
      }
    }

  }

  private fun initTitleBar(groupType: Int, groupId: Long) {
    StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
    val title = titlebar_tv
    val back = titlebar_iv_left
    back.visible()
    val save = titlebar_tv_right
    save.visible()
    back.setImageResource(R.drawable.common_back)
    back.setOnClickListener {
      finish()
    }
    save.text = "保存"
    save.setOnClickListener {
      // Empty-name and empty-member checks happen in the view model, which also leaves groupId out
      // of the request when it is 0.
      viewModel.saveGroupInfo(
        patient_group_name.pureContent(),
        groupId,
        viewModel.formatPatientIds(patientAdapter?.data)
      )
    }
    title.text = if (groupType.equals(0)) "设置分组" else "新建分组"
    title.setTextColor(title.resources.getColor(R.color.white))
  }

  private fun setPatientNumber(number: Int) {
    patient_group_patient_number.text = "分组患者（$number）"
  }

  override fun observe() {
    viewModel.apply {
      patientList.observe(this@GroupPatientListActivity, Observer {
        // A null value is ignored, so the list keeps its previous contents.
        if (it != null) {
          patientAdapter?.setNewData(it)
          setPatientNumber(it.size)
        }
      })

      saveGroupResult.observe(this@GroupPatientListActivity, Observer {
        // Only true shows the toast and finishes; false and null do nothing here, and the view
        // model reports a false result itself.
        if (it == true) {
          showToast("保存成功")
          finish()
        }
      })

    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_patient_group
  }

  override fun useTransparentStatusBar(): Boolean {
    return false
  }

  companion object {
    private const val GROUP_TYPE = "group_type"
    private const val GROUP_NAME = "group_name"
    private const val GROUP_ID = "group_id";
    /**
     * groupName defaults to empty and groupId to 0, and a 0 id skips the initial member load.
     */
    fun start(context: Context, groupType: Int, groupName: String = "", groupId: Long = 0) {
      val intent = Intent(context, GroupPatientListActivity::class.java)
      intent.putExtra(GROUP_TYPE, groupType)
      intent.putExtra(GROUP_NAME, groupName)
      intent.putExtra(GROUP_ID, groupId)
      context.startActivity(intent)
    }
  }
}
