/*
 * Declares the Retrofit interface behind PatientManagerRepository. Each method maps one gateway
 * path to an rx Observable of BaseGatewayResponse, and the paths are held as constants in the
 * companion object. GET calls put their arguments in the query string. Most POST calls send a body
 * serialized by the configured converter, while deleteGroupByIds sends a form-encoded field.
 * Retrofit builds the implementation at runtime from these annotations, so no method here has a
 * body.
 */
package com.jd.dh.app.api.yz.patient

import com.jd.dh.app.Bean.PdPatientMsgEntity
import com.jd.dh.app.api.BaseGatewayResponse
import com.jd.dh.app.api.yz.bean.request.SendPlanToPatientListBean
import com.jd.dh.app.api.yz.bean.request.SendThingsToPatientListBean
import com.jd.dh.app.api.yz.bean.response.GroupPatientListEntity
import com.jd.dh.app.api.yz.bean.response.PatientGroupEntity
import com.jd.dh.app.api.yz.bean.response.PatientListEntity
import com.jd.dh.app.api.yz.bean.response.PatientSearchEntity

import java.util.ArrayList
import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

/**
 * Every path begins with a slash, so Retrofit resolves it against the root of the base URL's host
 * and drops any path the base URL carries. saveMassMsg takes a ready RequestBody that the
 * converter does not touch. The HashMap for saveGroupPatientList is serialized with only the keys
 * the caller put in.
 */
interface PatientManagerService {

    /**
     * 批量消息
     */
    @GET(PATIENT_MASS_MESSAGE)
    fun getMassMsg(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int):
        Observable<BaseGatewayResponse<PdPatientMsgEntity>>

    /**
     * 发送消息
     */
    @POST(PATIENT_BATCHSENDIM)
    fun saveMassMsg(@Body requestBean: RequestBody):
        Observable<BaseGatewayResponse<Boolean>>

    /**
     * 患者列表
     */
    @GET(PATIENT_LIST)
    fun getPatientList(@Query("page") page: Int, @Query("pageSize") pageSize: Int):
        Observable<BaseGatewayResponse<PatientListEntity>>

    /**
     * 患者搜索
     */
    @GET(PATIENT_SEARCH)
    fun searchPatient(@Query("keyword") keyword: String):
        Observable<BaseGatewayResponse<ArrayList<PatientSearchEntity>>>

    /**
     * 患者分组
     */
    @GET(PATIENT_GROUP_LIST)
    fun getPatientGroup():
        Observable<BaseGatewayResponse<PatientGroupEntity>>

    /**
     * 分组成员
     */
    @GET(PATIENT_GROUP_PATIENT_LIST)
    fun getPatientGroupList(@Query("groupId") groupId: String):
        Observable<BaseGatewayResponse<ArrayList<GroupPatientListEntity>>>

    /**
     * 保存修改分组
     */
    @POST(PATIENT_GROUP_SAVE)
    fun saveGroupPatientList(@Body bean: HashMap<String, Any>):
        Observable<BaseGatewayResponse<Boolean>>

    /**
     * 随访计划-发送随访计划
     */
    @POST(DOCTOR_SEND_TO_PATIENT_LIST_BY_PLAN)
    fun sendPlanToPatientList(@Body bean: SendPlanToPatientListBean):
        Observable<BaseGatewayResponse<Boolean>>

    /**
     * 随访计划-发送检查/问卷
     */
    @POST(DOCTOR_SEND_TO_PATIENT_LIST_DIRECT)
    fun sendThingsToPatientList(@Body bean: SendThingsToPatientListBean):
        Observable<BaseGatewayResponse<Boolean>>

    /**
     * 删除分组
     */
    @FormUrlEncoded
    @POST(DELETE_BY_GROUP_ID_LIST)
    fun deleteGroupByIds(@Field(value = "groupIds") groupIds: String):
        Observable<BaseGatewayResponse<Boolean>>


    companion object {
        /**
         * 消息列表
         */
        const val PATIENT_LIST = "/d/message/center/newMessage"

        /**
         * 搜索患者
         */
        const val PATIENT_SEARCH = "/d/diag/followup/search"

        /**
         * 获取患者分组
         */
        const val PATIENT_GROUP_LIST = "/d/diag/doctorPatientRef/getGroupList"

        /**
         * 分组内成员列表
         */
        const val PATIENT_GROUP_PATIENT_LIST = "/d/diag/doctorPatientRef/getGroupPatientList"

        /**
         * 保存或修改分组
         */
        const val PATIENT_GROUP_SAVE = "/d/diag/doctorPatientRef/saveGroupAndPatients"

        /**
         * 随访计划-发送计划
         */
        const val DOCTOR_SEND_TO_PATIENT_LIST_BY_PLAN = "/d/survey/doctorSendToPatientListByPlan"

        /**
         * 随访计划-发送检查/问卷
         */
        const val DOCTOR_SEND_TO_PATIENT_LIST_DIRECT = "/d/survey/doctorSendToPatientListDirect"

        /**
         * 删除分组
         */
        const val DELETE_BY_GROUP_ID_LIST = "/d/diag/doctorPatientRef/deleteByGroupIdList"

        /**
         * 发送批量消息
         */
        const val PATIENT_BATCHSENDIM = "/d/message/center/batchSendIM"
        /**
         * 获取批量消息历史
         */
        const val PATIENT_MASS_MESSAGE = "/d/message/center/batchSendIMHistory"
    }
}
