/*
 * Describes one request to a fixed gateway URL. It sends a diagId, wrapped in Param, together with
 * the logged-in pin and fixed client fields. setValue supplies appId, dataType and the Param, and
 * putUrlSubjoins turns them into query parameters. parseData keeps the deserialized reply in
 * mData, so setValue must precede parameter building.
 */
package jd.cdyjy.inquire.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.dh.app.ui.login.LoginSession;

import jd.cdyjy.inquire.http.entities.IepSetUnreadToRead;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.inquire.util.JsonUtils;

import org.json.JSONException;

public class SetUnreadToRead extends TBaseProtocol {
    public static class Param {
        /**
         * The only payload field, serialized as "diagId" inside the jsonParam value.
         */
        @SerializedName("diagId")
        @Expose
        public String diagId;
    }

    public String appId;
    public String dataType;
    public String action = "setUnreadToRead";
    public Param jsonParam;
    public IepSetUnreadToRead mData;

    public SetUnreadToRead() {
        super();
        mFixUrl = true;
        mUrl = "https://gateway.example/request.do";
    }

    public void setValue(String appId, String dataType, Param jsonParam) {
        this.appId = appId;
        this.dataType = dataType;
        this.jsonParam = jsonParam;
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        // The pin is read from the login session at build time, not from the caller.
        putUrlSubjoin("_pin_", LoginSession.getPin());
        // The token is always sent as an empty string.
        putUrlSubjoin("_token_", "");
        putUrlSubjoin("clientType", "android");
        putUrlSubjoin("appId", appId);
        putUrlSubjoin("dataType", dataType);
        putUrlSubjoin("action", action);
        // Param is serialized to JSON and passed as a single query parameter value.
        putUrlSubjoin("jsonParam", JsonUtils.getInstance().toJson(jsonParam));
    }

    @Override
    public void parseData(String json) throws JSONException {
        // Each parse overwrites mData with the newly deserialized reply.
        mData = JsonUtils.getInstance().fromJson(json, IepSetUnreadToRead.class);
    }
}
