/*
 * Shows the patient list under a header of shortcut menus, loading it ten rows at a time through
 * the view model. Becoming visible, pull-to-refresh and the load-more footer all call
 * getPatientList with currPage. The observer reads currPage to decide whether a result replaces or
 * extends the adapter data, so currPage is shared state that must be set before each request. The
 * observer also rolls currPage back when a later page fails. The header must exist before the list
 * is built, because the adapter takes headView.
 */
package com.jd.dh.app.ui.patient.fragment

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jd.dh.app.Navigater
import com.jd.dh.app.config.Contants
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity
import com.jd.dh.app.ui.massmsg.activity.PdMassMsgListActivity
import com.jd.dh.app.ui.patient.adapter.JDPatientManagerAdapter
import com.jd.dh.app.ui.patient.adapter.JDPatientManagerAdapterBean
import com.jd.dh.app.ui.patient.group_list.PatientGroupListActivity
import com.jd.dh.app.ui.patient.search.PatientSearchActivity
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.loadmore.SimpleLoadMoreView
import com.jd.dh.base.ui.fragment.JDBaseFragment
import com.jd.yz.R

class JDPatientManagerFragment : JDBaseFragment<JDPatientManagerFragmentVM>() {


  /**
   * Null until initPatientList runs; every use goes through ?., so calls made before then do
   * nothing.
   */
  private var patientAdapter: JDPatientManagerAdapter? = null
  /**
   * 1-based number of the last page requested; setting it to 1 makes the next result replace the
   * list rather than append to it.
   */
  private var currPage = 1
  /**
   * Assigned in initMenuArea; reading it before then throws, because it is lateinit.
   */
  private lateinit var headView : LinearLayout

  override fun getLayoutId(): Int {
    return R.layout.fragment_patient_manager
  }

  /**
   * The order matters: initMenuArea assigns headView, which initPatientList then adds to the
   * adapter as its header.
   */
  override fun initView(view: View?) {
    initToolBar(view!!)
    initSearch()
    initMenuArea()
    initPatientList()
  }


  override fun onVisibilityChanged(visible: Boolean?) {
    super.onVisibilityChanged(visible)
    if (visible == true) {
      // Reloads from page 1 each time the fragment becomes visible, as pull-to-refresh does.
      currPage = 1
      viewModel.getPatientList(currPage)
    }
  }


  private fun initToolBar(view: View) {
    view.findViewById<TextView>(R.id.titlebar_tv).apply {
      text = "患者随访"
      setTextColor(resources.getColor(R.color.white))
    }
  }


  /**
   * The search field acts as a button. The listener returns true for every event, consuming it so
   * the field itself takes no focus or text. Only the finger lifting (ACTION_UP) opens the search
   * screen, once per tap.
   */
  private fun initSearch(){
    requireView().findViewById<EditText>(R.id.patient_manager_search)
      .setOnTouchListener {_,event ->
      if (event.action == MotionEvent.ACTION_UP) {
        PatientSearchActivity.start(requireActivity())
      }
      true
    }
  }

  private fun initMenuArea(){
    // Inflated without a parent, so the header is attached only when the adapter adds it.
    headView = layoutInflater.inflate(R.layout.header_patient_manager_layout,null)as LinearLayout
    headView.findViewById<TextView>(R.id.patient_manager_group)?.setOnClickListener {
      PatientGroupListActivity.start(requireActivity())
    }

    headView.findViewById<TextView>(R.id.patient_manager_inquiry_table)?.setOnClickListener {
      Navigater.gotoInquiryTableActivity(requireActivity(),"list", -1, -1)
    }

    headView.findViewById<TextView>(R.id.patient_manager_plan)?.setOnClickListener {
      Navigater.gotoYzWebActivity(requireActivity(),"https://doctor.example/docfollow/follow_up_list?single=false")
    }

    headView.findViewById<TextView>(R.id.patient_manager_scale_table)?.setOnClickListener {
      Navigater.gotoYzWebActivity(requireActivity(),"https://doctor.example/docfollow/interrogationTableAndScale?pageType=scalePage&single=false")
    }

    headView.findViewById<TextView>(R.id.patient_manager_send_msg)?.setOnClickListener {
      requireActivity().startActivity(Intent(requireContext(),PdMassMsgListActivity::class.java))
    }

    headView.findViewById<TextView>(R.id.patient_manager_teach_article)?.setOnClickListener {
      // The department ids are read from Contants.docInfo when the item is clicked, so the page
      // gets whatever doctor info is present at that moment.
      Navigater.gotoYzWebActivity(requireActivity(),"https://doctor.example/docfollow/articlepage?firstDepartmentId=" + Contants.docInfo.firstDepartmentId + "&secondDepartmentId="+Contants.docInfo.secondDepartmentId)
    }
  }



  private fun initPatientList(){
    requireView().findViewById<RecyclerView>(R.id.patient_manager_rv).apply {

      // A patientId of -1 is treated like a null one, as having no patient, so the tap does
      // nothing instead of opening a chat.
      val onItemClickListener:(position: Int) -> Unit = {
        val itemData = patientAdapter?.getItem(it)
        val patientId = itemData?.patientId
        if (itemData != null && patientId != null && patientId != -1) {
          ChattingActivity.gotoChattingActivityWithPatientId(requireActivity(), patientId.toLong())
        }
      }
      patientAdapter = JDPatientManagerAdapter(this,onItemClickListener)
      patientAdapter?.apply {
        this.addHeaderView(headView)
        this.setLoadMoreView(SimpleLoadMoreView())
        this.setEnableLoadMore(true)
        this.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
          override fun onLoadMoreRequested() {
            // Advancing currPage before the request makes the observer see a page above 1 and
            // append the result.
            currPage += 1
            viewModel.getPatientList(currPage)
          }
        })
      }

      adapter = this@JDPatientManagerFragment.patientAdapter

      layoutManager = LinearLayoutManager(requireContext())
    }


    requireView().findViewById<SwipeRefreshLayout>(R.id.patient_manager_swipe)
      .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
      override fun onRefresh() {
        currPage = 1
        viewModel.getPatientList(currPage)
      }
    })
  }

  /**
   * A null value means the request failed. In that case only a later page is rolled back; a failed
   * first page just stops the refresh spinner.
   */
  override fun observe() {
    viewModel.patientList.observe(viewLifecycleOwner, Observer {
      if (it != null) {
        // Page 1 replaces the data and later pages append. A page shorter than 10 rows, the size
        // the view model requests, ends paging: 7 rows calls loadMoreEnd and the footer stops
        // asking. Exactly 10 rows leaves paging on, so one more page, possibly empty, is
        // requested.
        if (currPage == 1) {
          patientAdapter?.setNewData(it)
        } else {
          patientAdapter?.addData(it)
        }
        patientAdapter?.loadMoreComplete()
        if (it.size < 10) {
          patientAdapter?.loadMoreEnd()
        }
      } else if (currPage > 1) {
        // A failed later page shows the failed footer; a tap requests the same page again.
        currPage -= 1
        patientAdapter?.loadMoreFail()
      }
      // Runs for success and failure alike, so the refresh spinner always stops.
      requireView().findViewById<SwipeRefreshLayout>(R.id.patient_manager_swipe).isRefreshing = false
    })
  }
}
