/*
 * Builds request parameters for InquireService calls and hands each resulting Observable to a
 * transform inherited from BaseRepository. The calls cover the consultation lifecycle (accept,
 * confirm, finish, refuse, transfer, delay), consultation lists and details, reply marks,
 * quick-reply groups and contents, and follow-up tasks. Most methods start from
 * DoctorHelperApi.getBaseBodyDataMap() and add string fields to it; a few build bare maps with
 * typed values, and some pass request objects straight through. Two methods reshape responses:
 * getPatientDiagList before the transform, and queryPatientItemTask after it. The only state is
 * the injected service, so the methods are independent and need no call order.
 */
package com.jd.dh.app.api;

import android.text.TextUtils;

import com.jd.dh.app.Bean.DiagOrderBean;
import com.jd.dh.app.Bean.DoctorReplyListBean;
import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.Bean.PatientDiagReq;
import com.jd.dh.app.Bean.QuickInquiryBean;
import com.jd.dh.app.Bean.TransferTreatmentReq;
import com.jd.dh.app.api.Bean.DiagReasonEntity;
import com.jd.dh.app.api.Bean.HistorySidsEntity;
import com.jd.dh.app.api.Bean.InquirePageEntity;
import com.jd.dh.app.api.Bean.InquiryRecordBean;
import com.jd.dh.app.api.Bean.InquiryRecordPageEntity;
import com.jd.dh.app.api.Bean.Patient;
import com.jd.dh.app.api.Bean.PatientFollowupTaskResponse;
import com.jd.dh.app.api.inquiry.QuickReplyGroupDTO;
import com.jd.dh.app.utils.DeviceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 问诊服务接口
 */
public class InquireRepository extends BaseRepository {

    /**
     * Injected once through the constructor and not reassigned here; every method delegates its
     * network call to this service.
     */
    InquireService mService;

    public InquireRepository(InquireService mService) {
        this.mService = mService;
    }

    /**
     * Only the diagnosis id goes to the service, with no base body map; the returned Observable
     * passes through the inherited gateway transform, as in most calls in this class.
     */
    public Observable<Boolean> receiveDiag(long diagId) {
        return transformHealthGatewayWithoutData(mService.receiveDiag(diagId));
    }


    public Observable<Boolean> phoneDiagConfirm(long diagId) {
        return transformHealthGatewayWithoutData(mService.phoneDiagConfirm(diagId));
    }

    public Observable<List<DiagReasonEntity>> getDiagReasonList(int diagStu,int serviceType) {
        // Starts from the shared base body map so its common fields travel with the two filter
        // values; both ints are sent as decimal strings.
        Map<String, String> map = DoctorHelperApi.getBaseBodyDataMap();
        map.put("diagStu", String.valueOf(diagStu));
        map.put("serviceType", String.valueOf(serviceType));
        // The cast requires the base map to be a HashMap at runtime, because the service method
        // takes HashMap; the same cast recurs in the methods below.
        return transformHealthGatewayWithoutData(mService.getDiagReasonList((HashMap<String, String>) map));
    }

    public Observable<Boolean> completeFinishDiag(long diagId, int finishDiagReasonCode, String finishDiagContent) {
        Map<String, String> map = DoctorHelperApi.getBaseBodyDataMap();
        map.put("diagId", String.valueOf(diagId));
        // The finish reason code goes under endDiagReasonCode and the free text under otherReason;
        // refuseFinishDiag reuses otherReason but sends its code as rejectedDiagReasonCode.
        map.put("endDiagReasonCode", String.valueOf(finishDiagReasonCode));
        map.put("otherReason", finishDiagContent);
        return transformHealthGatewayWithoutData(mService.completeFinishDiag((HashMap<String, String>) map));
    }

    public Observable<Boolean> refuseFinishDiag(long diagId, int refuseFinishDiagReasonCode, String refuseFinishDiagContent) {
        Map<String, String> map = DoctorHelperApi.getBaseBodyDataMap();
        map.put("diagId", String.valueOf(diagId));
        map.put("rejectedDiagReasonCode", String.valueOf(refuseFinishDiagReasonCode));
        map.put("otherReason", refuseFinishDiagContent);
        return transformHealthGatewayWithoutData(mService.refuseFinishDiag((HashMap<String, String>) map));
    }

    public Observable<HistorySidsEntity> queryHistorySids(long patientId) {
        Map<String, String> map = DoctorHelperApi.getBaseBodyDataMap();
        // Concatenating with an empty string gives the same decimal text as String.valueOf; this
        // is the one base-map call here that hands the map over without a HashMap cast.
        map.put("patientId", "" + patientId);
        return transformHealthGatewayWithoutData(mService.queryHistorySids(map));
    }



    public Observable<InquirePageEntity> getInquireList (int diagProgressType, String diagType, String optionTenant, int pageSize, int pageNo) {
        Map<String,String> map = DoctorHelperApi.getBaseBodyDataMap();
        map.put("diagProgressType", String.valueOf(diagProgressType));
        // A null or empty diagType leaves the key out entirely rather than sending an empty value;
        // optionTenant below is handled the same way.
        if (!TextUtils.isEmpty(diagType)) {
            map.put("diagType", diagType);
        }
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNo", String.valueOf(pageNo));
        // tenantType is the same fixed constant whatever the arguments; RxRepository.saveRx sends
        // the same value.
        map.put("tenantType", "POP10331302");
        if (!TextUtils.isEmpty(optionTenant)) {
            map.put("optionTenant", optionTenant);
        }
        return transformHealthGatewayWithoutData(mService.getInquireListByBody((HashMap<String,String>) map));
    }

    public Observable<InquiryRecordPageEntity> getPatientDiagList(long patientId, int pageSize, int pageNo) {
        Map<String,String> map = DoctorHelperApi.getBaseBodyDataMap();
        // A patientId of zero or below omits the key, leaving only the paging fields beyond the
        // base map.
        if (patientId>0)
        map.put("patientId", String.valueOf(patientId));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNo", String.valueOf(pageNo));
        Observable<BaseGatewayResponse<InquiryRecordPageEntity>> observable= mService.getPatientDiagListByBody((HashMap<String, String>) map);
            // The status rewrite runs inside map before the gateway transform, so subscribers of
            // the returned Observable already see the adjusted statuses.
            observable = observable.map(new Func1<BaseGatewayResponse<InquiryRecordPageEntity>, BaseGatewayResponse<InquiryRecordPageEntity>>() {
                @Override
                public BaseGatewayResponse<InquiryRecordPageEntity> call(BaseGatewayResponse<InquiryRecordPageEntity> dataEntityBase) {
                      // A response without a page object, or without a record list, is returned
                      // untouched, so an empty result passes through without failing.
                      if(dataEntityBase.data==null){
                          return dataEntityBase;
                      }
                    List<InquiryRecordBean> list = dataEntityBase.data.data;
                    if(list==null){
                        return dataEntityBase;
                    }
                    // 取消码12、13时以取消码作为问诊状态展示
                    for(InquiryRecordBean inquiryRecord:list){
                        // Example: a record with cancelCode 13 ends with diagStatus 13 whatever it
                        // held before; other cancel codes leave diagStatus as received. The
                        // records are changed in place in the same list.
                        if (inquiryRecord.getCancelCode()==12||inquiryRecord.getCancelCode()==13){
                            inquiryRecord.setDiagStatus(inquiryRecord.getCancelCode());
                        }
                    }
                    dataEntityBase.data.data = list;
                    return dataEntityBase;
                }
            });
        return transformHealthGatewayWithoutData(observable);
    }
    /**
     * 获取患者当前问诊信息
     * **/
    public Observable<Patient> getPatientCurrentDiag(long patientId, long currentDiagId) {
        Map<String,String> map = DoctorHelperApi.getBaseBodyDataMap();
        // patientId is optional, as in getPatientDiagList, but diagId is always sent, even when
        // zero.
        if (patientId>0)
            map.put("patientId", String.valueOf(patientId));
        map.put("diagId", String.valueOf(currentDiagId));
        return transformHealthGatewayWithoutData(mService.getPatientCurrentDiagByBody((HashMap<String, String>) map));
    }

    public Observable<Boolean> callback(long diagId) {
        Map<String, String> map = DoctorHelperApi.getBaseBodyDataMap();
        map.put("diagId", String.valueOf(diagId));
        // Unlike the other calls in this class, this one adds a vendor id read from DeviceUtil,
        // converted to a string.
        map.put("venderId", String.valueOf(DeviceUtil.getVenderId()));
        return transformHealthGatewayWithoutData(mService.callback((HashMap<String, String>) map));
    }
    /**
     * 查询快速问诊详情
     **/
    public Observable<Patient> getQuickInquiryDetail(PatientDiagReq req) {
        // The request object is passed as is, without the base body map.
        return transformHealthGatewayWithoutData(mService.getQuickInquiryDetail(req));    }


    /**
     * 问诊转诊
     * */
    public Observable<Boolean> transformDiag(long orderId, String firstDepartmentId, String secondDepartmentId) {
        // Builds a bare map instead of the base body map, so only the four listed keys are sent;
        // orderId and transferType go in as numbers, not strings.
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",orderId);
            map.put("firstDepartmentId",firstDepartmentId);
            map.put("secondDepartmentId",secondDepartmentId);
        map.put("transferType",2);//2代表转诊
        return transformHealthGatewayWithoutData(mService.transformDiag(map));
    }



    /**
     * 问诊回复标识
     */
    public Observable<Boolean> markReply(long diagId,String actionCode) {
        // Also a bare map; diagId stays a Long, and actionCode is put even when null or empty.
        Map<String,Object> map = new HashMap<>();
        map.put("diagId",diagId);
        map.put("actionCode",actionCode);
        return transformHealthGatewayWithoutData(mService.markReply(map));
    }
    /**
     * 查询回复标识
     */
    public Observable<DoctorReplyListBean> getReply(long diagId,String actionCode){
        Map<String,Object> map = new HashMap<>();
        map.put("diagId",diagId);
        // Here a null or empty actionCode drops the key, unlike markReply, so the query is made by
        // diagId alone.
        if(!TextUtils.isEmpty(actionCode)){
            map.put("actionCode",actionCode);
        }
        return transformHealthGatewayWithoutData(mService.getReply(map));
    }

    /**
     * 根据问诊id获取问诊详情
     */
    public Observable<InquiryDetailEntity> enterInquiryIM(long DiagId,long patientId) {
        Map<String,String> map = DoctorHelperApi.getBaseBodyDataMap();
        map.put("diagId", String.valueOf(DiagId));
        // patientId is added only when positive; diagId is always present.
        if (patientId>0)
            map.put("patientId", String.valueOf(patientId));
        return transformHealthGatewayWithoutData(mService.enterInquiryByDiagId((HashMap<String, String>) map));
    }

    /**
     * 发起视频问诊
     */
    public Observable<Boolean> doctorCallVideo(long diagId) {
        Map<String,String> map = DoctorHelperApi.getBaseBodyDataMap();
        map.put("diagId", String.valueOf(diagId));
        return transformHealthGatewayWithoutData(mService.doctorCallVideo((HashMap<String, String>) map));
    }

    /**
     * 进入诊中页面
     */
        public Observable<InquiryDetailEntity> enterInquiryWithPatientId(long patientId) {
        Map<String,String> map = DoctorHelperApi.getBaseBodyDataMap();
        // Looks up by patientId alone, whereas enterInquiryIM looks up by diagId; both emit an
        // InquiryDetailEntity.
        map.put("patientId", String.valueOf(patientId));
        return transformHealthGatewayWithoutData(mService.enterInquireIM((HashMap<String, String>) map));
    }

    public Observable<Long> getLatestDiagDetail(long patientId) {
        Map<String,String> map = DoctorHelperApi.getBaseBodyDataMap();
        map.put("patientId",String.valueOf(patientId));
        return transformHealthGatewayWithoutData(mService.getLastestDiagDetail((HashMap<String, String>) map));
    }

    public Observable<List<QuickInquiryBean>> getQuickInquiryList(int diagType) {
        return transformHealthGatewayWithoutData(mService.getQuickInquiryOrderList());
    }

    public Observable<Boolean> transferInquiryOrder(TransferTreatmentReq transferTreatmentReq) {
        // Uses the base class's transform rather than transformHealthGatewayWithoutData, so this
        // response goes through the other of the two inherited wrappers.
        return transform(mService.transferInquiryOrder(transferTreatmentReq));
    }

    public Observable<Boolean> skipInquiryOrder(DiagOrderBean param) {
        return transformHealthGatewayWithoutData(mService.skipInquiryOrder(param));
    }

    /**
     * 问诊快捷回复接口：
     */

    public Observable<Boolean> quickReplyInsertGroup(String groupName){
        // These quick-reply methods pass their string arguments straight to the service; id lists
        // such as groupIds and contentIds arrive as one string each and are not split here.
        return transformHealthGatewayWithoutData(mService.quickReplyInsertGroup(groupName));

    }

    public Observable<List<QuickReplyGroupDTO>> quickReplyGroupList(){
        return transformHealthGatewayWithoutData(mService.getQuickReplyGroupList());
    }

    public Observable<Boolean> deleteByGroupIds(String groupIds){
        return transformHealthGatewayWithoutData(mService.deleteByGroupIds(groupIds));
    }

    public Observable<Boolean> updateQuickReplyGroup(String groupId, String groupName){
        return transformHealthGatewayWithoutData(mService.updateQuickReplyGroup(groupId,groupName));
    }

    public Observable<Boolean> updateByContentId(String contentId, String content){
        return transformHealthGatewayWithoutData(mService.updateByContentId(contentId,content));
    }

    public Observable<Boolean> buildByContentId(String groupId, String content){
        return transformHealthGatewayWithoutData(mService.insertContent(groupId,content));
    }

    public Observable<Boolean> deleteByContentIds(String contentIds){
        return transformHealthGatewayWithoutData(mService.deleteByContentIds(contentIds));
    }

    public Observable<List<QuickReplyGroupDTO.QuickReplyContentDTO>> findGroupInfoByGroupId(String groupId){
        return transformHealthGatewayWithoutData(mService.findGroupInfoByGroupId(groupId));
    }

    public Observable<Boolean> reOrderForContent(String groupId,String quickReplyContentIds){
        return transformHealthGatewayWithoutData(mService.reOrderForContent(groupId,quickReplyContentIds));
    }

    /**
     * Despite sharing the reOrderForContent name, this one-argument overload reorders groups by
     * calling reOrderForGroup.
     */
    public Observable<Boolean> reOrderForContent(String quickReplyGroupIds){
        return transformHealthGatewayWithoutData(mService.reOrderForGroup(quickReplyGroupIds));
    }

    /**
     * 发专属福利包
     */
    public Observable<Boolean> sendWelfarePackage(String userPin, long patientId) {
        // patientId is stored as a Long next to the userPin string, in a bare map without base
        // body fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userPin", userPin);
        params.put("patientId", patientId);
        return transformHealthGatewayWithoutData(mService.sendWelfarePackage(params));
    }

    public Observable<HashMap<String, String>> queryPatientItemTask(long patientId) {
        HashMap<String, Long> params = new HashMap<>();
        params.put("patientId", patientId);
        // The list-to-map conversion runs after the gateway transform, so it receives the
        // unwrapped list of task responses.
        return transformHealthGatewayWithoutData(mService.queryPatientItemTask(params)).map(new Func1<List<PatientFollowupTaskResponse>, HashMap<String, String>>() {
            @Override
            public HashMap<String, String> call(List<PatientFollowupTaskResponse> patientFollowupTaskResponses) {
                HashMap<String, String> map = new HashMap<>();
                // Each task becomes one entry keyed by its mapped type, with its mapped status as
                // the value; an empty list yields an empty map, and two tasks with the same mapped
                // type keep only the later status.
                for (PatientFollowupTaskResponse response : patientFollowupTaskResponses) {
                    map.put(response.mapTaskTypeById(), response.mapTaskStatusById());
                }
                return map;
            }
        });
    }

    public Observable<Boolean> delayDiag(long diagId, String inquiryContent) {
        HashMap<String, Object> params = new HashMap<>();
        // diagId is kept as a Long in a bare map with no base body fields.
        params.put("diagId", diagId);
        params.put("userPin", inquiryContent);//inquiryContent 实际作为userPin传递
        return transformHealthGatewayWithoutData(mService.delayDiag(params));
    }
}
