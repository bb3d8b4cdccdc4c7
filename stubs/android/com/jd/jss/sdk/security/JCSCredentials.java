// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: the access key and secret key that sign requests.
package com.jd.jss.sdk.security;

public class JCSCredentials {
    private final String mAccessKey;
    private final String mSecretKey;

    public JCSCredentials(String accessKey, String secretKey) {
        mAccessKey = accessKey;
        mSecretKey = secretKey;
    }

    public String getAccessKey() {
        return mAccessKey;
    }

    public String getSecretKey() {
        return mSecretKey;
    }
}
