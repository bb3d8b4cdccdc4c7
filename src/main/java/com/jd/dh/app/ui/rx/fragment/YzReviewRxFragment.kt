/*
 * Shows a prescription for review as a paged list and submits it. The prescription entity comes
 * from the fragment arguments and is read before the base list setup runs. Each page fetch fills
 * in a default boil choice, queries the money for the entity through the view model, turns the
 * response into list items and tells the host activity. Submission also goes through the view
 * model: status "1" tells the activity the prescription opened, and status "0" with a down-drug
 * list shows a dialog whose confirm button posts ModifyRxEvent and finishes the activity.
 */
package com.jd.dh.app.ui.rx.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.jd.andcomm.utils.DpiUtils
import com.jd.dh.app.api.yz.bean.response.QueryRxMoneyResponseBean
import com.jd.dh.app.api.yz.bean.response.YzRxEntity
import com.jd.dh.app.ui.prescription.template.ev.ModifyRxEvent
import com.jd.dh.app.ui.rx.activity.YzReviewRxActivity
import com.jd.dh.app.ui.rx.adapter.YzOpenRxRecyclerAdapter
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalShelfEntity
import com.jd.dh.app.ui.rx.viewmodel.YzReviewRxViewModel
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity
import com.jd.dh.app.widgets.recyclerview.loadmore.OrLoadMoreView
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.ui.fragment.BaseListFragment
import com.jd.dh.base.utils.NetworkUtils
import com.jd.yz.R
import de.greenrobot.event.EventBus
import jd.cdyjy.inquire.ui.util.CustomDialog

/**
 * 复核处方页
 */
class YzReviewRxFragment : BaseListFragment<MultiItemEntity>() {
    /**
     * Null when the host activity is not a YzReviewRxActivity, so the activity callbacks below are
     * then skipped.
     */
    private var mActivity: YzReviewRxActivity? = null
    private var rxEntity: YzRxEntity? = null
    private val viewModel: YzReviewRxViewModel by lazy {
        ViewModelProviders.of(this).get(YzReviewRxViewModel::class.java)
    }

    override fun init() {
        mActivity = activity as? YzReviewRxActivity
        parseIntent()
        super.init()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only when the scroll state changes: past 15 px of offset the list gets a
                // flat color, and at or below it, such as back at the top with offset 0, the
                // drawable background returns.
                if (recyclerView.computeVerticalScrollOffset() > 15) {
                    recyclerView.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.FFFBFBFB))
                } else {
                    recyclerView.setBackgroundResource(R.drawable.detail_rx_bg)
                }
            }
        })
        adapter.setLoadMoreView(OrLoadMoreView())
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        return YzOpenRxRecyclerAdapter(recyclerView, ArrayList<MultiItemEntity>())
    }

    override fun pageNum(): Int {
        return 20
    }

    private fun parseIntent() {
        val bundle: Bundle? = arguments
        // A missing bundle, a missing key or an object of another type leaves rxEntity null, which
        // makes every fetch fail and makes submission do nothing.
        rxEntity = bundle?.getSerializable("yz_rx_entity") as? YzRxEntity
    }

    override fun fetchDataByPage(page: Int) {
        // Missing network or entity is reported as a failure of the page that was asked for.
        if (!NetworkUtils.isNetworkAvailable(activity) || rxEntity == null) {
            if (page == 1) {
                firstFetchFailed()
            } else {
                loadMoreFailed()
            }
            return
        }
        // When boil settings exist and no boil is chosen yet (null or empty), the first setting is
        // copied into the entity. For example, settings [A, B] with boil "" give boil = A.boilType
        // and boilDesc = A.boilName. This changes the shared entity, so later fetches and the
        // submission use the same choice.
        if (rxEntity!!.boilSetting != null && rxEntity!!.boilSetting.size > 0 && TextUtils.isEmpty(rxEntity!!.boil)) {
            rxEntity!!.boil = rxEntity!!.boilSetting[0].boilType
            rxEntity!!.boilDesc = rxEntity!!.boilSetting[0].boilName
        }
        // Every page sends the same query of amount, boil and rxId; the page number only decides
        // whether the result counts as a first load or a load-more.
        addDisposable(viewModel.queryRxMoney(rxEntity!!.amount, rxEntity!!.boil, rxEntity!!.rxId).subscribe(object : YzDefaultErrorHandlerSubscriber<QueryRxMoneyResponseBean>() {
            override fun onNext(responseBean: QueryRxMoneyResponseBean) {
                var list: List<MultiItemEntity> = viewModel.convertItemEntity(responseBean, rxEntity)
                if (page == 1) {
                    firstFetchComplete(list)
                } else {
                    loadMoreComplete(list)
                }
                disableRefreshView()
                mActivity?.queryRxMoneySuccess()
            }

            // A failed query is reported the same way as a missing network: as a failed first load
            // on page 1, otherwise as a failed load-more.
            override fun onErrorCompleted() {
                if (page == 1) {
                    firstFetchFailed()
                } else {
                    loadMoreFailed()
                }
            }
        }))
    }

    /**
     * If rxEntity is null, the confirm button does nothing and the dialog stays open until it is
     * closed.
     */
    fun showShelfDialog(medicals: List<String>) {
        val inflater = LayoutInflater.from(activity)
        val view: View = inflater.inflate(R.layout.dialog_medical_shelf_check, null)
        val dialog: CustomDialog = CustomDialog(activity, view, R.style.MyDialog)
        val medical: LinearLayout = view.findViewById(R.id.tv_group_medicals)
        val submit: TextView = view.findViewById<View>(R.id.tv_submit) as TextView
        val close: TextView = view.findViewById<View>(R.id.input_closed) as TextView
        getShelfMedicals(medical, medicals)
        submit.setOnClickListener {
            if (rxEntity != null) {
                EventBus.getDefault().post(ModifyRxEvent(rxEntity!!.rxId))
                dialog.dismiss()
                activity?.finish()
            }
        }
        close.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun getItemMedical(mName: String): View {
        val inflater = LayoutInflater.from(activity)
        val view: View = inflater.inflate(R.layout.dialog_medical_shelf_medical, null)
        val name: TextView = view.findViewById(R.id.item_medical_name)
        name.text = mName
        return view
    }

    /**
     * Each name becomes its own row with a 10 dp bottom margin. An empty list leaves the container
     * empty.
     */
    private fun getShelfMedicals(medical: LinearLayout, medicals: List<String>) {
        if (medicals.isNotEmpty()) {
            for (medName in medicals) {
                val view = getItemMedical(medName)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.bottomMargin = DpiUtils.dpToPx(activity, 10f)
                medical.addView(view, params)
            }
        }
    }

    /**
     * Does nothing, not even the progress dialog, when there is no entity.
     */
    fun submitTcmRx() {
        if (rxEntity != null) {
            showRequestDialog(null)
            addDisposable(viewModel.submitTcmRx(rxEntity!!).subscribe(object : YzDefaultErrorHandlerSubscriber<YzMedicalShelfEntity>() {
                override fun onNext(result: YzMedicalShelfEntity) {
                    dismissRequestDialog()
                    // Any other status, or status "0" with a null or empty down-drug list, only
                    // dismisses the progress dialog.
                    if (TextUtils.equals(result.status, "1")) {
                        mActivity?.openRxSuccess()
                    } else if (TextUtils.equals(result.status, "0") && result.downDrugList != null && result.downDrugList.isNotEmpty()) {
                        showShelfDialog(result.downDrugList)
                    }

                }

                override fun onErrorCompleted() {
                    dismissRequestDialog()
                }

                // The progress dialog is also dismissed on completion and on error, so it closes
                // whether or not onNext ran.
                override fun onCompleted() {
                    dismissRequestDialog()
                }
            }))
        }
    }
}
