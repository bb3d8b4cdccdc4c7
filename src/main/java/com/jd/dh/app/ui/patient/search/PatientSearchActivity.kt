/*
 * Lets the user search patients by keyword and open a chat with a picked result. Pressing Enter in
 * the search field asks PatientSearchActivityVM to search. The view model posts the result list to
 * patientList, and observe() turns it into either the result list or the empty-result panel. The
 * adapter is built once in initList and its data is swapped on each result. A tapped row opens
 * ChattingActivity with that patient's id.
 */
package com.jd.dh.app.ui.patient.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.dh.app.DoctorHelperApplication
import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity
import com.jd.dh.app.ui.patient.adapter.SearchPatientAdapter
import com.jd.dh.base.ui.activity.JDBaseActivity
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.pureContent
import com.jd.dh.base.utils.visible
import com.jd.yz.R

class PatientSearchActivity : JDBaseActivity<PatientSearchActivityVM>() {
    private var searchAdapter: SearchPatientAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_search
    }

    override fun useDark(): Boolean {
        return true
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val llSearch = findViewById<LinearLayout>(R.id.patient_search_ll)
        val params = llSearch.layoutParams as LinearLayout.LayoutParams
        // Pushes the search row down by the status bar height so it starts below the status bar.
        params.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context())
        llSearch.layoutParams = params

        findViewById<TextView>(R.id.patient_search_tv_cancel).setOnClickListener {
            finish()
        }
        // The listener sees both the down and the up event of one Enter press, so searching only
        // on ACTION_UP sends one request per press. Returning false leaves the key event
        // unconsumed, so the field's own handling still runs.
        findViewById<EditText>(R.id.patient_search_et).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    viewModel.searchPatient(findViewById<EditText>(R.id.patient_search_et).pureContent())
                }
            }
            return@setOnKeyListener false
        }
        initList()
    }

    private fun initList() {
        val rvSearchPatient: RecyclerView = findViewById(R.id.patient_search_rv)
        // The adapter reports a tapped position. getItem can give null for it, and then nothing
        // happens.
        searchAdapter = SearchPatientAdapter(rvSearchPatient) { position ->
            searchAdapter?.getItem(position)?.let {
                // Only patients with a non-zero id open the chat
                if (it.patientId != null && it.patientId!! != 0L) {
                    ChattingActivity.gotoChattingActivityWithPatientId(this, it.patientId!!)
                }
            }
        }
        rvSearchPatient.layoutManager = LinearLayoutManager(this)
        rvSearchPatient.adapter = searchAdapter
    }

    private fun showNoSearchResult() {
        findViewById<RecyclerView>(R.id.patient_search_rv).gone()
        findViewById<TextView>(R.id.patient_search_tv_patient).gone()
        findViewById<LinearLayout>(R.id.patient_search_no_result).visible()
    }

    private fun showSearchResult(patients: ArrayList<PatientSearchEntity>) {
        findViewById<LinearLayout>(R.id.patient_search_no_result).gone()
        findViewById<RecyclerView>(R.id.patient_search_rv).visible()
        findViewById<TextView>(R.id.patient_search_tv_patient).visible()
        searchAdapter?.setNewData(patients)
    }

    /**
     * A null list, which the view model posts on error, is skipped and leaves the screen as it
     * was. An empty list shows the no-result panel, and any other list replaces the list contents.
     */
    override fun observe() {
        viewModel.patientList.observe(this, Observer {
            it?.let {
                if (it.size == 0) {
                    showNoSearchResult()
                } else {
                    showSearchResult(it)
                }
            }
        })
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PatientSearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
