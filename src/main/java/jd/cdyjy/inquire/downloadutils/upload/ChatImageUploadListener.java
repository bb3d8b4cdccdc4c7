/*
 * Updates stored chat messages and broadcasts the result when an image upload finishes, fails or
 * is cancelled. Built with an adapter, it acts on the single message id passed to each callback
 * and posts the new URL to the adapter's handler. Built with a list of ids, failure and success
 * are applied to every id in that list instead of the one passed in, and there is no adapter to
 * update.
 */
package jd.cdyjy.inquire.downloadutils.upload;

import android.content.Context;

import com.jd.dh.app.ui.inquiry.adapter.ChattingMessageAdapter;

import java.util.ArrayList;

import jd.cdyjy.inquire.broadcast.BCLocaLightweight;
import jd.cdyjy.inquire.util.QiPaFactory;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * 消息, 图片上传监听
 */
public class ChatImageUploadListener extends UIProgressRequestListener {

    public Context mContext;
    public ArrayList<String> messages;
    private ChattingMessageAdapter mAdapter;

    public ChatImageUploadListener(Context context, ChattingMessageAdapter adapter) {
        this.mContext = context;
        this.mAdapter = adapter;
    }

    public ChatImageUploadListener(Context context, ArrayList<String> messages) {
        this.mContext = context;
        this.messages = messages;
    }

    @Override
    public void onUIResponseProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onCancled(String msgId) {
        super.onCancled(msgId);

        // Cancellation writes the same state values as a failure but broadcasts an empty error
        // text.
        TbChatMessages msg = DbHelper.getMsg(msgId);
        if (msg != null) {
            msg.state = 4;
            msg.attachmentState = 2;
            DbHelper.updateMsg2(msg);
        }

        BCLocaLightweight.notifyImageUpLoadErr(mContext, msgId, "");
    }

    @Override
    public void onFailure(String msgId) {
        super.onFailure(msgId);

        if (messages == null) {
            imageUploadErr(msgId);
        } else {
            for (String it : messages) {
                imageUploadErr(it);
            }
        }
    }


    @Override
    public void onCompleted(String msgId, String oldPath, String newUrl) {
        super.onCompleted(msgId, oldPath, newUrl);

        if (messages == null) {
            imageUploadSuccess(msgId, newUrl, oldPath);
        } else {
            for (String it : messages) {
                imageUploadSuccess(it, newUrl, oldPath);
            }
        }
    }

    private void imageUploadErr(String msgId) {
        TbChatMessages msg = DbHelper.getMsg(msgId);
        if (msg != null) {
            msg.state = 4;
            msg.attachmentState = 2;
            DbHelper.updateMsg2(msg);
        }
        BCLocaLightweight.notifyImageUpLoadErr(mContext, msgId, "网络请求发生异常，请确认网络正常");
    }

    private void imageUploadSuccess(String msgId, String newUrl, String oldPath) {
        // The message gets the uploaded URL and new state values, is saved, and is sent as a chat
        // packet before the UI is told. If the message is not in the database, those steps are
        // skipped but the completion broadcast still goes out.
        TbChatMessages msg = DbHelper.getMsg(msgId);
        if (msg != null) {
            msg.url = newUrl;
            msg.attachmentState = 1;
            msg.state = 2;

            DbHelper.updateMsg(msg);

            QiPaFactory.sendChatPacket(msg.convertTbMSGToTcpUpChatMessage());

            // Posting to the adapter's handler runs the item update on that handler's thread
            // rather than on the upload callback thread.
            if(mAdapter != null && mAdapter.handler != null){
                mAdapter.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.updateItemUrl(msgId, newUrl);
                    }
                });
            }
        }
        BCLocaLightweight.notifyImageUpLoadComplete(mContext, msgId, oldPath, newUrl);
    }
}
