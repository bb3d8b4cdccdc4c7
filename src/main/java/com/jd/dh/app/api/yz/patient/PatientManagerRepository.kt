/*
 * Gives the patient-management screens Rx Observables for listing, searching and grouping
 * patients, sending follow-up plans or checks and questionnaires, and sending or listing mass
 * messages. Each method calls the matching PatientManagerService endpoint and passes the result
 * through transformHealthGatewayWithoutData, which turns an Observable of BaseGatewayResponse<T>
 * into an Observable of T. Two methods build the request body first: saveGroupPatientList fills a
 * map so that groupId can be left out, and savePatientMassMsg serializes a PdMassMsgRequest to
 * JSON. The methods share only the one service instance and need no set order.
 */
package com.jd.dh.app.api.yz.patient

import com.jd.dh.app.Bean.PdMassMsgRequest
import com.jd.dh.app.Bean.PdPatientMsgEntity
import com.jd.dh.app.api.ApiManager
import com.jd.dh.app.api.BaseRepository
import com.jd.dh.app.api.yz.bean.request.SavePatientToGroupRequestBean
import com.jd.dh.app.api.yz.bean.request.SendPlanToPatientListBean
import com.jd.dh.app.api.yz.bean.request.SendThingsToPatientListBean
import com.jd.dh.app.api.yz.bean.response.GroupPatientListEntity
import com.jd.dh.app.api.yz.bean.response.PatientGroupEntity
import com.jd.dh.app.api.yz.bean.response.PatientListEntity
import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity

import java.util.ArrayList

import rx.Observable

class PatientManagerRepository : BaseRepository() {

    /**
     * Taken from ApiManager once, when the repository is created, and shared by every method here.
     */
    private val patientManagerService = ApiManager.patientManagerService

    /**
     * 患者列表
     */
    fun getPatientList(page: Int, pageSize: Int): Observable<PatientListEntity> =
        transformHealthGatewayWithoutData(patientManagerService.getPatientList(page, pageSize))

    /**
     * 搜索患者
     */
    fun searchPatient(keyWord: String): Observable<ArrayList<PatientSearchEntity>> =
        transformHealthGatewayWithoutData(patientManagerService.searchPatient(keyWord))

    /**
     * 获取患者分组
     */
    fun getPatientGroup(): Observable<PatientGroupEntity> =
        transformHealthGatewayWithoutData(patientManagerService.getPatientGroup())

    /**
     * 分组成员
     */
    fun getGroupPatientList(groupId: String): Observable<ArrayList<GroupPatientListEntity>> =
        transformHealthGatewayWithoutData(patientManagerService.getPatientGroupList(groupId))

    /**
     * 保存或是更名分组
     */
    fun saveGroupPatientList(bean: SavePatientToGroupRequestBean): Observable<Boolean> {
        // A map is sent instead of the bean so that the groupId key can be left out. With groupId
        // 0 the body holds only groupName and patientIds, which the code treats as creating a new
        // group.
        val params = hashMapOf<String, Any>()
        //添加的是不需要groupId 直接传groupName,patientIds
        params["groupName"] = bean.groupName
        params["patientIds"] = bean.patientIds
        // 0L marks a new group. Any other value, for example 42, adds groupId 42, so the same
        // endpoint renames or refills that group.
        if (bean.groupId != 0L) {
            //更新的groupName groupId, patientIds
            params["groupId"] = bean.groupId
        }
        return transformHealthGatewayWithoutData(patientManagerService.saveGroupPatientList(params))
    }

    /**
     * 随访计划-发送计划
     */
    fun sendPlanToPatientList(bean: SendPlanToPatientListBean): Observable<Boolean> =
        transformHealthGatewayWithoutData(patientManagerService.sendPlanToPatientList(bean))

    /**
     * 随访计划-发送检查/问卷
     */
    fun sendThingsToPatientList(bean: SendThingsToPatientListBean): Observable<Boolean> =
        transformHealthGatewayWithoutData(patientManagerService.sendThingsToPatientList(bean))

    /**
     * 删除分组
     */
    fun deleteGroupByIds(groupIds: String): Observable<Boolean> =
        transformHealthGatewayWithoutData(patientManagerService.deleteGroupByIds(groupIds))

    /**
     * 批量消息
     */
    fun getPatientMassMsg(pageNum: Int, pageSize: Int): Observable<PdPatientMsgEntity> =
        transformHealthGatewayWithoutData(patientManagerService.getMassMsg(pageNum, pageSize))

    /**
     * 发送消息
     */
    fun savePatientMassMsg(data: String, msgType: String, receiverNum: Int, patientIds: ArrayList<Int>): Observable<Boolean> {
        val request = PdMassMsgRequest()
        request.data = data
        request.msgType = msgType
        request.receiverNumber = receiverNum
        request.patientIdList = patientIds
        // The service takes a raw RequestBody, so the JSON is made here with convertJson and
        // wrapped by createRequestBody. receiverNumber is sent exactly as passed and is not taken
        // from patientIds.size.
        val body = createRequestBody(convertJson(request))
        return transformHealthGatewayWithoutData(patientManagerService.saveMassMsg(body))
    }

}
