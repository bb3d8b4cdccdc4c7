/*
 * Repository for consultation calls. Each method turns its arguments into the shape its
 * YZDiagService method expects: a string map for JSON bodies, or plain values for query and form
 * fields. It then passes the Observable through the base class helper, which unwraps the gateway
 * response so subscribers get the payload type directly. newestDiagDetail also reads shared static
 * state, restoring the cached doctor profile into Contants.docInfo from SharedPreferences before
 * building its request.
 */
package com.jd.dh.app.api.yz.diag;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Bean.PdPatientFileEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.ApiManager;
import com.jd.dh.app.api.BaseRepository;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.dh.app.api.yz.bean.response.DoctorReplyResponse;
import com.jd.dh.app.api.yz.bean.response.YzActivePhoneResponse;
import com.jd.dh.app.api.yz.bean.response.YzDiagStatusReasonResponseEntity;
import com.jd.dh.app.api.yz.bean.response.YzLoginTokenEntity;
import com.jd.dh.app.api.yz.bean.response.YzPhoneStateResponse;
import com.jd.dh.app.config.Contants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class YZDiagRepository extends BaseRepository {

    /**
     * Taken from the ApiManager singleton at construction and shared by every method.
     */
    private YZDiagService service = ApiManager.INSTANCE.getYZDiagService();

    /**
     * 获取登录的token
     */
    public Observable<YzLoginTokenEntity> loginToken() {
        return transformHealthGatewayWithoutData(service.loginToken());
    }

    /**
     * 获取申请退款原因
     *
     * @param diagId     会话id
     * @param diagStatus (0:待接诊 1:未开方 2:已开方 3:已服务)
     */
    public Observable<List<YzDiagStatusReasonResponseEntity>> listChangeDesc(long diagId, int diagStatus) {
        // Every value is stored as a string, so numeric codes are sent as text; diagId 123 and
        // diagStatus 2 become "123" and "2".
        Map<String, String> params = new HashMap<>();
        params.put("diagStatus", String.valueOf(diagStatus));
        params.put("diagId", String.valueOf(diagId));
        return transformHealthGatewayWithoutData(service.listChangeDesc(params));
    }

    /**
     * 申请退款
     *
     * @param diagId     会话id
     * @param diagStatus (0:待接诊 1:未开方 2:已开方 3:已服务)
     * @param changeDesc 原因选项
     * @param changeId   退款类型 1:处方 0:只有服务
     */
    public Observable<Boolean> updatediagStatus(long diagId, int diagStatus, String changeDesc, int changeId) {
        Map<String, String> params = new HashMap<>();
        params.put("diagId", String.valueOf(diagId));
        params.put("diagStatus", String.valueOf(diagStatus));
        // The reason text is put as given; HashMap accepts null, so a null reason goes into the
        // body as a null value.
        params.put("changeDesc", changeDesc);
        params.put("changeId", String.valueOf(changeId));
        return transformHealthGatewayWithoutData(service.updatediagStatus(params));
    }

    /**
     * 获取问诊详情
     *
     * @param diagId 问诊id
     */
    public Observable<InquiryDetailEntity> getDiagDetail(long diagId) {
        return transformHealthGatewayWithoutData(service.getDiagDetail(diagId));
    }

    /**
     * 获取问诊详情
     *
     * @param diagId 问诊id
     */
    public Observable<InquiryDetailEntity> getDiagDetail4IM(long diagId) {
        return transformHealthGatewayWithoutData(service.getDiagDetail4IM(diagId));
    }

    /**
     * 再次请求患者回复
     *
     * @param pin
     * @param patientId
     * @return
     */
    public Observable<DoctorReplyResponse> doctorReplayRequest(String pin, long patientId) {
        // The doctor's pin is sent under the query name mid.
        return transformHealthGatewayWithoutData(service.doctorReplayRequest(pin, patientId));
    }

    /**
     * 主动通话
     *
     * @param diagId
     * @return
     */
    public Observable<YzActivePhoneResponse> doctorActivePhone(long diagId) {
        // diagId goes as a form field because the service marks this call form-encoded.
        return transformHealthGatewayWithoutData(service.doctorActivePhone(diagId));
    }

    /**
     * 查询电话状态
     *
     * @param meetingId
     * @return
     */
    public Observable<YzPhoneStateResponse> pollPhoneResult(String meetingId) {
        // Each call is a single poll; repeating it until a final state arrives is left to the
        // caller.
        return transformHealthGatewayWithoutData(service.pollPhoneResult(meetingId));
    }

    /**
     * 每次call状态的时候更新当前有效的问诊单（患者与该医生最新的问诊单）
     *
     * @param patientId
     * @return
     */
    public Observable<InquiryDetailEntity> newestDiagDetail(long patientId) {
        // The profile is restored only when the static field is empty; once it is set, later calls
        // skip the preferences read.
        if (Contants.docInfo == null) {
            Application application = DoctorHelperApplication.context();
            if (application != null) {
                // The preferences file and the key inside it are both named DOCTOR_INFO, and the
                // stored value is the profile as JSON.
                SharedPreferences sp = application.getSharedPreferences("DOCTOR_INFO", Context.MODE_PRIVATE);
                if (sp != null) {
                    String doc = sp.getString("DOCTOR_INFO", null);
                    // A missing or empty entry leaves docInfo null, which leads to the doctorId of
                    // 0 below.
                    if (!TextUtils.isEmpty(doc)) {
                        Gson json = new Gson();
                        try {
                            DocInfoEntity docInfo = json.fromJson(doc, DocInfoEntity.class);
                            Contants.docInfo = docInfo;
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Falls back to 0 when no profile could be found or parsed, so the call goes out with
        // doctorId=0 instead of failing locally.
        long doctorId = 0L;
        if (Contants.docInfo != null) {
            doctorId = Contants.docInfo.id;
        }
        return transformHealthGatewayWithoutData(service.newestDiagDetail(doctorId, patientId));
    }

    /**
     * 确认电话订单
     *
     * @param diagId 问诊id
     */
    public Observable<Boolean> confirmPhoneOrder(long diagId, int diagStatus, String changeDesc, int changeId, String appointmentTime) {
        // Same body as updatediagStatus plus appointmentTime; a null appointmentTime or changeDesc
        // is stored as a null map value.
        Map<String, String> params = new HashMap<>();
        params.put("diagId", String.valueOf(diagId));
        params.put("diagStatus", String.valueOf(diagStatus));
        params.put("changeDesc", changeDesc);
        params.put("changeId", String.valueOf(changeId));
        params.put("appointmentTime", appointmentTime);
        return transformHealthGatewayWithoutData(service.confirmPhoneOrder(params));
    }

    public Observable<PdPatientFileEntity> getPatientFileDetail(long patientId) {
        // Delegates to the service method getPatientDetail, which sends patientId as a query
        // parameter.
        return transformHealthGatewayWithoutData(service.getPatientDetail(patientId));
    }

    public Observable<Boolean> savePatientRemark(long patientId, String remark) {

        // Both patientId and remark travel as query parameters, per the service annotation.
        return transformHealthGatewayWithoutData(service.savePatientRemark(patientId,remark));
    }
}
