// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: a failed storage request.
package com.jd.jss.sdk.exceptions;

import org.apache.http.Header;

public class ServiceException extends RuntimeException {
    private String mErrorCode;
    private String mResponseBody;
    private String mRequestHost;
    private String mRequestPath;
    private String mRequestVerb;
    private String mResponseDate;
    private Header[] mResponseHeaders;
    private int mResponseCode = -1;
    private String mResponseStatus;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    /** message and the body the server answered with */
    public ServiceException(String message, String responseBody) {
        super(message);
        mResponseBody = responseBody;
    }

    public ServiceException(String message, String errorCode, Throwable cause) {
        super(message, cause);
        mErrorCode = errorCode;
    }

    public void setRequestHost(String requestHost) {
        mRequestHost = requestHost;
    }

    public void setRequestPath(String requestPath) {
        mRequestPath = requestPath;
    }

    public void setRequestVerb(String requestVerb) {
        mRequestVerb = requestVerb;
    }

    public void setResponseDate(String responseDate) {
        mResponseDate = responseDate;
    }

    public void setResponseHeaders(Header[] responseHeaders) {
        mResponseHeaders = responseHeaders;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public void setResponseStatus(String responseStatus) {
        mResponseStatus = responseStatus;
    }

    @Override
    public String toString() {
        return super.toString() + " [" + mRequestVerb + " " + mRequestHost + mRequestPath + " -> " + mResponseCode
                + " " + mResponseStatus + " " + mResponseDate + (mErrorCode != null ? " code " + mErrorCode : "")
                + (mResponseHeaders != null ? ", " + mResponseHeaders.length + " headers" : "")
                + (mResponseBody != null ? ", body: " + mResponseBody : "") + "]";
    }
}
