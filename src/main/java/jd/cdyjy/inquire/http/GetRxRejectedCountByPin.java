/*
 * Describes one request to a fixed gateway URL. The caller fills appId, dataType and a Param
 * through setValue. putUrlSubjoins then turns these, plus the logged-in pin, into query
 * parameters. parseData stores the deserialized reply in mData. setValue has to run before the
 * parameters are built, or fields still unset are sent.
 */
package jd.cdyjy.inquire.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.dh.app.ui.login.LoginSession;

import jd.cdyjy.inquire.http.entities.IepGetRxRejectedCountByPin;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.inquire.util.JsonUtils;

import org.json.JSONException;

public class GetRxRejectedCountByPin extends TBaseProtocol {
    public static class Param {
        /**
         * The three fields are serialized under these names into the single jsonParam query value.
         */
        @SerializedName("pin") @Expose public String pin;
        @SerializedName("diagStu") @Expose public int diagStu;
        @SerializedName("serviceType") @Expose public int serviceType;
    }

    public String appId;
    public String dataType;
    /**
     * The operation name, sent as the "action" query parameter.
     */
    public String action = "getRxRejectedCountByPin";
    public Param jsonParam;
    public IepGetRxRejectedCountByPin mData;

    public GetRxRejectedCountByPin() {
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
        // The pin comes from the current login session when the parameters are built, independent
        // of Param.pin.
        putUrlSubjoin("_pin_", LoginSession.getPin());
        // The token is always sent as an empty string.
        putUrlSubjoin("_token_", "");
        putUrlSubjoin("clientType", "android");
        putUrlSubjoin("appId", appId);
        putUrlSubjoin("dataType", dataType);
        putUrlSubjoin("action", action);
        // The whole Param object goes out as one JSON string value.
        putUrlSubjoin("jsonParam", JsonUtils.getInstance().toJson(jsonParam));
    }

    @Override
    public void parseData(String json) throws JSONException {
        // Each parse replaces mData with a newly deserialized reply object.
        mData = JsonUtils.getInstance().fromJson(json, IepGetRxRejectedCountByPin.class);
    }
}
