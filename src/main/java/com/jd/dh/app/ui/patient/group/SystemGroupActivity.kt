/*
 * Shows the patients of one group in a list and opens a chat with a patient when a row is tapped.
 * start puts the group id into the intent, and afterInitView reads it back and asks the view model
 * to load that group. observe then passes each list the view model publishes to the adapter. The
 * adapter lives in a nullable field, so any list that arrives before initPatientList has built it
 * is dropped.
 */
package com.jd.dh.app.ui.patient.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity
import com.jd.dh.app.ui.patient.adapter.SearchPatientAdapter
import com.jd.dh.base.ui.activity.JDBaseActivity
import com.jd.dh.base.utils.visible
import com.jd.yz.R

/**
 * 系统分组
 */
class SystemGroupActivity : JDBaseActivity<SystemGroupActivityVM>() {

    companion object {
        const val GROUP_ID = "group_id"

        fun start(context: Context, groupId: Long) {
            val intent = Intent(context, SystemGroupActivity::class.java)
            intent.putExtra(GROUP_ID, groupId)
            context.startActivity(intent)
        }
    }

    private var systemGroupAdapter: SearchPatientAdapter? = null

    override fun initViews(savedInstanceState: Bundle?) {
        initTitleBar()
        initPatientList()
    }

    override fun afterInitView() {
        // A missing extra falls back to 0, and that id is still sent to the view model, which
        // turns it into the string "0".
        val groupId = intent.getLongExtra(GROUP_ID, 0)
        viewModel.getSystemGroupList(groupId)
    }

    private fun initTitleBar() {
        findViewById<TextView>(R.id.titlebar_tv).apply {
            text = "默认分组"
            setTextColor(this@SystemGroupActivity.resources.getColor(R.color.black))
        }
        findViewById<ImageView>(R.id.titlebar_iv_left).apply {
            this.visible()
            setImageResource(R.drawable.img_web_back)
            setOnClickListener { finish() }
        }
    }

    /**
     * 初始化列表
     */
    private fun initPatientList() {
        // The click lambda reads systemGroupAdapter only when a click happens, which lets it refer
        // to the adapter it is being passed into. Rows whose patientId is null do nothing.
        systemGroupAdapter = SearchPatientAdapter(
                findViewById(R.id.system_group_rv)
        ) { position -> // item click
            systemGroupAdapter?.getItem(position)?.patientId?.let { patientId ->
                ChattingActivity.gotoChattingActivityWithPatientId(this, patientId)
            }
        }
        findViewById<RecyclerView>(R.id.system_group_rv).apply {
            adapter = systemGroupAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_system_group
    }

    override fun useDark(): Boolean {
        return true
    }

    override fun observe() {
        viewModel.systemGroupList.observe(this, Observer {
            // Null values are skipped, and each non-null list replaces the adapter's whole data
            // set.
            it?.let { list ->
                systemGroupAdapter?.setNewData(list)
            }
        })
    }

}
