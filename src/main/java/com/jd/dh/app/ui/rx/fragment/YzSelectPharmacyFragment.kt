/*
 * A two-pane picker, shown inside a parent dialog, where the user chooses a dosage form on the
 * left and a pharmacy for it on the right; the choice is then bound to a prescription on the
 * server. init wires the close button and both lists, then loads every dosage form together with
 * its pharmacy list in a single request. The selected left row decides what the right list shows.
 * Selection lives in the entities' isSelected flags, and each adapter remembers the last selected
 * item it rendered so a later click can clear that flag. A successful bind closes the parent
 * dialog and posts a RefreshOrRxDetailEvent built from the server's reply.
 */
package com.jd.dh.app.ui.rx.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.dh.app.api.yz.bean.request.BindTcmDrugStoreRequestBean
import com.jd.dh.app.api.yz.bean.response.DosageFromEntity
import com.jd.dh.app.api.yz.bean.response.YzPharmaryEntity
import com.jd.dh.app.api.yz.bean.response.YzRxEntity
import com.jd.dh.app.api.yz.entity.SelectDosageFromEntity
import com.jd.dh.app.api.yz.event.RefreshOrRxDetailEvent
import com.jd.dh.app.ui.rx.viewmodel.YzSelectPharmacyViewModel
import com.jd.dh.app.utils.KeyBoardUtils
import com.jd.dh.app.utils.ToastUtils
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.ui.fragment.BaseFragment
import com.jd.yz.R
import de.greenrobot.event.EventBus
import com.jd.dh.app.DoctorHelperApplication
import kotlinx.android.synthetic.main.select_pharmacy_fragment_layout.*

class YzSelectPharmacyFragment : BaseFragment() {

    // Read from the arguments; carries the previous dosage form and pharmacy choice plus the rxId.
    // When it is null, no earlier choice is restored and tapping a pharmacy does nothing.
    private var selectDosageFromEntity: SelectDosageFromEntity? = null

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(YzSelectPharmacyViewModel::class.java)
    }
    // Both adapters capture the synthetic rvLeft/rvRight views, so they must first be touched
    // after the layout is inflated; init does this through initLeftAdapter and initRightAdapter.
    private val leftAdapter by lazy {
        LeftAdapter(rvLeft, R.layout.select_pharmacy_dosage_item, arrayListOf())
    }
    private val rightAdapter by lazy {
        RightAdapter(rvRight, R.layout.select_pharmacy_pharmacy_item, arrayListOf())
    }

    override fun getLayoutId(): Int {
        return R.layout.select_pharmacy_fragment_layout
    }

    // parseIntent must run before loadData, because onNext reads selectDosageFromEntity to restore
    // the earlier choice. The adapters are attached before the data arrives so that setNewData has
    // lists to fill.
    override fun init() {
        parseIntent()
        setListener()
        initLeftAdapter()
        initRightAdapter()
        loadData()
    }

    /**
     * 解析传递的参数
     */
    private fun parseIntent() {
        selectDosageFromEntity = arguments?.getSerializable("yz_select_dosage_entity") as? SelectDosageFromEntity
    }

    /**
     * 设置监听
     */
    private fun setListener() {
        // 关闭对话框
        close_iv.setOnClickListener { dismiss() }
    }

    /**
     * 初始化右边制药商
     */
    private fun initRightAdapter() {
        rvRight.layoutManager = LinearLayoutManager(activity)
        rvRight.adapter = rightAdapter
    }

    /**
     * 初始化左边剂型
     */
    private fun initLeftAdapter() {
        rvLeft.layoutManager = LinearLayoutManager(activity)
        rvLeft.adapter = leftAdapter
    }

    /**
     * 获取制药商/剂型列表数据
     */
    private fun loadData() {
        showRequestDialog(null)
        // The progress dialog is dismissed on every terminal path (error, next and complete), so
        // dismissRequestDialog can run more than once for one request; onDestroy calls it again in
        // case the fragment goes away mid-request.
        addDisposable(viewModel.dosageFormAndPharmacy().subscribe(object : YzDefaultErrorHandlerSubscriber<List<DosageFromEntity>>() {
            override fun onErrorCompleted() {
                dismissRequestDialog()
            }

            override fun onNext(result: List<DosageFromEntity>) {
                dismissRequestDialog()
                // 默认选中第一个，
                if (result.isNotEmpty()) {
                    // Example: for forms [A, B, C] where the passed dosageFrom equals B's
                    // dosageForm, defaultIndex becomes 1; with no match it stays 0.
                    var defaultIndex = 0
                    // 如果有传选中的剂型, 要选中上次选的剂型
                    selectDosageFromEntity?.let {
                        // The pharmacy is restored only when a non-empty dosageFrom was passed. If
                        // that form is not found, the pharmacy search still runs over the list of
                        // the form at index 0.
                        if (!TextUtils.isEmpty(it.dosageFrom)) {
                            for (i in result.indices) {
                                if (result[i].dosageForm == it.dosageFrom) {
                                    defaultIndex = i
                                    break
                                }
                            }
                            // 如果有传选中的制药商, 要选中上次选的制药商
                            for (i in result[defaultIndex].pharmacyBiolSettingVOList.orEmpty().indices) {
                                if (result[defaultIndex].pharmacyBiolSettingVOList[i].pharmacyId == it.pharmacyId) {
                                    result[defaultIndex].pharmacyBiolSettingVOList[i].isSelected = true
                                    break
                                }
                            }
                        }
                    }
                    // The flag is set before setNewData so that LeftAdapter.convert records this
                    // row as isClickData, which both the click handler and bindTcmDrugStore depend
                    // on.
                    result[defaultIndex].isSelected = true
                    leftAdapter.setNewData(result)
                    // 右边的列表
                    if (result[defaultIndex].pharmacyBiolSettingVOList == null || result[defaultIndex].pharmacyBiolSettingVOList.isEmpty()) {
                        tvNoMedicine.visibility = View.VISIBLE
                        rvRight.visibility = View.INVISIBLE
                    } else {
                        tvNoMedicine.visibility = View.GONE
                        rvRight.visibility = View.VISIBLE
                        rightAdapter.setNewData(result[defaultIndex].pharmacyBiolSettingVOList)
                    }
                }

            }

            override fun onCompleted() {
                dismissRequestDialog()
            }
        }))

    }

    /**
     * 关闭对话框
     */
    private fun dismiss() {
        // Closing only works when this fragment is hosted as a child of a DialogFragment;
        // otherwise the call has no effect.
        if (parentFragment is DialogFragment) {
            (parentFragment as DialogFragment).dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissRequestDialog()
    }

    /**
     * 左边剂型列表的数据适配器
     */
    inner class LeftAdapter(recyclerView: RecyclerView, layoutResId: Int, data: MutableList<DosageFromEntity>) : BaseQuickAdapter<DosageFromEntity, BaseViewHolder>(recyclerView, layoutResId, data) {

        /**
         * Updated whenever convert binds a selected row. It is the row whose flag is cleared on
         * the next click, and its dosageFormId becomes chineseHerbalType in the bind request.
         */
        var isClickData: DosageFromEntity? = null

        override fun convert(helper: BaseViewHolder, item: DosageFromEntity, position: Int, isScrolling: Boolean) {
            // 根据条件整点颜色对剂型做控制
            helper.setText(R.id.dosage_name, item.dosageForm)
            if (item.isSelected) {
                isClickData = item
                helper.getView<LinearLayout>(R.id.dosage_ll).setBackgroundColor(Color.parseColor("#FFFFFFFF"))
                helper.getView<TextView>(R.id.dosage_name).setTextColor(Color.parseColor("#FF262626"))
            } else {
                helper.getView<LinearLayout>(R.id.dosage_ll).setBackgroundColor(Color.parseColor("#FFF7F7F7"))
                helper.getView<TextView>(R.id.dosage_name).setTextColor(Color.parseColor("#FF7D7D7D"))
            }

            // Clicking clears the previous row's flag and sets this one. notifyDataSetChanged
            // rebinds every row, which moves isClickData to this item. The right list is then
            // switched to this form's pharmacies, keeping whatever isSelected flags they already
            // carry.
            helper.getView<LinearLayout>(R.id.dosage_ll).setOnClickListener {
                isClickData?.isSelected = false
                // 选中
                item.isSelected = true
                notifyDataSetChanged()

                // 右边的列表
                if (item.pharmacyBiolSettingVOList == null || item.pharmacyBiolSettingVOList.isEmpty()) {
                    tvNoMedicine.visibility = View.VISIBLE
                    rvRight.visibility = View.INVISIBLE
                } else {
                    tvNoMedicine.visibility = View.GONE
                    rvRight.visibility = View.VISIBLE
                    rightAdapter.setNewData(item.pharmacyBiolSettingVOList)
                }

            }

        }

    }

    /**
     * 右边制药厂列表的数据适配器
     */
    inner class RightAdapter(recyclerView: RecyclerView, layoutResId: Int, data: MutableList<YzPharmaryEntity>) : BaseQuickAdapter<YzPharmaryEntity, BaseViewHolder>(recyclerView, layoutResId, data) {

        /**
         * The last selected pharmacy rendered by convert; its flag is cleared only after a bind
         * succeeds.
         */
        var isSelected: YzPharmaryEntity? = null

        override fun convert(helper: BaseViewHolder, item: YzPharmaryEntity, position: Int, isScrolling: Boolean) {
            // 根据条件整点颜色对制药商做控制
            helper.setText(R.id.pharmacy_name, item.pharmacyName)
            if (item.isSelected) {
                isSelected = item
                helper.getView<TextView>(R.id.pharmacy_name).setTextColor(Color.parseColor("#FFA0674B"))
                helper.getView<ImageView>(R.id.pharmacy_selected_iv).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.pharmacy_name).setTextColor(Color.parseColor("#FF262626"))
                helper.getView<ImageView>(R.id.pharmacy_selected_iv).visibility = View.INVISIBLE
            }

            helper.getView<ConstraintLayout>(R.id.pharmacy_ll).setOnClickListener {
                // isFastDoubleClick filters rapid repeat taps, so one tap results in only one bind
                // request.
                if (!KeyBoardUtils.isFastDoubleClick()) bindTcmDrugStore(item)
            }

        }

        /**
         * 绑定（选择）中药房/中药商店
         */
        private fun bindTcmDrugStore(item: YzPharmaryEntity) {
            // With no entity passed in, no request is made and the tap is ignored.
            selectDosageFromEntity?.let {
                showRequestDialog(null)
                val bindTcmDrugStoreRequestBean = BindTcmDrugStoreRequestBean()
                bindTcmDrugStoreRequestBean.rxId = it.rxId
                // Uses the left list's current selection; the !! throws if no selected row has
                // been bound yet or if that row's dosageFormId is null.
                bindTcmDrugStoreRequestBean.chineseHerbalType = leftAdapter.isClickData?.dosageFormId!!
                bindTcmDrugStoreRequestBean.drugstoreId = item.pharmacyId
                bindTcmDrugStoreRequestBean.drugstoreName = item.pharmacyName
                addDisposable(viewModel.bindTcmDrugStore(bindTcmDrugStoreRequestBean).subscribe(object : YzDefaultErrorHandlerSubscriber<YzRxEntity>() {
                    override fun onErrorCompleted() {
                        // On failure only a toast appears; the selection flags and the dialog stay
                        // as they were.
                        ToastUtils.show(DoctorHelperApplication.context(), "系统原因，无法选中")
                        dismissRequestDialog()
                    }

                    // Flags change only after the server accepts the bind. The dialog is then
                    // closed and the event is filled from the server's reply rather than from the
                    // tapped item, so receivers see the values the server confirmed.
                    override fun onNext(result: YzRxEntity) {
                        isSelected?.isSelected = false
                        // 选中
                        item.isSelected = true
                        notifyDataSetChanged()
                        dismiss()
                        val event = RefreshOrRxDetailEvent()
                        event.entity = SelectDosageFromEntity().apply {
                            // 剂型
                            dosageFrom = result.chineseHerbalTypeDesc
                            dosageId = result.chineseHerbalType
                            // 制药商
                            pharmacyId = result.drugstoreId
                            pharmacyName = result.drugstoreName
                            // 煎法
                            boilSetting = result.boilSetting
                            // The boil type and name come from the first boil setting. Without any
                            // settings, boil falls back to "0" and boilDesc is left unset.
                            if (result.boilSetting != null && result.boilSetting.isNotEmpty()) {
                                boil = result.boilSetting[0].boilType
                                boilDesc = result.boilSetting[0].boilName
                            } else {
                                boil = "0"
                            }

                            rxId = result.rxId
                            pharmacyType = result.pharmacyType
                            pharmacyTypeDesc = result.pharmacyTypeDesc
                            rxItemVOS = result.rxItemVOS
                            rxCategory = result.rxCategory
                        }
                        EventBus.getDefault().post(event)
                    }

                    // The success toast is shown when the stream completes, which comes after
                    // onNext has already closed the dialog and posted the event.
                    override fun onCompleted() {
                        ToastUtils.show(DoctorHelperApplication.context(), "选中成功")
                        dismissRequestDialog()
                    }
                }))
            }
        }

    }

}
