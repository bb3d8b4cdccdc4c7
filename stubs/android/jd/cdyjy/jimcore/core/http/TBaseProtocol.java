// Stand-in for the IM SDK (jd.cdyjy.jimcore): a gateway GET whose parameters are URL "subjoins".
package jd.cdyjy.jimcore.core.http;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.Map;

import jd.cdyjy.inquire.util.JsonUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class TBaseProtocol extends HttpTaskRunner {
    /** true: mUrl is the whole address (not built from a host and a path) */
    protected boolean mFixUrl;
    protected String mUrl;
    private final Map<String, String> mSubjoins = new LinkedHashMap<String, String>();

    /** subclasses add their parameters after calling this */
    public void putUrlSubjoins() {
        mSubjoins.clear();
    }

    public void putUrlSubjoin(String key, String value) {
        mSubjoins.put(key, value == null ? "" : value);
    }

    public abstract void parseData(String json) throws JSONException;

    @Override
    protected boolean runRequest() throws Exception {
        putUrlSubjoins();
        HttpUrl.Builder url = HttpUrl.get(NetworkConstantEvn.serverUrl(mUrl)).newBuilder();
        for (Map.Entry<String, String> entry : mSubjoins.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Response response = ServiceManager.getInstance().client().newCall(new Request.Builder().url(url.build()).build()).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            String json = response.body().string();
            mBaseData = JsonUtils.getInstance().fromJson(json, new TypeToken<jd.cdyjy.jimcore.http.entities.IepBaseResp<Object>>() {
            }.getType());
            parseData(json);
            return true;
        } finally {
            response.close();
        }
    }
}
