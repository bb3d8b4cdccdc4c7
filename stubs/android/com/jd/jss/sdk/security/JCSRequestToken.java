// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: signing of a request (the Date, Host and Authorization headers).
package com.jd.jss.sdk.security;

import com.jd.jss.sdk.service.constant.ServicePointEnum;

import org.apache.http.client.methods.HttpRequestBase;

public interface JCSRequestToken {
    void authorizeHttpRequest(HttpRequestBase httpMethod, ServicePointEnum servicePoint, String bucketName);

    void authorizeHttpRequest(HttpRequestBase httpMethod, ServicePointEnum servicePoint, String bucketName, String key);
}
