/*
 * Fetches message-center data from MessageService: the total unread count, the category list, the
 * messages in one category, and a single message by id. Each result passes through the inherited
 * gateway transform. Every call builds a fresh string map; the three count and list calls send the
 * same fixed venderId, while the single-message lookup sends only msgId.
 */
package com.jd.dh.app.api;

import com.jd.dh.app.api.message.MessageResponse;
import com.jd.dh.app.api.message.MsgCategoryResponse;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class MessageRepository extends BaseRepository {
    private MessageService service;

    public MessageRepository(MessageService service) {
        this.service = service;
    }

    public Observable<Integer> getTotalUnreadNum() {
        HashMap<String , String> params = new HashMap<>();
        // A fixed venderId literal, repeated in the next two methods; InquireRepository.callback
        // reads its vendor id from DeviceUtil instead.
        params.put("venderId","8888");
        return transformHealthGatewayWithoutData(service.getTotalUnreadNum(params));
    }

    public Observable<List<MsgCategoryResponse>> getMsgCategoryResultList() {
        HashMap<String , String> params = new HashMap<>();
        params.put("venderId","8888");
        return transformHealthGatewayWithoutData(service.getMsgCategoryResultList(params));
    }

    public Observable<List<MessageResponse>> getMsgListByCategory(int category) {
        HashMap<String , String> params = new HashMap<>();
        params.put("venderId","8888");
        params.put("category",String.valueOf(category));
        return transformHealthGatewayWithoutData(service.getMsgListByCategory(params));
    }

    public Observable<MessageResponse> getCenterMsgInfoByMsgId(long msgId) {
        HashMap<String , String> params = new HashMap<>();
        params.put("msgId",String.valueOf(msgId));
        return transformHealthGatewayWithoutData(service.getCenterMsgInfoByMsgId(params));
    }
}
