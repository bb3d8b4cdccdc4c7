/*
 * Lets the user pick patients, narrowed by a search box or by patient groups, and then either
 * returns them to the caller, forwards them to the mass-message screen, or hands them to the view
 * model with the string passed in the intent. initViews wires up the title, group filter, search,
 * list, action button and selected-patients popup in turn, then starts loading patients through
 * the view model. Results come back through the LiveData in observe, which refills the adapters,
 * updates the count and opens the group popup. Selection is kept as an isSelected flag on each
 * list entity. Both popups are built once and reused.
 */
package com.jd.dh.app.ui.patient.add_patient

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.dh.app.api.yz.bean.response.PatientGroupEntity
import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity
import com.jd.dh.app.ui.massmsg.activity.PdMassMsgActivity
import com.jd.dh.app.ui.patient.adapter.AddPatientAdapter
import com.jd.dh.app.ui.patient.adapter.PopGroupFilterAdapter
import com.jd.dh.app.utils.ScreenUtils
import com.jd.dh.app.video_inquire.utils.onTextChange
import com.jd.dh.base.ui.activity.JDBaseActivity
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.utils.gone
import com.jd.dh.base.utils.pureContent
import com.jd.dh.base.utils.visible
import com.jd.yz.R

/**
 * 添加患者（群发消息- 添加患者）
 */
class AddPatientActivity : JDBaseActivity<AddPatientActivityVM>() {

    /**
     * Intent keys and the request/result code shared with callers.
     */
    companion object {
        private const val START_FROM_PD_MASS = "start_from_pd_mass"
        const val PATIENT_ID = "patient_id"
        const val SELECTED_PATIENT = "selected_patient"
        /**
         * Read in initViews as the string that switches the action button to send mode; start()
         * never sets it.
         */
        const val FLLOWUP_REQUEST_PARA_FROM_NATIVE = "fllowUpRequestParaFromNative"
        /**
         * Used as the request code in start() and also as the result code in setResult, so a
         * caller can match on either.
         */
        const val ADD_PATIENT_RESULT_CODE = 1

        /**
         * With the defaults, the list is loaded with an empty id string and the screen runs in
         * return-result mode.
         */
        fun start(context: Activity, isFromMass: Boolean = false, ids: String = "") {
            val intent = Intent(context, AddPatientActivity::class.java)
            intent.putExtra(PATIENT_ID, ids)//患者id
            intent.putExtra(START_FROM_PD_MASS, isFromMass)//是否是启动自群发消息
            context.startActivityForResult(intent, ADD_PATIENT_RESULT_CODE)
        }
    }

    /**
     * Popups stay null until their init method builds them; later calls reuse the same instance.
     */
    private var groupFilterPop: PopupWindow? = null
    private var selectedPop: PopupWindow? = null
    private var addPatientAdapter: AddPatientAdapter? = null
    private var selectedAdapter: AddPatientAdapter? = null
    private var popGroupAdapter: PopGroupFilterAdapter? = null
    /**
     * Title inside the selected popup, kept so the count can be rewritten after each removal.
     */
    private var popSelectedTv: TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_add_patient
    }

    override fun useTransparentStatusBar(): Boolean {
        return false
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val patientIds = intent.getStringExtra(PATIENT_ID)
        val h5Data = intent.extras?.getString(FLLOWUP_REQUEST_PARA_FROM_NATIVE)
        // Null when the intent has no extras; initNextButton treats null as false.
        val isFromMass = intent.extras?.getBoolean(START_FROM_PD_MASS, false)
        initTitle()
        initGroupFilter()
        initSearch()
        initList()
        initNextButton(h5Data, isFromMass)
        initSelected()
        // Loading starts last, after the list adapter and both popups exist.
        viewModel.getAllPatient(patientIds)
    }

    //初始化已选center
    private fun initSelected() {
        // The popup must exist before the click handler below refers to it.
        initSelectedPop()
        findViewById<TextView>(R.id.add_patient_selected).setOnClickListener {
            selectedPop?.let {
                // On close: hide the dark overlay, redraw the main list so patients removed in the
                // popup show as unchecked, and point the arrow down again.
                it.setOnDismissListener {
                    findViewById<View>(R.id.add_patient_selected_dark).gone()
                    addPatientAdapter?.notifyDataSetChanged()
                    findViewById<TextView>(R.id.add_patient_selected).setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        resources.getDrawable(R.drawable.jsbundles_jdreactpatientmanagement_image_hollow_triangle_down),
                        null
                    )
                }
                // Each click toggles the popup.
                if (it.isShowing) {
                    it.dismiss()
                } else {
                    val selectedList = viewModel.getSelectedPatient()
                    // With nothing selected the click does nothing.
                    if (selectedList.isNotEmpty()) {
                        selectedAdapter?.setNewData(selectedList)
                        popSelectedTv?.text = "已选${selectedAdapter?.itemCount}人"
                        // The popup's bottom edge sits 1dp below the top of the bottom bar: y =
                        // barTop - height + 1dp. With the bar top at 1800px and a 375dp popup at
                        // 3x density, y = 1800 - 1125 + 3 = 678.
                        val location = IntArray(2)
                        findViewById<RelativeLayout>(R.id.add_patient_bottom_rl).getLocationOnScreen(
                            location
                        )
                        findViewById<View>(R.id.add_patient_selected_dark).visible()
                        it.showAtLocation(
                            findViewById<View>(R.id.add_patient_selected),
                            Gravity.NO_GRAVITY,
                            location[0],
                            location[1] - selectedPop!!.height + ScreenUtils.dpToPx(1)
                        )
                        findViewById<TextView>(R.id.add_patient_selected).setCompoundDrawablesWithIntrinsicBounds(
                            null, null,
                            resources.getDrawable(R.drawable.jsbundles_jdreactpatientmanagement_image_hollow_triangle_up),
                            null
                        )
                    }
                }
            }
        }
    }

    //初始化分组center
    private fun initGroupFilter() {
        initGroupPopWindow()

        // The bottom-bar count is refreshed through the selectedCount observer.
        findViewById<TextView>(R.id.add_patient_all_select).setOnClickListener {
            viewModel.selectAll()
        }

        findViewById<TextView>(R.id.add_patient_select_group).setOnClickListener {
            showGroupFilterPop()
        }
    }

    private fun initSelectedPop() {
        if (selectedPop == null) {
            val view =
                LayoutInflater.from(this).inflate(R.layout.popup_add_patient_selected, null)
            val selectedRv = view.findViewById<RecyclerView>(R.id.popup_add_patient_rv)
            selectedAdapter =
                AddPatientAdapter(selectedRv, {}, false, true) { position ->
                    selectedAdapter?.getItem(position)?.isSelected = false
                    selectedAdapter?.remove(position)
                    selectedAdapter?.notifyItemRangeChanged(position, selectedAdapter!!.itemCount)
                    updateSelectedNum(selectedAdapter!!.itemCount)
                    popSelectedTv?.text = "已选${selectedAdapter?.itemCount}人"
                }
            selectedRv.adapter = selectedAdapter
            selectedRv.layoutManager = LinearLayoutManager(selectedRv.context)

            popSelectedTv = view.findViewById(R.id.popup_add_patient_selected)
            view.findViewById<ImageView>(R.id.popup_add_patient_close).setOnClickListener {
                selectedPop?.dismiss()
            }
            selectedPop = PopupWindow(this)
            selectedPop!!.contentView = view
            selectedPop!!.width = WindowManager.LayoutParams.MATCH_PARENT
            // Fixed height, which the y offset in initSelected depends on.
            selectedPop!!.height = ScreenUtils.dpToPx(375)
            // Outside touches, focus and a non-null background together let taps outside or Back
            // dismiss the popup and fire its dismiss listener.
            selectedPop!!.isOutsideTouchable = true
            selectedPop!!.isFocusable = true
            selectedPop!!.setBackgroundDrawable(BitmapDrawable())
        }
    }

    private fun initGroupPopWindow() {
        if (groupFilterPop == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.popup_group_filter, null)
            val tvClear = view.findViewById<TextView>(R.id.popup_group_filter_clear)
            // Clearing only unchecks groups in the popup; the filter changes only when OK is
            // tapped.
            tvClear.setOnClickListener {
                popGroupAdapter?.data?.forEach {
                    it.isSelected = false
                }
                popGroupAdapter?.notifyDataSetChanged()
            }
            val tvOk = view.findViewById<TextView>(R.id.popup_group_filter_ok)
            tvOk.setOnClickListener {
                // Joins the checked groups' names with "、" for the label and gathers their patient
                // ids. Groups A (ids 1,2) and B (ids 2,3) give "A、B" and [1,2,2,3]; duplicates are
                // kept.
                val sb = StringBuilder()
                val list = ArrayList<Long>()
                popGroupAdapter?.data?.forEach {
                    if (it.isSelected) {
                        if (sb.isEmpty()) {
                            sb.append(it.labelName)
                        } else {
                            sb.append("、").append(it.labelName)
                        }
                        it.patientIdList?.let { list.addAll(it) }
                    }
                }
                // With no group checked the label goes back to "全部分组" and an empty id list is
                // sent.
                if (sb.isNotEmpty()) {
                    findViewById<TextView>(R.id.add_patient_select_group).text = sb.toString()
                    findViewById<TextView>(R.id.add_patient_select_group).setTextColor(
                        view.resources.getColor(
                            R.color.color_B6704F
                        )
                    )
                } else {
                    findViewById<TextView>(R.id.add_patient_select_group).text = "全部分组"
                    findViewById<TextView>(R.id.add_patient_select_group).setTextColor(
                        view.resources.getColor(
                            R.color.black
                        )
                    )
                }
                viewModel.getPatientsByGroupIds(list)
                groupFilterPop?.dismiss()
            }
            val recyclerView = view.findViewById<RecyclerView>(R.id.popup_group_filter_rv)
            // A tap flips one group's check and redraws only that cell.
            popGroupAdapter = PopGroupFilterAdapter(recyclerView) {
                popGroupAdapter?.getItem(it)?.let { data ->
                    data.isSelected = !data.isSelected
                    popGroupAdapter?.notifyItemChanged(it)
                }
            }
            recyclerView.adapter = popGroupAdapter
            // Groups are laid out in two columns.
            val gridLayoutManager = GridLayoutManager(recyclerView.context, 2)
            recyclerView.layoutManager = gridLayoutManager

            groupFilterPop = PopupWindow(this)
            groupFilterPop!!.contentView = view
            groupFilterPop!!.width = WindowManager.LayoutParams.MATCH_PARENT
            groupFilterPop!!.height = WindowManager.LayoutParams.WRAP_CONTENT
            groupFilterPop!!.isOutsideTouchable = true
            groupFilterPop!!.isFocusable = true
            // Undoes what initGroupFilterInfoAndShow changed: restores the select-all button and
            // divider, hides the overlay and resets the arrow.
            groupFilterPop!!.setOnDismissListener {
                findViewById<View>(R.id.line_divider).visible()
                findViewById<View>(R.id.add_patient_all_select).visible()
                findViewById<View>(R.id.add_patient_group_dark).gone()
                findViewById<TextView>(R.id.add_patient_select_group).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.drawable.jsbundles_jdreactpatientmanagement_image_triangle_dowm_gray),
                    null
                )
                // The label keeps its accent colour only while a group filter is active.
                if ("全部分组" == findViewById<TextView>(R.id.add_patient_select_group).text) {
                    findViewById<TextView>(R.id.add_patient_select_group).setTextColor(
                        resources.getColor(
                            R.color.black
                        )
                    )
                }
            }

            groupFilterPop!!.setBackgroundDrawable(BitmapDrawable())

        }
    }

    private fun showGroupFilterPop() {
        // Relies on initGroupPopWindow having run. Opening does not show the popup directly: it
        // requests group info, and the groupInfo observer shows it.
        if (groupFilterPop!!.isShowing) {
            groupFilterPop!!.dismiss()
        } else {
            viewModel.getGroupInfo_2()
        }
    }

    /**
     * Re-checks groups named in the current label before showing. Label "A、B" splits into
     * ["A","B"], so groups named A and B are checked.
     */
    private fun initGroupFilterInfoAndShow(list: ArrayList<PatientGroupEntity.GroupInfo>) {
        val groups = findViewById<TextView>(R.id.add_patient_select_group)
        val text = groups.text
        val hasSelectedGroup = text.split("、")
        // Skipped when no filter is set, so the default label is never matched against group
        // names.
        if ("全部分组" != text.toString()) {
            list.forEach {
                if (hasSelectedGroup.contains(it.labelName)) {
                    it.isSelected = true
                }
            }
        }
        popGroupAdapter?.setNewData(list)
        findViewById<View>(R.id.add_patient_group_dark).visible()
        findViewById<View>(R.id.add_patient_all_select).gone()
        findViewById<View>(R.id.line_divider).gone()
        // Drops down directly beneath the group label.
        groupFilterPop?.showAsDropDown(findViewById(R.id.add_patient_select_group), 0, 0)
        findViewById<TextView>(R.id.add_patient_select_group).setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            resources.getDrawable(R.drawable.jsbundles_jdreactpatientmanagement_image_triangle_up_blue),
            null
        )
        findViewById<TextView>(R.id.add_patient_select_group).setTextColor(
            resources.getColor(
                R.color.color_B6704F
            )
        )
    }

    /**
     * Three modes: a non-empty h5Data labels the button send, isFromMass labels it next, otherwise
     * the selection is returned. The label checks h5Data first, while the click checks isNext
     * before h5Data.
     */
    private fun initNextButton(h5Data: String?, isFromMass: Boolean?) {
        val isNext = isFromMass ?: false
        if (!h5Data.isNullOrEmpty()) {
            findViewById<TextView>(R.id.add_patient_next).text = "发送"
        } else if (isNext) {
            findViewById<TextView>(R.id.add_patient_next).text = "下一步"
        }

        findViewById<TextView>(R.id.add_patient_next).setOnClickListener {
            val selectedPatient = viewModel.getSelectedPatient()
            // With no selection the button does nothing.
            if (selectedPatient.isNotEmpty()) {
                if (h5Data.isNullOrEmpty() && !isNext) {
                    val intent = Intent()
                    intent.putParcelableArrayListExtra(SELECTED_PATIENT, selectedPatient)
                    // The selection is returned under ADD_PATIENT_RESULT_CODE rather than
                    // RESULT_OK.
                    setResult(ADD_PATIENT_RESULT_CODE, intent);
                    finish()
                } else if (isNext) {
                    val intent = Intent(this, PdMassMsgActivity::class.java)
                    intent.putExtra("ReceiverCount", selectedPatient.size)//患者数量：int
                    intent.putExtra("ReceiverNames", viewModel.getFormatNames(selectedPatient))//患者名称：string
                    intent.putIntegerArrayListExtra("ReceiverIds", viewModel.getArrayListIds(selectedPatient))//患者id：List<int>
                    // Request code 10000 is matched in onActivityResult.
                    startActivityForResult(intent, 10000)
                } else {
                    // The screen closes once sendPlanOrThingsResult emits a non-null value.
                    viewModel.handleSendToPatients(h5Data!!, selectedPatient)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the mass-message screen, whatever its result code, finishes this one
        // with RESULT_OK.
        if (requestCode == 10000) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initTitle() {
        // The status bar is set up before the title bar is styled.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)

        findViewById<TextView>(R.id.titlebar_tv).apply {
            text = "患者添加"
            setTextColor(resources.getColor(R.color.white))
        }

        findViewById<ImageView>(R.id.titlebar_iv_left).apply {
            this.visible()
            setImageResource(R.drawable.common_back)
        }.setOnClickListener {
            finish()
        }
    }

    private fun initSearch() {
        //搜索框内容变化时显示或隐藏清空按钮
        findViewById<EditText>(R.id.add_patient_search).onTextChange {
            if (TextUtils.isEmpty(it)) {
                findViewById<ImageView>(R.id.add_patient_search_clear).gone()
            } else {
                findViewById<ImageView>(R.id.add_patient_search_clear).visible()
            }
        }
        //搜索框回车监听
        findViewById<EditText>(R.id.add_patient_search).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // ENTER produces both a down and an up event; searching only on up runs it once
                // per press. Returning false leaves the event unconsumed.
                if (event.action == KeyEvent.ACTION_UP) {
                    viewModel.searchPatient(findViewById<EditText>(R.id.add_patient_search).pureContent())
                }
            }
            false
        }

        //搜索框清空事件
        findViewById<ImageView>(R.id.add_patient_search_clear).setOnClickListener {
            // Clearing the text hides the clear button through the text-change listener but does
            // not rerun the search.
            findViewById<EditText>(R.id.add_patient_search).setText("")
        }

    }

    private fun initList() {
        // A row tap flips that patient's flag, has the view model recount, and redraws only that
        // row.
        addPatientAdapter = AddPatientAdapter(findViewById(R.id.add_patient_rv), {
            addPatientAdapter?.getItem(it)?.let { data ->
                data.isSelected = !data.isSelected
                viewModel.updateSelectCount()
                addPatientAdapter?.notifyItemChanged(it)
            }
        })

        val layoutManager = LinearLayoutManager(findViewById<RecyclerView>(R.id.add_patient_rv).context)
        findViewById<RecyclerView>(R.id.add_patient_rv).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.add_patient_rv).adapter = addPatientAdapter
    }

    /**
     * Bottom-bar label, fed by the selectedCount observer and by removals in the selected popup.
     */
    private fun updateSelectedNum(selectedCount: Int) {
        findViewById<TextView>(R.id.add_patient_selected).text =
            "已选${selectedCount}人"
    }

    private fun changeNoDataState(isShow: Boolean) {
        if (isShow) {
            findViewById<LinearLayout>(R.id.add_patient_search_no_result).visible()
        } else {
            findViewById<LinearLayout>(R.id.add_patient_search_no_result).gone()
        }
    }

    override fun observe() {
        viewModel.patientList.observe(this, Observer<ArrayList<PatientSearchEntity>> {
            it?.let {
                // An empty result shows the no-result view and empties the list; a null value is
                // ignored.
                if (it.size == 0) {
                    changeNoDataState(true)
                    addPatientAdapter?.clearData()
                } else {
                    changeNoDataState(false)
                    addPatientAdapter?.setNewData(it)
                }
            }
        })
        viewModel.selectedCount.observe(this, Observer<Int> {
            it?.let {
                updateSelectedNum(it)
            }
        })
        // Any non-null send result closes the screen.
        viewModel.sendPlanOrThingsResult.observe(this, Observer {
            it?.let {
                finish()
            }
        })
        // The group popup opens only when group info arrives.
        viewModel.groupInfo.observe(this, Observer {
            it?.let {
                initGroupFilterInfoAndShow(it)
            }
        })
    }

}
