// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: url encoding and the summary string that a request's signature is made of.
package com.jd.jss.sdk.service.utils;

import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.constant.ServicePointEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RestUtils {
    /** UTF-8 url encoding with spaces as %20 */
    public static String encodeUrlString(String path) {
        try {
            return URLEncoder.encode(path, CommonConstants.DEFAULT_ENCODING).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** an object key without control characters */
    public static String stringFilter(String key) {
        return key == null ? null : key.replaceAll("\\p{Cntrl}", "");
    }

    /**
     * METHOD, Content-MD5, Content-Type and Date (or expires, when given), one a line, then the
     * headers that start with the header prefix (sorted, lower case), then the resource and the
     * resource parameters that are given.
     */
    public static String makeSummaryString(String method, String resource, Map<String, Object> headers, String expires,
                                           String headerPrefix, List<String> resourceParameterNames,
                                           ServicePointEnum servicePoint) throws UnsupportedEncodingException {
        return summary(method, resource, headers, expires != null ? expires : header(headers, CommonConstants.REST_HEADER_DATE),
                headerPrefix, resourceParameterNames);
    }

    /** the summary of a signed link: the Expires header takes the place of the date */
    public static String makenewSummaryString(String method, String resource, Map<String, Object> headers, String expires,
                                              String headerPrefix, List<String> resourceParameterNames,
                                              ServicePointEnum servicePoint) throws UnsupportedEncodingException {
        return summary(method, resource, headers, expires != null ? expires : header(headers, "Expires"),
                headerPrefix, resourceParameterNames);
    }

    private static String summary(String method, String resource, Map<String, Object> headers, String date,
                                  String headerPrefix, List<String> resourceParameterNames) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(method).append('\n');
        sb.append(header(headers, "Content-MD5")).append('\n');
        sb.append(header(headers, "Content-Type")).append('\n');
        sb.append(date).append('\n');
        if (headerPrefix != null && !headerPrefix.isEmpty() && headers != null) {
            TreeMap<String, Object> prefixed = new TreeMap<String, Object>();
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                String key = entry.getKey().toLowerCase();
                if (key.startsWith(headerPrefix.toLowerCase())) {
                    prefixed.put(key, entry.getValue());
                }
            }
            for (Map.Entry<String, Object> entry : prefixed.entrySet()) {
                sb.append(entry.getKey()).append(':').append(entry.getValue()).append('\n');
            }
        }
        sb.append(resource);
        if (resourceParameterNames != null) {
            char separator = '?';
            for (String name : resourceParameterNames) {
                sb.append(separator).append(URLEncoder.encode(name, CommonConstants.DEFAULT_ENCODING));
                separator = '&';
            }
        }
        return sb.toString();
    }

    private static String header(Map<String, Object> headers, String name) {
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                    return entry.getValue().toString();
                }
            }
        }
        return "";
    }
}
