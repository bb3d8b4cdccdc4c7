// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: the HTTP client of a storage service, with the configured time-outs.
package com.jd.jss.sdk.httpclient;

import com.jd.jss.sdk.service.config.ConfigManager;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {
    public static HttpClient create() {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, ConfigManager.getInstance().getConnectTimeOut());
        HttpConnectionParams.setSoTimeout(params, ConfigManager.getInstance().getTimeOut());
        return client;
    }
}
