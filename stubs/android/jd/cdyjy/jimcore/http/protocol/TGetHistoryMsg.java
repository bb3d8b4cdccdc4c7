// Stand-in for the IM SDK (jd.cdyjy.jimcore): the HTTP history request (GET /im/history).
package jd.cdyjy.jimcore.http.protocol;

import java.io.IOException;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class TGetHistoryMsg {
    private String mSid;
    private String mPin;
    private String mFrom;
    private String mStartMsgId;
    private int mSize;

    /** messages of session sid between pin and from, older than startMsgId (null: the newest) */
    public void setParam(String sid, String pin, String from, String startMsgId, int size) {
        mSid = sid;
        mPin = pin;
        mFrom = from;
        mStartMsgId = startMsgId;
        mSize = size;
    }

    public Response syncExecute() throws IOException {
        HttpUrl.Builder url = HttpUrl.get(ServiceManager.imUrl("/im/history")).newBuilder()
                .addQueryParameter("sid", mSid)
                .addQueryParameter("pin", mPin)
                .addQueryParameter("from", mFrom)
                .addQueryParameter("size", String.valueOf(mSize));
        if (mStartMsgId != null) {
            url.addQueryParameter("msgid", mStartMsgId);
        }
        if (MyInfo.mMy != null) {
            url.addQueryParameter("aid", MyInfo.mMy.aid);
        }
        return ServiceManager.getInstance().client().newCall(new Request.Builder().url(url.build()).build()).execute();
    }
}
