/*
 * Holds the LiveData state for a phone inquiry screen backed by YZDiagRepository. getInquireDetail
 * loads one diagnosis detail and reports loading, retry and calling flags. call starts a doctor
 * phone call, then polls its state every 10 seconds and maps it to callingState or finishState.
 * The polling handle lives in timerSubscription, so a new call or onCleared can cancel it.
 */
package com.jd.dh.app.ui.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jd.dh.app.Bean.InquiryDetailEntity
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber
import com.jd.dh.app.api.yz.bean.response.YzPhoneStateResponse
import com.jd.dh.app.api.yz.diag.YZDiagRepository
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class YzPhoneInquireViewModel : ViewModel() {

    @JvmField var yzDiagRepository: YZDiagRepository = YZDiagRepository()
    val loadingState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val inquiryDetailState: MutableLiveData<InquiryDetailEntity> by lazy {
        MutableLiveData<InquiryDetailEntity>()
    }
    /**
     * Emits Unit when the detail load yields no data and the screen should offer a retry.
     */
    val needRetryState: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }
    /**
     * Polling subscription from call; an earlier one is cancelled before a new one is stored.
     */
    private var timerSubscription: Subscription? = null
    val callingState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val finishState: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    /**
     * The returned Subscription is not stored here, so the caller must unsubscribe it; onCleared
     * does not.
     */
    fun getInquireDetail(diagId: Long): Subscription {
        return yzDiagRepository.getDiagDetail(diagId)
                .doOnSubscribe {
                    loadingState.value = true
                }
                .doOnCompleted {
                    loadingState.value = false
                }
                .doOnEach {
                    callingState.value = false
                }
                .subscribe(
                        object : DefaultErrorHandlerSubscriber<InquiryDetailEntity>() {
                            override fun onNext(inquiryDetail: InquiryDetailEntity?) {
                                // A null body is handled like a failure: retry is requested and
                                // observers receive a null detail.
                                if (inquiryDetail == null) {
                                    needRetryState.value = Unit
                                    inquiryDetailState.value = null
                                } else {
                                    inquiryDetailState.value = inquiryDetail
                                }
                            }

                            override fun onErrorCompleted() {
                                // doOnCompleted does not run on error, so loading is cleared here.
                                loadingState.value = false
                                needRetryState.value = Unit
                                inquiryDetailState.value = null
                            }
                        }
                )
    }

    fun call(diagId: Long): Subscription {
        // Cancels any earlier poll so two timers never update callingState at once.
        timerSubscription?.takeUnless { it.isUnsubscribed }?.unsubscribe()
        timerSubscription =
                yzDiagRepository.doctorActivePhone(diagId)
                        .doOnSubscribe {
                            loadingState.value = true
                        }.doOnCompleted {
                            loadingState.value = false
                        }
                        // poll the call state every 10 seconds
                        .flatMap { data ->
                            Observable.interval(0, 10, TimeUnit.SECONDS)
                                    .flatMap { yzDiagRepository.pollPhoneResult(data.confId) }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DefaultErrorHandlerSubscriber<YzPhoneStateResponse>() {
                            override fun onNext(state: YzPhoneStateResponse?) {
                                // Status 3 signals finish, 1 or 2 sets callingState true, and null
                                // or any other value sets it false.
                                when (state?.meetingStatus) {
                                    3 -> {
                                        finishState.value = Unit
                                    }
                                    1, 2 -> {
                                        callingState.value = true
                                    }
                                    else -> {
                                        callingState.value = false
                                    }
                                }
                            }

                            override fun onErrorCompleted() {
                                callingState.value = false
                                loadingState.value = false
                            }

                        })
        return timerSubscription!!
    }

    override fun onCleared() {
        // Stops polling when the ViewModel is discarded.
        timerSubscription?.takeUnless { it.isUnsubscribed }?.unsubscribe()
        super.onCleared()
    }
}
