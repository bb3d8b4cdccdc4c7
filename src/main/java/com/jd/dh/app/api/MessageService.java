/*
 * Retrofit interface for the message center: the total unread count, the category list, the
 * messages in one category and a single message by id. Each call posts a string-map body and
 * returns an RxJava Observable of BaseGatewayResponse.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.api.message.MessageResponse;
import com.jd.dh.app.api.message.MsgCategoryResponse;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息中心接口
 */
public interface MessageService {

    /**
     * The count is a boxed Integer, so unboxing a missing value throws.
     */
    @POST("/d/message/center/totalUnreadNum")
    Observable<BaseGatewayResponse<Integer>> getTotalUnreadNum(@Body HashMap<String, String> params);

    @POST("/d/message/center/categoryList")
    Observable<BaseGatewayResponse<List<MsgCategoryResponse>>> getMsgCategoryResultList(@Body HashMap<String, String> params);

    /**
     * Category and paging values go in the untyped map, so key names must match the server.
     */
    @POST("/d/message/center/listByCategory")
    Observable<BaseGatewayResponse<List<MessageResponse>>> getMsgListByCategory(@Body HashMap<String, String> params);

    @POST("/d/message/center/getByMsgId")
    Observable<BaseGatewayResponse<MessageResponse>> getCenterMsgInfoByMsgId(@Body HashMap<String, String> params);
}
