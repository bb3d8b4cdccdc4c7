// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: the request signature, HMAC-SHA1 of the summary string with the secret key, in Base64.
package com.jd.jss.sdk.service.utils;

import android.util.Base64;

import com.jd.jss.sdk.service.constant.CommonConstants;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TokenUtil {
    public static String createToken(String summary, String secretKey) {
        try {
            Mac mac = Mac.getInstance(CommonConstants.HMAC_SHA1_ALGORITHM);
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), CommonConstants.HMAC_SHA1_ALGORITHM));
            return Base64.encodeToString(mac.doFinal(summary.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
