/*
 * Loads inquiry data for the UI through RxJava 1 repository calls and reports results by broadcast
 * or by callback. Each public static entry point creates the single shared instance on first use
 * and then delegates to a private method. The list sync stores in-progress inquiries in the static
 * inquiringList and broadcasts a count update. The detail loaders fetch a detail record, then
 * fetch doctor reply data for the same mid and patientId. They copy its status and package fields
 * into the detail, convert it and hand it to an OnInquiryDataLoadListener.
 */
package com.jd.dh.app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.Base.ErrrorCodeHelper;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.Bean.InquirePageEntity;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.api.yz.bean.response.DoctorReplyResponse;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import java.util.List;

import jd.cdyjy.inquire.broadcast.BCLocaLightweight;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class InquiryDataManager {

    /**
     * Public and static, so other code reads it directly. After a sync it holds either the last
     * non-empty page list or null.
     */
    public static List<InquireBean> inquiringList;

    /**
     * Created lazily by whichever static entry point runs first; all three perform the same null
     * check.
     */
    private static InquiryDataManager inquiryDataManager;

    // set by InquiryDataManager_MembersInjector
    InquireRepository inquireRepository;

    /**
     * Both repositories are built along with the instance, so they live as long as the shared
     * manager.
     */
    YZInquireRepository yzInquireRepository = new YZInquireRepository();

    YZDiagRepository yzDiagRepository = new YZDiagRepository();

    private InquiryDataManager() {

    }

    /**
     * 加载问诊列表
     */
    public static void loadInquiryDataList() {
        if (inquiryDataManager == null) {
            inquiryDataManager = new InquiryDataManager();
        }
        // Fires the request and returns at once; results arrive later through the subscriber in
        // syncInquiringUnRead.
        inquiryDataManager.syncInquiringUnRead();
    }

    /**
     * 加载最新的问诊详情页内容
     *
     * @param mid 问诊号
     */
    public static void loadLatestInquiryDetail(long mid, long patientId, @Nullable OnInquiryDataLoadListener<InquiryDetailEntity> listener) {
        if (inquiryDataManager == null) {
            inquiryDataManager = new InquiryDataManager();
        }
        // This three-argument form fetches through getDiagDetail4IM, while the two-argument form
        // below uses newestDiagDetail. Both then merge doctor reply data in the same way.
        inquiryDataManager.asyncLoadInquiryDetail(mid, patientId, listener);
    }

    /**
     * 加载最新的问诊详情页内容
     *
     * @param mid 问诊号
     */
    public static void loadLatestInquiryDetail(long mid, @Nullable OnInquiryDataLoadListener<InquiryDetailEntity> listener) {
        if (inquiryDataManager == null) {
            inquiryDataManager = new InquiryDataManager();
        }
        inquiryDataManager.asyncLoadInquiryDetail(mid, listener);
    }

    /**
     * 同步问诊中列表，并通知更新数量
     */
    private void syncInquiringUnRead() {
        // Issues one request with fixed arguments; the subscriber handles the page it emits.
        yzInquireRepository.queryRequireList(2, 1, 10)
                .subscribe(new DefaultErrorHandlerSubscriber<InquirePageEntity>() {
                    @Override
                    public void onNext(InquirePageEntity inquirePageEntity) {
                        // A missing or empty list is stored as null rather than as an empty list,
                        // so readers need only a null check.
                        if (inquirePageEntity != null && inquirePageEntity.getList() != null && inquirePageEntity.getList().size() > 0) {
                            inquiringList = inquirePageEntity.getList();
                        } else {
                            inquiringList = null;
                        }
                        // The broadcast goes out for both the filled and the null case, with 0 as
                        // the count argument regardless of list size.
                        BCLocaLightweight.notifyUpdateInquiringCount(DoctorHelperApplication.instance,0);
                    }

                    @Override
                    public void onErrorHandled(String code) {
                        super.onErrorHandled(code);
                        // Every code, including DIAG_ORDER_NOT_EXISTS, falls through to default
                        // and does nothing beyond the base class handling called above.
                        switch (ErrrorCodeHelper.convertCodeEnum(code)) {
                            case DIAG_ORDER_NOT_EXISTS:
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onErrorCompleted() {

                    }
                });
    }

    /**
     * 拉取详情页内容
     *
     * @param mid 诊断号
     * @param listener 问诊详情页拉取回调
     */
    private void asyncLoadInquiryDetail(final long mid, @Nullable final OnInquiryDataLoadListener<InquiryDetailEntity> listener) {
        yzDiagRepository.newestDiagDetail(mid)
                .flatMap(new Func1<InquiryDetailEntity, Observable<InquiryDetailEntity>>() {
                    // The reply request takes mid and patientId from the fetched detail rather
                    // than from the method arguments, so it can only start after the first call
                    // succeeds. Zipping it with the single-item just(0) emits at most one combined
                    // result, and the Integer is ignored.
                    @Override
                    public Observable<InquiryDetailEntity> call(final InquiryDetailEntity inquiryDetail) {
                        //获取问诊套餐信息
                        Observable<DoctorReplyResponse> response = yzDiagRepository.doctorReplayRequest(inquiryDetail.mid, inquiryDetail.patientId);
                        // 拼接问诊数据
                        return Observable.zip(response, Observable.just(0), new Func2<DoctorReplyResponse, Integer, InquiryDetailEntity>() {
                            @Override
                            public InquiryDetailEntity call(DoctorReplyResponse doctorReplyResponse, Integer integer) {
                                // A null reply leaves the detail as fetched. Otherwise
                                // diagnoseStatus is overwritten, roundNum takes limitTime and
                                // packageNum takes rightPackage.
                                if (doctorReplyResponse != null) {
                                    inquiryDetail.diagnoseStatus = doctorReplyResponse.diagnoseStatus;
                                    inquiryDetail.roundNum = doctorReplyResponse.limitTime;
                                    inquiryDetail.packageNum = doctorReplyResponse.rightPackage;
                                }
                                return inquiryDetail;
                            }
                        });
                    }
                }).subscribe(new DefaultErrorHandlerSubscriber<InquiryDetailEntity>() {
            @Override
            public void onStart() {
                // onStart runs when the subscription begins, before any network result, so the
                // listener hears of the start first.
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onNext(InquiryDetailEntity inquiryDetailEntity) {
                if (listener != null) {
                    // The listener receives the result of convert() rather than the merged entity
                    // itself.
                    InquiryDetailEntity entity = inquiryDetailEntity.convert();
                    listener.onSuccess(entity);
                }
            }

            @Override
            public void onErrorCompleted() {
                // The listener gets onError with no error detail, so it cannot tell failures
                // apart.
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 拉取详情页内容
     *
     * @param mid 诊断号
     * @param listener 问诊详情页拉取回调
     */
    private void asyncLoadInquiryDetail(long mid, long patientId, @NonNull final OnInquiryDataLoadListener<InquiryDetailEntity> listener) {
        // Same pipeline as the two-argument loader above, except that the first request is
        // getDiagDetail4IM.
        yzDiagRepository.getDiagDetail4IM(mid)
                .flatMap(new Func1<InquiryDetailEntity, Observable<InquiryDetailEntity>>() {
                    @Override
                    public Observable<InquiryDetailEntity> call(final InquiryDetailEntity inquiryDetail) {
                        //获取问诊套餐信息
                        Observable<DoctorReplyResponse> response = yzDiagRepository.doctorReplayRequest(inquiryDetail.mid, inquiryDetail.patientId);
                        // 拼接问诊数据
                        return Observable.zip(response, Observable.just(0), new Func2<DoctorReplyResponse, Integer, InquiryDetailEntity>() {
                            @Override
                            public InquiryDetailEntity call(DoctorReplyResponse doctorReplyResponse, Integer integer) {
                                if (doctorReplyResponse != null) {
                                    inquiryDetail.diagnoseStatus = doctorReplyResponse.diagnoseStatus;
                                    inquiryDetail.roundNum = doctorReplyResponse.limitTime;
                                    inquiryDetail.packageNum = doctorReplyResponse.rightPackage;
                                }
                                return inquiryDetail;
                            }
                        });
                    }
                }).subscribe(new DefaultErrorHandlerSubscriber<InquiryDetailEntity>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onNext(InquiryDetailEntity inquiryDetailEntity) {
                if (listener != null) {
                    InquiryDetailEntity entity = inquiryDetailEntity.convert();
                    listener.onSuccess(entity);
                }

            }

            @Override
            public void onErrorCompleted() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 问诊详情拉取监听回调
     *
     * @param <T> 拉取结果类型
     */
    public interface OnInquiryDataLoadListener<T> {
        /**
         * 开始拉取
         */
        void onStart();

        /**
         * 拉取成功
         *
         * @param entity 拉取结果
         */
        void onSuccess(T entity);

        /**
         * 拉取失败
         */
        void onError();
    }
}
