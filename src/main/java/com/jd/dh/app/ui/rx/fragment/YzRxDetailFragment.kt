/*
 * Shows one prescription's details as a list, loaded in two chained requests: first the
 * prescription by id, then its price for the chosen boil option. The view model then turns both
 * responses into list items. The host activity is cached so the fragment can show or hide its
 * bottom button. The loaded entity is kept so gotoYzOpenRxActivity can pass its diagnosis or
 * patient id on. A failure at either request, or no network, ends the first fetch as failed.
 */
package com.jd.dh.app.ui.rx.fragment

import android.app.Activity
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.jd.dh.app.Navigater
import com.jd.dh.app.api.yz.bean.response.QueryRxMoneyResponseBean
import com.jd.dh.app.api.yz.bean.response.YzRxEntity
import com.jd.dh.app.ui.rx.activity.YzRxDetailActivity
import com.jd.dh.app.ui.rx.adapter.YzOpenRxRecyclerAdapter
import com.jd.dh.app.ui.rx.viewmodel.YzRxDetailViewModel
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter
import com.jd.dh.app.widgets.recyclerview.entity.MultiItemEntity
import com.jd.dh.app.widgets.recyclerview.loadmore.OrLoadMoreView
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber
import com.jd.dh.base.ui.fragment.BaseListFragment
import com.jd.dh.base.utils.NetworkUtils
import com.jd.yz.R

class YzRxDetailFragment : BaseListFragment<MultiItemEntity>() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(YzRxDetailViewModel::class.java) }

    /**
     * Stays -1 if the "yz_rx_id" argument is absent. If the fragment has no arguments at all,
     * parseIntent throws NullPointerException instead.
     */
    private var rxId: Long = -1

    private var mActivity: YzRxDetailActivity? = null
    private var mRxEntity: YzRxEntity? = null

    override fun pageNum(): Int {
        return 20
    }

    override fun init() {
        mActivity = activity as? YzRxDetailActivity
        // Reads rxId before the base list setup runs, so the id is in place for any fetch.
        parseIntent()
        super.init()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only when the scroll state changes. Past 15 px from the top the list
                // gets a flat color, and at 15 or less it gets the drawable back. mActivity!!
                // throws if the host is not a YzRxDetailActivity.
                if (recyclerView.computeVerticalScrollOffset() > 15) {
                    recyclerView.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.FFFBFBFB))
                } else {
                    recyclerView.setBackgroundResource(R.drawable.detail_rx_bg)
                }
            }
        })
        adapter.setLoadMoreView(OrLoadMoreView())
    }

    private fun parseIntent() {
        rxId = arguments?.getLong("yz_rx_id", -1) ?: throw NullPointerException()
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        return YzOpenRxRecyclerAdapter(recyclerView, ArrayList())
    }

    /**
     * The page number is ignored, so every call reloads the whole prescription and its price.
     */
    override fun fetchDataByPage(page: Int) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            addDisposable(viewModel.queryRxInfoDetail(rxId)
                    .subscribe(object :YzDefaultErrorHandlerSubscriber<YzRxEntity>(){
                        override fun onNext(rxEntity: YzRxEntity) {
                            mRxEntity = rxEntity
                            // With no boil chosen but boil options present, the first option's
                            // type and name become the default, so the price query below uses that
                            // boil.
                            if (rxEntity.boilSetting != null && rxEntity.boilSetting.isNotEmpty() && TextUtils.isEmpty(rxEntity.boil)) {
                                rxEntity.boil = rxEntity.boilSetting[0].boilType
                                rxEntity.boilDesc = rxEntity.boilSetting[0].boilName
                            }
                            // The price request starts only after the prescription arrives,
                            // because it needs the amount, boil and id from it.
                            addDisposable(viewModel.queryRxMoney(rxEntity.amount, rxEntity.boil, rxEntity.rxId)
                                    .subscribe(object :YzDefaultErrorHandlerSubscriber<QueryRxMoneyResponseBean>(){
                                        override fun onNext(responseBean: QueryRxMoneyResponseBean) {
                                            val list = viewModel.convertItemEntity(responseBean, rxEntity)
                                            firstFetchComplete(list)
                                            disableRefreshView()
                                            // Status 2 shows the bottom button and any other value
                                            // hides it.
                                            if (rxEntity.doctorShowStatus == 2){
                                                mActivity?.showBottomButton(true)
                                            }else{
                                                mActivity?.showBottomButton(false)

                                            }
                                        }

                                        override fun onErrorCompleted() {
                                            firstFetchFailed()
                                        }

                                    }))
                        }

                        override fun onErrorCompleted() {
                            firstFetchFailed()
                        }
                    }))
        } else {
            firstFetchFailed()

        }
    }
    /**
     * The diagnosis id wins over the patient id. With diagId 5 and patientId 9, 5 and -1 are
     * passed; with diagId 0 and patientId 9, -1 and 9 are passed. If nothing is loaded yet, both
     * are -1.
     */
    fun gotoYzOpenRxActivity(activity: Activity, rxId: Long, isReduce: Boolean) {

        var patienTId = -1L
        var diagId = -1L
        if (null != mRxEntity){
            if (mRxEntity!!.diagId > 0) {
                diagId = mRxEntity!!.diagId
            } else if (mRxEntity!!.patientId > 0){
                patienTId = mRxEntity!!.patientId
            }
        }
        Navigater.gotoYzOpenRxActivity(activity, rxId,isReduce,diagId,patienTId,null)
    }

}
