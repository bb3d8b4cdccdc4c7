/*
 * Gives callers Rx streams for the remote-consultation quick-reply, consultation list, detail,
 * history and appointment calls. Each public method forwards its arguments to the matching
 * YZInquireService method. It then passes the resulting Observable<BaseGatewayResponse<T>> through
 * transformHealthGatewayWithoutData from BaseRepository, which yields an Observable of the payload
 * type T. Only updateOrderTime reshapes its input, packing it into a request body map; the other
 * methods pass their values through unchanged.
 */
package com.jd.dh.app.api.yz.inquire;

import com.jd.dh.app.api.ApiManager;
import com.jd.dh.app.api.BaseRepository;
import com.jd.dh.app.api.Bean.InquireBean;
import com.jd.dh.app.api.Bean.InquirePageEntity;
import com.jd.dh.app.api.yz.bean.response.HistoryDiagListResponse;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupContentListResponse;
import com.jd.dh.app.api.yz.bean.response.QuickReplyGroupListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class YZInquireRepository extends BaseRepository {

    private YZInquireService service;

    public YZInquireRepository() {
        super();
        // The service is fetched once from ApiManager when the repository is built, and every
        // method below shares it.
        this.service = ApiManager.INSTANCE.getYZInquireService();
    }

    /**
     * diagStatus is sent as the diagStatus query parameter, and page and size are sent as the
     * paging values for the diagList path.
     */
    public Observable<InquirePageEntity> queryRequireList(int diagStatus, int page, int size) {
        return transformHealthGatewayWithoutData(service.queryInquireList(diagStatus, page, size));
    }

    public Observable<Boolean> sendRightPackage(long patientId, int packageNum) {
        return transformHealthGatewayWithoutData(service.sendRightPackage(patientId, packageNum));
    }

    /**
     * Several ids travel as one string in the contentIds query parameter. This class neither
     * builds nor checks that string's format, so callers must supply what the server expects.
     */
    public Observable<Boolean> deleteByContentIdList(String contentIds) {
        return transformHealthGatewayWithoutData(service.deleteByContentIdList(contentIds));
    }

    public Observable<Boolean> deleteByGroupIdList(String groupIds) {
        return transformHealthGatewayWithoutData(service.deleteByGroupIdList(groupIds));
    }


    public Observable<List<QuickReplyGroupContentListResponse>> getGroupContentList(long groupId) {
        return transformHealthGatewayWithoutData(service.getGroupContentList(groupId));
    }

    public Observable<List<QuickReplyGroupListResponse>> getGroupList() {
        return transformHealthGatewayWithoutData(service.getGroupList());
    }

    /**
     * Takes the ids as a single string plus the owning groupId, and passes the order inside that
     * string through untouched.
     */
    public Observable<Boolean> reOrderForContent(String contentIds, long groupId) {
        return transformHealthGatewayWithoutData(service.reOrderForContent(contentIds, groupId));
    }

    public Observable<Boolean> reOrderForGroup(String groupIds) {
        return transformHealthGatewayWithoutData(service.reOrderForGroup(groupIds));
    }

    public Observable<Boolean> saveGroup(String groupName) {
        return transformHealthGatewayWithoutData(service.saveGroup(groupName));
    }

    public Observable<Boolean> saveGroupContent(String content, long groupId) {
        return transformHealthGatewayWithoutData(service.saveGroupContent(content, groupId));
    }

    public Observable<Boolean> updateContentByContentId(String content, long contentId) {
        return transformHealthGatewayWithoutData(service.updateContentByContentId(content, contentId));
    }

    public Observable<Boolean> updateGroupNameById(long groupId, String groupName) {
        return transformHealthGatewayWithoutData(service.updateGroupNameById(groupId, groupName));
    }

    /**
     * 根据问诊id获取问诊详情
     *
     * @param diagId
     * @return
     */
    public Observable<InquireBean> getDiagDetail(long diagId) {
        return transformHealthGatewayWithoutData(service.getDiagDetail(diagId));
    }

    /**
     * 历史问诊/既往问诊
     *
     * @param patientId
     * @param pageNum
     * @param pageSize
     * @param currDiagId
     * @return
     */
    public Observable<HistoryDiagListResponse> historyDiagList(long patientId, int pageNum, int pageSize, long currDiagId) {
        return transformHealthGatewayWithoutData(service.historyDiagList(patientId, pageNum, pageSize, currDiagId));
    }

    /**
     * 更改预约的到诊时间
     * @param time
     * @param diagId
     * @return
     */
    public Observable<Boolean> updateOrderTime(String time,long diagId){
        // Unlike the other calls here, the values go in a POST body. diagId is turned into text so
        // the map stays Map<String,String>: diagId 1024 is sent as "1024". The time string is not
        // parsed or checked.
        Map<String,String> map = new HashMap<>();
        map.put("appointmentTime",time);
        map.put("diagId",String.valueOf(diagId));
        return transformHealthGatewayWithoutData(service.updateOrderTime(map));
    }
}
