/*
 * Hosts the prescription-opening screen, whose editing is done by a YzOpenRxFragment, with a
 * diagnosis search panel laid over it. Ids read from the launching intent are copied into the
 * fragment's arguments, so initViews parses the intent before it builds the fragment. A
 * SearchDiagnosisEvent opens the panel. Typed text goes through a PublishSubject, is debounced and
 * searched through the view model, and the results fill DiseaseAdapter. Picking a row or
 * confirming free text sends a YzDiseaseEntity to the fragment. Back and title-bar back both open
 * a save/discard dialog that hands the choice to the fragment.
 */
package com.jd.dh.app.ui.rx.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.jakewharton.rxbinding.widget.RxTextView
import com.jd.dh.app.DoctorHelperApplication
import com.jd.dh.app.Navigater
import com.jd.dh.app.api.yz.bean.response.YzDiseaseEntity
import com.jd.dh.app.api.yz.entity.DiseaseIcdEntity
import com.jd.dh.app.api.yz.entity.SearchDiagnosisEntity
import com.jd.dh.app.api.yz.event.SearchDiagnosisEvent
import com.jd.dh.app.dialog.BaseSimpleDialog
import com.jd.dh.app.dialog.BaseTextDialog
import com.jd.dh.app.ui.prescription.template.ev.ModifyRxEvent
import com.jd.dh.app.ui.rx.fragment.YzOpenRxFragment
import com.jd.dh.app.ui.rx.viewmodel.YzOrViewModel
import com.jd.dh.app.utils.KeyBoardUtils
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.ui.activity.BaseActivity
import com.jd.dh.base.utils.SoftKeyboardUtil
import com.jd.dh.base.utils.StatusBarUtil
import com.jd.dh.base.widget.TitleBuilder
import com.jd.yz.R
import kotlinx.android.synthetic.main.activity_yz_open_rx.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

class YzOpenRxActivity : BaseActivity() {

    /**
     * Ids default to -1 when the intent lacks the extra; parseIntent overwrites them and
     * initFragment forwards them unchanged.
     */
    private var diagId = -1L
    private var patientId = -1L
    private var rxId = -1L
    private lateinit var fragment: YzOpenRxFragment
    private lateinit var rlTitlebar: ConstraintLayout
    private var sid: String? = null
    /**
     * Assigned only in showDiseaseDiagnosis; the confirm button and the search stream read its
     * searchType.
     */
    private lateinit var searchEntity: SearchDiagnosisEntity
    private var reduceRx = false

    /**
     * Created on first use and scoped to this activity through ViewModelProviders.
     */
    private val viewmodel: YzOrViewModel by lazy {
        ViewModelProviders.of(this)[YzOrViewModel::class.java]
    }


    private val linkAdapter: DiseaseAdapter by lazy {
        DiseaseAdapter(disease_list_rv, R.layout.item_open_rx_search_disease_item, ArrayList())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yz_open_rx
    }

    override fun useTransparentStatusBar(): Boolean {
        return false
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The title bar's top margin is set to the status bar height so the bar sits below it; the
        // cast requires the bar's parent to be a LinearLayout.
        rlTitlebar = findViewById(com.jd.tfy.R.id.rl_titlebar)
        val params = rlTitlebar.layoutParams as LinearLayout.LayoutParams
        params.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context())
        rlTitlebar.layoutParams = params

        initTitle()

        // Must run before initFragment, which copies these fields into the fragment's Bundle.
        parseIntent()

        initFragment()

        initAdapter()

        setListener()

        initSearchPublishObject()
    }

    override fun onBackPressed() {
        // Repeated fast taps are ignored so the exit dialog is not stacked.
        if (KeyBoardUtils.isFastDoubleClick()) {
            return
        }
        exitDialog()
    }

    private fun initTitle() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        TitleBuilder(this).setTitleText("开具处方")
                .setTitleTextColor(this, R.color.white)
                .setTitleBgRes(resources.getColor(R.color.transparent))
                .setLeftImage(R.drawable.navigationbar_back).setLeftOnClickListener(View.OnClickListener {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return@OnClickListener
                    }
                    exitDialog()
                })
    }

    private fun parseIntent() {
        if (intent != null) {
            diagId = intent.getLongExtra("yz_rx_diagid", -1)
            patientId = intent.getLongExtra("yz_or_patientid", -1)
            sid = intent.getStringExtra("yz_rx_sid")
            rxId = intent.getLongExtra("yz_rx_id", -1)
            reduceRx = intent.getBooleanExtra("yz_reduce_rx", false)
        }
    }

    private fun initFragment() {
        val bundle = Bundle()
        bundle.putString("yz_rx_sid", sid)
        bundle.putLong("yz_rx_diagid", diagId)
        bundle.putLong("yz_or_patientid", patientId)
        bundle.putLong("yz_rx_id", rxId)
        bundle.putBoolean("yz_reduce_rx", reduceRx)
        fragment = YzOpenRxFragment()
        fragment.arguments = bundle
        switchContent(fragment, R.id.open_rx_fl)
    }

    private fun initAdapter() {
        disease_list_rv.layoutManager = LinearLayoutManager(this)
        disease_list_rv.adapter = linkAdapter
    }


    private fun setListener() {
        /**
         * 没有开处方时，点击无效
         */
        findViewById<TextView>(R.id.review_rx_tx).setOnClickListener {
            if (KeyBoardUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (!fragment.checkOpenRx())
                return@setOnClickListener

            // Navigation is skipped when the fragment has no rxEntity.
            val rxEntity = fragment.rxEntity
            if (rxEntity != null) {
                // With drugstoreId 2 and amount below 3 the screen stays put and only focus is
                // cleared: amount 2 stops here, amount 3 goes on to review.
                if (rxEntity.drugstoreId == 2L && rxEntity.amount < 3) {
                    currentFocus?.clearFocus()
                    return@setOnClickListener
                }
                Navigater.gotoYzReviewRxActivity(this, fragment.rxEntity)
            }
        }

        disease_ok_tv.setOnClickListener {
            // Free text entered without choosing a result becomes an entity with an empty code,
            // typed by the current searchEntity's searchType.
            val entity = YzDiseaseEntity()
            entity.diseaseDesc = disease_edit_et.text.toString().trim()
            entity.diseaseCode = ""
            entity.diseaseType = searchEntity.searchType
            // Clearing the field emits an empty string, which after the debounce clears and hides
            // the result list.
            disease_edit_et.setText("")
            disease_edit_et.clearFocus()
            disease_ll.visibility = View.GONE
            SoftKeyboardUtil.closeSoftKeyboard(this)
            fragment.refreshDiseaseDiagnosis(entity)
        }

        // Returning true consumes every touch on the open panel, so it does not reach the views
        // behind it.
        disease_ll.setOnTouchListener { _, _ ->
            true
        }

        //监听输入框的文字
        addDisposable(RxTextView.textChanges(disease_edit_et).subscribe({
            mPublishSubject.onNext(it.toString().trim())
        }))
    }

    /**
     * 退出对话框
     */
    private fun exitDialog() {
        // If the fragment failed to initialise there is nothing to save, so the screen closes
        // without asking.
        if (!fragment.initFail) {
            BaseTextDialog(this).showContent(false)
                    .title("是否保存已编辑内容？")
                    .leftButton("丢弃", BaseSimpleDialog.OnButtonClickListener { dialog ->
                        if (KeyBoardUtils.isFastDoubleClick()) {
                            return@OnButtonClickListener
                        }
                        // The fragment receives 0 for discard or 1 for save, plus the dialog.
                        fragment.cancelRxByDiagId(0, dialog)
                    })
                    .rightButton("保存", BaseSimpleDialog.OnButtonClickListener { dialog ->
                        if (KeyBoardUtils.isFastDoubleClick()) {
                            return@OnButtonClickListener
                        }
                        fragment.cancelRxByDiagId(1, dialog)
                    })
                    .setDismiss(false)
                    .singleLineTitle(false).show()
        } else {
            finish()
        }
    }

    private val mPublishSubject by lazy {
        PublishSubject.create<String>()
    }

    /**
     * 初始化诊断搜索流
     */
    private fun initSearchPublishObject() {
        // Debounce keeps only the last text after 200 ms without typing: typing "a" then "ab"
        // quickly searches only "ab".
        addDisposable(mPublishSubject
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    if (it.isEmpty()) {
                        linkAdapter.clearData()
                        disease_list_rv.visibility = View.GONE
                    }
                    it.isNotEmpty()
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    viewmodel.diseaseList(it, searchEntity.searchType)
                }.subscribe(object : YzDefaultErrorHandlerSubscriber<List<YzDiseaseEntity>>() {
                    // Each response replaces the list; an empty or null result hides it instead of
                    // showing an empty list.
                    override fun onNext(t: List<YzDiseaseEntity>?) {
                        linkAdapter.clearData()
                        if (!t.isNullOrEmpty()) {
                            if (disease_list_rv.visibility != View.VISIBLE) {
                                disease_list_rv.visibility = View.VISIBLE
                            }
                            linkAdapter.addData(t)
                        } else {
                            disease_list_rv.visibility = View.GONE
                        }
                    }

                    // Left empty, so a failed search changes neither the list nor the panel.
                    override fun onErrorCompleted() {
                    }
                })
        )
    }

    /**
     * 显示诊断页面
     */
    private fun showDiseaseDiagnosis(entity: SearchDiagnosisEntity) {
        // Stale results from the last search are cleared before the panel opens.
        linkAdapter.clearData()
        disease_ll.visibility = View.VISIBLE
        searchEntity = entity
        // Types 1, 3 and 2 each set their own hint; any other type keeps the previous hint.
        if (1 == entity.searchType) {
            disease_edit_et.hint = "请填写西医诊断"
        } else if (3 == entity.searchType) {
            disease_edit_et.hint = "请填写中医诊断"
        } else if (2 == entity.searchType) {
            disease_edit_et.hint = "请填写中医证型"
        }

        //有可能icd没有值，desc有值
        if (TextUtils.isEmpty(entity.diagnosisDesc) && TextUtils.isEmpty(entity.diagnosisIcd)) {
            disease_list_rv.visibility = View.GONE
            disease_edit_et.requestFocus()
        } else {
            // The field starts from diagnosisDesc, but the first parsed ICD entry's name wins:
            // desc "A" with an ICD list whose first name is "B" shows "B".
            var diagnosisDesc = entity.diagnosisDesc
            if (!TextUtils.isEmpty(entity.diagnosisIcd)) {
                val list = JSON.parseObject(entity.diagnosisIcd,
                        object : TypeReference<List<DiseaseIcdEntity>>() {
                        })
                if (list != null && list.isNotEmpty()) {
                    diagnosisDesc = list[0].name
                }
            }
            disease_edit_et.requestFocus()
            // Setting the text triggers textChanges, so the prefilled value is searched after the
            // debounce.
            disease_edit_et.setText(diagnosisDesc)
            // Puts the cursor at the end of the prefilled text.
            disease_edit_et.setSelection(disease_edit_et.text.length)
        }
        SoftKeyboardUtil.openSoftKeyboard(disease_edit_et)
    }

    fun showBottomBtn(isShow: Boolean) {
        if (isShow) {
            open_rx_btn_ll.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the button bar's space in the layout, unlike GONE.
            open_rx_btn_ll.visibility = View.INVISIBLE
        }

    }

    /**
     * Inner so that row clicks can reach the activity's fragment and panel views.
     */
    inner class DiseaseAdapter(recyclerView: RecyclerView, layoutResId: Int, data: List<YzDiseaseEntity>) : BaseQuickAdapter<YzDiseaseEntity, BaseViewHolder>(recyclerView, layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: YzDiseaseEntity, position: Int, isScrolling: Boolean) {
            helper.setText(R.id.disease_name_tv, item.diseaseDesc)
            // The disease_ll hidden inside this click is the activity's panel, not the row view
            // with the same id name; the selected item is passed to the fragment with its own
            // code.
            helper.getView<LinearLayout>(com.jd.tfy.R.id.disease_ll).setOnClickListener {
                disease_edit_et.setText("")
                disease_edit_et.clearFocus()
                disease_ll.visibility = View.GONE
                SoftKeyboardUtil.closeSoftKeyboard(this@YzOpenRxActivity)
                fragment.refreshDiseaseDiagnosis(item)
            }
        }
    }

    /**
     * Delivered through the event bus enabled by useEventBus; opens the search panel for the
     * diagnosis carried by the event.
     */
    fun onEventMainThread(event: SearchDiagnosisEvent) {
        val entity = event.entity
        showDiseaseDiagnosis(entity)
    }

    /**
     * Asks the fragment to reload the prescription whose id the event carries.
     */
    fun onEvent(event: ModifyRxEvent) {
        fragment.refreshOpenRx(event.rxId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result code pair closes the screen; every other result is ignored.
        if (requestCode == 10010 && resultCode == 2000) {
            finish()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
