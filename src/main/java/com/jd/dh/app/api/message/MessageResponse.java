/*
 * Message-center entry that a list adapter can diff: items match by msgId and have the same
 * content when title, body, picture and time match.
 */
package com.jd.dh.app.api.message;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.dh.app.widgets.recyclerview.easy_adapter.ListItem;

import java.io.Serializable;

/**
 * 消息中心的一条消息
 */
public class MessageResponse implements Serializable, ListItem {

    public long msgId;
    public String title;
    public String content;
    public String picUrl;
    public String pubTime;
    public String redirectUrl;

    @Override
    public boolean isItemSameTo(ListItem item) {
        // The cast assumes the adapter only ever compares MessageResponse items with each other.
        return msgId == ((MessageResponse) item).msgId;
    }

    @Override
    public boolean isContentSameTo(ListItem item) {
        MessageResponse i = (MessageResponse) item;
        // TextUtils.equals counts two nulls as equal, and a change to redirectUrl alone is not
        // seen as a content change.
        return TextUtils.equals(title, i.title) && TextUtils.equals(content, i.content)
                && TextUtils.equals(picUrl, i.picUrl) && TextUtils.equals(pubTime, i.pubTime);
    }

    /**
     * A changed message is rebound as a whole.
     */
    @Override
    public Bundle getChangedPayload(ListItem item) {
        return null;
    }
}
