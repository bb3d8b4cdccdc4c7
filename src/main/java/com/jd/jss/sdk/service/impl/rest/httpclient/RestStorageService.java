/*
 * Abstract base for the storage REST client: it owns an HttpClient, copies metadata into request
 * headers, and signs requests. Each authorizeHttpRequest overload chooses the signed path from the
 * app type kept by ConfigManager and adds Date and Host headers. It then builds a summary string
 * with RestUtils from the method, path and every header, signs it with the secret key through
 * TokenUtil, and adds an Authorization header. The concatsignature overloads choose the path the
 * same way, but use makenewSummaryString and return the URL-encoded signature. ConfigManager.init
 * must run first.
 */
package com.jd.jss.sdk.service.impl.rest.httpclient;

import android.text.TextUtils;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.httpclient.HttpClientFactory;
import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.security.JCSRequestToken;
import com.jd.jss.sdk.service.StorageServiceBase;
import com.jd.jss.sdk.service.config.ConfigManager;
import com.jd.jss.sdk.service.config.LogFactory;
import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.constant.ServicePointEnum;
import com.jd.jss.sdk.service.utils.LogUtils;
import com.jd.jss.sdk.service.utils.RestUtils;
import com.jd.jss.sdk.service.utils.ServiceUtils;
import com.jd.jss.sdk.service.utils.TokenUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 为了 JSS 所实现的restful服务所抽象出来的基类，即对 httpclient 的初始化、使用 http 方法、封装http请求头等
 *
 */
public abstract class RestStorageService extends StorageServiceBase implements
        JCSRequestToken {

    private static final String JSS_TAG = "JSS-SDK";

    /**
     * 日志
     */
    private static final LogFactory log = new LogFactory();

    /**
     * 上传是否取消
     */
    public static boolean isCancelUploadFile = false;

    /**
     * HTTP 客户端
     */
    protected HttpClient httpClient = null;

    /**
     * constructor
     * 构建HttpClient
     *
     * @param jcsCredentials
     */
    public RestStorageService(JCSCredentials jcsCredentials) {
        super(jcsCredentials);
        // Each instance gets its own client; shutdownImpl and setHttpClient close its connection
        // manager.
        this.httpClient = HttpClientFactory.create();
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * A null argument still shuts down the current client and leaves httpClient null, so a new
     * client must be set before shutdownImpl, which dereferences it.
     */
    public void setHttpClient(HttpClient httpClient) {
        // The previous client is shut down when it is replaced, unless the new one shares its connection manager.
        if (this.httpClient != null && this.httpClient != httpClient
                && (httpClient == null || httpClient.getConnectionManager() != this.httpClient.getConnectionManager())) {
            this.httpClient.getConnectionManager().shutdown();
        }
        this.httpClient = httpClient;
    }

    /**
     * Add metadata to a HTTP Request's headers.
     *
     * @param request
     *            the HTTP Request.
     * @param metadata
     */
    protected void addRequestHeadersToConnection(HttpRequestBase request,
                                                 Map<String, Object> metadata) {

        // Null metadata adds nothing; addHeader appends, so a name already on the request ends up
        // as two headers rather than being replaced.
        if (metadata != null) {
            for (Map.Entry<String, Object> entry : metadata.entrySet()) {
                request.addHeader(entry.getKey().toString(), entry.getValue()
                        .toString());
            }
        }
    }

    /**
     * A null array gives an empty map; when two headers share a name, the later value overwrites
     * the earlier, so only one of them reaches the summary string.
     */
    private Map<String, Object> convertHeadersToMap(Header[] headers) {
        Map<String, Object> headersMap = new HashMap<String, Object>();
        for (int i = 0; headers != null && i < headers.length; i++) {
            headersMap.put(headers[i].getName(), headers[i].getValue());
        }
        return headersMap;
    }

    /**
     * Close an HTTP response entity's content input stream, if it has an entity.
     *
     * @param entity
     *            the HTTP response entity.
     */
    private void closeEntity(HttpEntity entity) {
        if (entity != null) {
            try {
                // getContent can throw IllegalStateException when the entity cannot supply its
                // stream again; both failures are swallowed, so closeEntity never throws from
                // these calls.
                entity.getContent().close();
            } catch (IllegalStateException e) {
                // Do nothing. Closing the stream isn't necessary.
            } catch (IOException e) {
                // couldn't close stream.JSS uses TCP so if the data did not
                // get fully sent, it should get thrown away.
            }
        }
    }

    /**
     * 增加请求头参数到 HttpRequestBase中
     *
     * @param httpRequestBase
     * @param objectMetadata
     */
    protected void addMetadataToHeaders(HttpRequestBase httpRequestBase, Map<String, Object> objectMetadata) {
        // headerMap records the lower-cased names seen so far, so duplicates are found regardless
        // of case; objectMetadata must not be null, since size() is called on it.
        Map<String, String> headerMap = new HashMap<String, String>(objectMetadata.size());

        for (Map.Entry<String, Object> entry : objectMetadata.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Null keys are skipped without error, but a null value for a non-null key fails at
            // toString below.
            if (key == null) {
                continue;
            }

            String stringValue = value.toString();
            boolean allAscii = false;
            UnsupportedEncodingException encodingException = null;

            try {
                // Encoding to ASCII turns each non-ASCII character into one replacement byte while
                // UTF-8 uses several, so the arrays match only for pure ASCII names; for example
                // "名" gives one byte in ASCII and three in UTF-8.
                byte[] ascii = key.getBytes("ASCII");
                byte[] utf8 = key.getBytes("UTF-8");
                allAscii = Arrays.equals(ascii, utf8);
            } catch (UnsupportedEncodingException e) {
                encodingException = e;
            }

            // headers的名称只支持ASCII
            if (!allAscii) {
                String msg =
                        "用户元数据的名称与REST服务接口不兼容, 仅 ASCII characters被出现在HTTP HEADS:" + key;
                // The encoding exception is chained only when a charset lookup failed; otherwise
                // the name simply held non-ASCII characters.
                if (encodingException == null) {
                    throw new ServiceException(msg);
                } else {
                    throw new ServiceException(msg, encodingException);
                }
            }

            // The same name in a different case with an equal value is allowed and sent twice;
            // with a different value, e.g. "Content-Type: a" then "content-type: b", it throws.
            String oldStringValue = headerMap.get(key.toLowerCase());
            if (oldStringValue != null && !oldStringValue.equals(stringValue)) {
                String msg =
                        "元数据重复,重复的元数据的key: '"
                                + key
                                + "',所有的元数据: "
                                + objectMetadata;
                throw new ServiceException(msg);
            }

            // Headers are added as each entry passes, so when a later entry throws, the earlier
            // ones stay on the request.
            httpRequestBase.addHeader(key, stringValue);
            headerMap.put(key.toLowerCase(), stringValue);
        }


    }

    /**
     * Adds authorization to a HTTP request under construction.
     * 为HTTP请求添加授权参数。
     *
     * @throws ServiceException
     *             for any errors in JCS REST client.
     */
    @Override
    public void authorizeHttpRequest(HttpRequestBase httpMethod, ServicePointEnum servicePoint, String bucketName) {
        String fullUrl = "";
        LogUtils.d(JSS_TAG, "authorizeHttpRequest() ---->");
        // Read on every call, so a later ConfigManager.init with another app type changes how
        // subsequent requests are signed.
        int APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();
        LogUtils.d(JSS_TAG, "JCSRestService, authorizeHttpRequest(APP_TYPE_VALUE: "  + APP_TYPE_VALUE + ")");
        // Codes 1, 2 and 3 prefix "/" and the bucket to the request's raw path, e.g. bucket "b"
        // and path "/k" give "/b/k"; code 4 and any other value, including the unset fallback,
        // sign the raw path alone.
        switch ( APP_TYPE_VALUE) {
        case 1 :
        case 3 :
            fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + httpMethod.getURI().getRawPath();
            break;
        case 2 :
            fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + httpMethod.getURI().getRawPath();
            break;
        case 4 :
            fullUrl = httpMethod.getURI().getRawPath();
            break;
        default:
            fullUrl = httpMethod.getURI().getRawPath();
            break;
        }

        String canonicalString;
        // Date header
        String date = ServiceUtils.formatRfc822Date(getCurrentTime());
        // Keeps the text before the first "GMT" and appends "GMT" again, so anything after it is
        // dropped; a date without "GMT" gets it appended.
        String[] dateArr = date.split("GMT");
        if (dateArr != null) {
            date = dateArr[0] + "GMT";
        }
        LogUtils.d(JSS_TAG, "http header,date:  " + date);

        //通过ConfigManager获得domain
        String hostName = ConfigManager.getInstance().getHostName();
        LogUtils.d(JSS_TAG, "http header,host:  " + hostName);

        //add date & host to http header
        httpMethod.addHeader(CommonConstants.REST_HEADER_DATE, date);
        // This overload sends the stored host name as-is, with any scheme, unlike the key
        // overload, which strips the scheme through getHostName.
        httpMethod.addHeader("Host", hostName);

        // Generate a canonical string representing the operation.
        try {
            // Date and Host must be added before this call, because the summary is built from
            // every header on the request, so both become part of the signed text.
            canonicalString = RestUtils.makeSummaryString(httpMethod.getMethod(),
                    fullUrl, convertHeadersToMap(httpMethod.getAllHeaders()), null,
                    this.getRestHeaderPrefix(), null, servicePoint);
        } catch (UnsupportedEncodingException e) {
            throw new ServiceException(e);
        }

        // Sign the canonical string.
        String accessKey = getProviderCredentials().getAccessKey();

        String secretKey = getProviderCredentials().getSecretKey();

        String clientToken = null;
        try {
            // A NullPointerException from token creation is rethrown as a ServiceException
            // carrying code "111".
            clientToken = TokenUtil.createToken(canonicalString, secretKey);
            LogUtils.d(JSS_TAG, "authorizeHttpRequest, token:  " + clientToken);
        } catch (NullPointerException e) {
            throw new ServiceException(e.getMessage(), "111", e);
        }

        LogUtils.d(JSS_TAG, "authorizeHttpRequest , url  " + fullUrl);
        LogUtils.d(JSS_TAG, "authorizeHttpRequestr, summary:  " + canonicalString);

        //添加Authorization到http header中
        String authorizationString = "jingdong" + " " + accessKey + ":"
                + clientToken;

        LogUtils.d(JSS_TAG, "Authorization,AccessKey: " + accessKey);
        LogUtils.d(JSS_TAG, "Authorization,clientToken: " + clientToken);
        LogUtils.d(JSS_TAG, "http header,Authorization:  " + authorizationString);

        httpMethod.addHeader("Authorization",
                authorizationString);

    }
    /**
     * Same steps as the bucket-only overload, except that codes 1 to 3 sign a path built from the
     * bucket and key arguments rather than the request URI, e.g. "b" and "x/y.jpg" give
     * "/b/x/y.jpg" with the key not percent-encoded, and that the Host header has its scheme
     * removed.
     */
    @Override
    public void authorizeHttpRequest(HttpRequestBase httpMethod, ServicePointEnum servicePoint, String bucketName, String key) {
        String fullUrl = "";
        LogUtils.d(JSS_TAG, "authorizeHttpRequest() ---->");
        int APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();
        LogUtils.d(JSS_TAG, "JCSRestService, authorizeHttpRequest(APP_TYPE_VALUE: "  + APP_TYPE_VALUE + ")");
        switch ( APP_TYPE_VALUE) {
        case 1 :
        case 3 :
            fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + CommonConstants.FILE_PATH_DELIM + key;
            break;
        case 2 :
            fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + CommonConstants.FILE_PATH_DELIM + key;
            break;
        case 4 :
            fullUrl = httpMethod.getURI().getRawPath();
            break;
        default:
            fullUrl = httpMethod.getURI().getRawPath();
            break;
        }

        String canonicalString;
        // Date header
        String date = ServiceUtils.formatRfc822Date(getCurrentTime());
        String[] dateArr = date.split("GMT");
        if (dateArr != null) {
            date = dateArr[0] + "GMT";
        }
        LogUtils.d(JSS_TAG, "http header,date:  " + date);

        //通过ConfigManager获得domain
        String hostName = ConfigManager.getInstance().getHostName();
        LogUtils.d(JSS_TAG, "http header,host:  " + hostName);

        //add date & host to http header
        httpMethod.addHeader(CommonConstants.REST_HEADER_DATE, date);
        // Host 头去掉 http:// 或 https:// 前缀
        httpMethod.addHeader("Host", getHostName(hostName));
        // Generate a canonical string representing the operation.
        try {
            canonicalString = RestUtils.makeSummaryString(httpMethod.getMethod(),
                    fullUrl, convertHeadersToMap(httpMethod.getAllHeaders()), null,
                    this.getRestHeaderPrefix(), null, servicePoint);
        } catch (UnsupportedEncodingException e) {
            throw new ServiceException(e);
        }

        // Sign the canonical string.
        String accessKey = getProviderCredentials().getAccessKey();

        String secretKey = getProviderCredentials().getSecretKey();

        String clientToken = null;
        try {
            clientToken = TokenUtil.createToken(canonicalString, secretKey);
            LogUtils.d(JSS_TAG, "authorizeHttpRequest, token:  " + clientToken);
        } catch (NullPointerException e) {
            throw new ServiceException(e.getMessage(), "111", e);
        }

        LogUtils.d(JSS_TAG, "authorizeHttpRequest , url  " + fullUrl);
        LogUtils.d(JSS_TAG, "authorizeHttpRequestr, summary:  " + canonicalString);

        //添加Authorization到http header中
        String authorizationString = "jingdong" + " " + accessKey + ":"
                + clientToken;

        LogUtils.d(JSS_TAG, "Authorization,AccessKey: " + accessKey);
        LogUtils.d(JSS_TAG, "Authorization,clientToken: " + clientToken);
        LogUtils.d(JSS_TAG, "http header,Authorization:  " + authorizationString);

        httpMethod.addHeader("Authorization",
                authorizationString);

    }

    /**
     * Chooses the path as authorizeHttpRequest does but adds no Date or Host header, so the
     * summary covers only the headers the caller already set; the signature is returned instead of
     * being put into an Authorization header.
     */
    public String concatsignature(HttpRequestBase httpMethod, ServicePointEnum servicePoint, String bucketName) throws UnsupportedEncodingException {
        String fullUrl = "";
        int APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();
        LogUtils.d(JSS_TAG, "JCSRestService, concatsignature(APP_TYPE_VALUE: "  + APP_TYPE_VALUE + ")");
        switch ( APP_TYPE_VALUE) {
        case 1 :
        case 3 :
            fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + httpMethod.getURI().getRawPath();
            break;
        case 2 :
            fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + httpMethod.getURI().getRawPath();
            break;
        case 4 :
            fullUrl = httpMethod.getURI().getRawPath();
            break;
        default:
            fullUrl = httpMethod.getURI().getRawPath();
            break;
        }
        LogUtils.e("====================fullUrl = " + fullUrl);
        // Generate a canonical string representing the operation.
        String canonicalString;
        try {
            // makenewSummaryString is a different builder from the one authorizeHttpRequest uses,
            // so for the same request the two signatures need not match.
            canonicalString = RestUtils.makenewSummaryString(httpMethod.getMethod(),
                    fullUrl, convertHeadersToMap(httpMethod.getAllHeaders()), null,
                    this.getRestHeaderPrefix(), null, servicePoint);
            LogUtils.e("============summary = " + canonicalString);
        } catch (UnsupportedEncodingException e) {
            throw new ServiceException(e);
        }

        String secretKey = getProviderCredentials().getSecretKey();
        String token = TokenUtil.createToken(canonicalString, secretKey);
        LogUtils.d(JSS_TAG, "concatsignature, token:  " + token);
        try {
            URLEncoder.encode(token, "UTF-8");
        } catch (NullPointerException e) {
            throw new ServiceException(e.getMessage(), "111", e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(JSS_TAG, "concatsignature, fullUrl: " + fullUrl);
        LogUtils.d(JSS_TAG, "concatsignature, summary:  " + canonicalString);
        // URL-encoding as UTF-8 turns characters such as '+', '/' and '=' into percent escapes, so
        // the returned signature can be placed in a query string.
        return URLEncoder.encode(TokenUtil.createToken(canonicalString, secretKey), "UTF-8");

    }

    /**
     * Same as the bucket-only concatsignature, except that codes 1 to 3 sign "/" + bucket + "/" +
     * key instead of the request path.
     */
    public String concatsignature(HttpRequestBase httpMethod, ServicePointEnum servicePoint, String bucketName, String key) throws UnsupportedEncodingException {
        String fullUrl = "";
        int APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();
        LogUtils.d(JSS_TAG, "JCSRestService, concatsignature(APP_TYPE_VALUE: "  + APP_TYPE_VALUE + ")");
        switch ( APP_TYPE_VALUE) {
        case 1 :
        case 3 :
            fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + CommonConstants.FILE_PATH_DELIM + key;
            break;
        case 2 :
            fullUrl = CommonConstants.FILE_PATH_DELIM + bucketName + CommonConstants.FILE_PATH_DELIM + key;
            break;
        case 4 :
            fullUrl = httpMethod.getURI().getRawPath();
            break;
        default:
            fullUrl = httpMethod.getURI().getRawPath();
            break;
        }
        LogUtils.e(JSS_TAG,"====================fullUrl = " + fullUrl);
        // Generate a canonical string representing the operation.
        String canonicalString;
        try {
            canonicalString = RestUtils.makenewSummaryString(httpMethod.getMethod(),
                    fullUrl, convertHeadersToMap(httpMethod.getAllHeaders()), null,
                    this.getRestHeaderPrefix(), null, servicePoint);
            LogUtils.e(JSS_TAG,"============summary = " + canonicalString);
        } catch (UnsupportedEncodingException e) {
            throw new ServiceException(e);
        }

        String secretKey = getProviderCredentials().getSecretKey();
        String token = TokenUtil.createToken(canonicalString, secretKey);
        LogUtils.d(JSS_TAG, "concatsignature, token:  " + token);
        try {
            URLEncoder.encode(token, "UTF-8");
        } catch (NullPointerException e) {
            throw new ServiceException(e.getMessage(), "111", e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d(JSS_TAG, "concatsignature, fullUrl: " + fullUrl);
        LogUtils.d(JSS_TAG, "concatsignature, summary:  " + canonicalString);
        return URLEncoder.encode(TokenUtil.createToken(canonicalString, secretKey), "UTF-8");

    }

    @Override
    protected void shutdownImpl() {
        // Closes the connection manager of whichever client is current, so a client given to
        // setHttpClient is shut down here too.
        httpClient.getConnectionManager().shutdown();
    }

    /**
     * 取域名
     *
     * @param domain
     * @return
     */
    private static String getHostName(String domain) {
        String result = domain;
        if (!TextUtils.isEmpty(domain)) {
            if (domain.contains("https://")) {
                result = domain.replace("https://", "");
            } else if (domain.contains("http://")) {
                result = domain.replace("http://", "");
            }
        }
        return result;
    }

    protected enum HTTP_METHOD {
        PUT, POST, HEAD, GET, DELETE;
    }

    @Override
    public String getEndpoint() {
        return null;
    }

    @Override
    protected int getHttpPort() {
        return 0;
    }

    @Override
    protected int getHttpsPort() {
        return 0;
    }

    /**
     * This null is what the signing methods pass to RestUtils as the header prefix.
     */
    @Override
    public String getRestHeaderPrefix() {
        return null;
    }

    @Override
    public String getRestMetadataPrefix() {
        return null;
    }

    @Override
    protected String getSignatureIdentifier() {
        return null;
    }
}
