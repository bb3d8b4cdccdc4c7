/*
 * Implements the storage service over HTTP with Apache HttpClient, where object upload and
 * out-link creation build real requests while most other overrides only log. An upload runs from
 * putObjectImpl through putObjectWithRequestEntityImpl and createObjectImpl to performRestPut,
 * which builds the URL in setupConnection, turns metadata into headers and sends the request
 * through performRequest; any status other than 200 becomes a ServiceException. An out link is
 * made by createOutLinkImpl, which gets a signature through createnewOutLinkImpl,
 * performnewRestPut and performnewRequest without calling httpClient.execute in this class, then
 * joins host, key, expiry seconds, access key and signature into a URL. Host name and app type are
 * read from the ConfigManager singleton on each call, and the app type decides whether the bucket
 * name appears in the path.
 */
package com.jd.jss.sdk.service.impl.rest.httpclient;

import com.jd.jss.sdk.exceptions.ServiceException;
import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.JCSService;
import com.jd.jss.sdk.service.OnFileUploadListener;
import com.jd.jss.sdk.service.config.ConfigManager;
import com.jd.jss.sdk.service.constant.CommonConstants;
import com.jd.jss.sdk.service.constant.ServicePointEnum;
import com.jd.jss.sdk.service.constant.StatusEnum;
import com.jd.jss.sdk.service.model.JSSInputStreamEntity;
import com.jd.jss.sdk.service.model.Status;
import com.jd.jss.sdk.service.model.StorageBucket;
import com.jd.jss.sdk.service.model.StorageObject;
import com.jd.jss.sdk.service.multiBlock.model.TransferBlock;
import com.jd.jss.sdk.service.utils.DateUtils;
import com.jd.jss.sdk.service.utils.LogUtils;
import com.jd.jss.sdk.service.utils.RestUtils;
import com.jd.jss.sdk.service.utils.ServiceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * This class fulfills the implementation template outlined in it's superclass
 * to operate using the cloud storage REST/HTTP interface, using Apache HttpClient.
 * Most operations are logged-only stubs that return null.
 *
 */
public class JCSRestService extends JCSService {
	
	/**
	 * Returned by getRestHeaderPrefix and handed to ServiceUtils.cleanRestMetadataMap when
	 * createObjectImpl tidies the response metadata.
	 */
	private static final String JD_REST_HEADER_PREFIX = "";
	/**
	 * Returned by getRestMetadataPrefix and used together with the header prefix in the same
	 * cleanup step of createObjectImpl.
	 */
	private static final String JD_REST_METADATA_PREFIX = "";
	/**
	 * Returned by the getSignatureIdentifier override near the end of the class.
	 */
	private static final String JD_SIGNATURE_IDENTIFIER = "Token";
    /**
     * Log tag passed to every LogUtils.d call in this class and to most LogUtils.e calls.
     */
    private final String TAG = "JSS-SDK";

    /**
     * Constructs the service and initialises the properties.
     *
     */
    public JCSRestService(JCSCredentials credentials) {
        // The credentials are held by the superclass; createOutLinkImpl reads the access key back
        // through getProviderCredentials.
        super(credentials);
        LogUtils.d(TAG, "JCSRestService,JCSRestService" + "(credentials: " + credentials + ")");
    }

    @Override
    public String getEndpoint() {
        // A fixed constant, whereas setupConnection and createOutLinkImpl build URLs from the host
        // name in ConfigManager, so the endpoint reported here and the host actually requested
        // come from different sources.
        return CommonConstants.CS_DEFAULT_HOSTNAME;
    }

    // -------------------------------------------------------------------------
    // Required Overridden JCSService Methods
    // -------------------------------------------------------------------------

    
    @Override
	protected Status fetchContinueUploadStatusImplMigration(String bucketName, String objectName, boolean isDownloadResume) {
		// No resume lookup is made; the null result gives the caller no upload or download status
		// to continue from.
		LogUtils.d(TAG, "JCSRestService, null implements fetchContinueUploadStatusImplMigration(bucketName: " + bucketName
                + ", objectKey:" + objectName + ", flag:" + isDownloadResume + ")");
		return null;
	}
	
	@Override
	protected String initUploadImpl(String bucketName, String objectKey, long contentLength, String md5, ServicePointEnum servicePointEnum) {
        // No upload session is created, so the caller receives null instead of an upload id; the
        // block upload methods below only log whatever id they are given.
        LogUtils.d(TAG, "JCSRestService, null implements initUploadImpl(bucketName: " + bucketName
                + ", objectName:" + objectKey + ", fileSize:" + contentLength + ", md5:" + md5 + ", servicePointEnum:" + servicePointEnum  + ")");
        return null;
	}

	@Override
	protected StatusEnum putBlockMappedByteBufferImpl(String uploadId, TransferBlock tBlock, ServicePointEnum servicePointEnum) {
		// The block is only logged; the StatusEnum result is null, so a caller that compares or
		// switches on the status has to handle null.
		LogUtils.d(TAG, "JCSRestService, null implements putBlockMappedByteBufferImpl(uploadId: " + uploadId
                + ", block:" + tBlock + ", servicePointEnum:" + servicePointEnum + ")");
		return null;
	}
	
	@Override
	protected StatusEnum putBlockImpl(String uploadId, TransferBlock tBlock, ServicePointEnum servicePointEnum) {
		LogUtils.d(TAG, "JCSRestService, null implements putBlockImpl(uploadId: " + uploadId
                + ", block:" + tBlock + ", servicePointEnum:" + servicePointEnum + ")");
		return null;
	}

	@Override
	protected StatusEnum putBlockImpl(String uploadId, int blockIndex, long block_length, InputStream inputStream, ServicePointEnum servicePointEnum) {
        // The stream is neither read nor closed here, so it stays the caller's to close.
        LogUtils.d(TAG, "JCSRestService, null implements putBlockImpl(uploadId: " + uploadId
                + ", blockSeqNum:" + blockIndex + ", blockSize:" + block_length + ", is:" + inputStream 
                + ", servicePointEnum:" + servicePointEnum + ")");
        return null;
	}

	@Override
	protected StorageBucket createBucketImpl(String bucketName, String location, ServicePointEnum serviceEnum) {
        // No bucket is created; the null result carries no bucket details.
        LogUtils.d(TAG, "JCSRestService, null implements createBucketImpl(bucketName: " + bucketName
                + ", location:" + location + ", serviceEnum:" + serviceEnum + ")");
		return null;
	}

	@Override
	protected StorageBucket createBucketImplForMigration(String bucketName, String location, ServicePointEnum serviceEnum,
			boolean flag) {
		// The flag is only logged; like createBucketImpl this creates nothing and returns null.
		LogUtils.d(TAG, "JCSRestService, null implements createBucketImplForMigration(bucketName: " + bucketName
                + ", location:" + location + ", serviceEnum:" + serviceEnum + ", flag:" + flag +")");
		return null;
	}

	@Override
	protected void cancelSecretOutLinkImpl(String objectKey) {
		// Void stubs like this one return normally after logging, so the caller sees no error even
		// though nothing was cancelled on the service.
		LogUtils.d(TAG, "JCSRestService, null implements cancelSecretOutLinkImpl(url:" + objectKey + ")");
	}

    @Override
    protected StorageBucket[] listAllBucketsImpl(ServicePointEnum serviceEnum) {
        // No listing request is sent; the caller receives null rather than an empty array.
        LogUtils.d(TAG, "JCSRestService, null implements listAllBucketsImpl(serviceEnum:" + serviceEnum + ")");
        return null;
    }

    @Override
    protected StorageObject[] listAllObjectsImplPageSize(String bucketName, ServicePointEnum serviceEnum, long currentMarker, long maxKey) {
        // The paging values are only logged; no page is fetched.
        LogUtils.d(TAG, "JCSRestService, null implements listAllObjectsImplPageSize(bucketName: " + bucketName
            + ", serviceEnum:"+serviceEnum+", startIndex:"+currentMarker+", lastIndex:"+maxKey + ")");
        return null;
    }

    @Override
    protected StorageObject[] listAllObjectsImpl(String bucketName, ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName
            + ", serviceEnum:"+serviceEnum+")");
        return null;
    }

    @Override
    protected void deleteBucketImpl(String bucketName, ServicePointEnum serviceEnum) {
        // Returns normally without deleting anything on the service.
        LogUtils.d(TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName
            + ", serviceEnum:"+serviceEnum+")");
    }

    @Override
    protected String createOutLinkImpl(String bucketName, String objectKey, int invalidTime,
    		boolean isSecret, ServicePointEnum serviceEnum) {
        // Builds a time-stamped download URL for one object. The invalid time and secret flag are
        // passed only to the signing request as query parameters; the returned URL carries just
        // Expires, AccessKey and Signature.
        LogUtils.d(TAG, "JCSRestService," + "createOutLinkImpl(bucketName: " + bucketName + ", objectName:" + objectKey + ", invalidTime:" + invalidTime
        		+ ", isSecret:" + isSecret + ", serviceEnum:" + serviceEnum +")");
    	// Starts empty; createnewOutLinkImpl adds the Content-Type entry that becomes a header on
    	// the signed request.
    	HashMap<String, Object> metadata = new HashMap<String, Object>();
    	Map<String, String> requestParams = new HashMap<String, String>();
    	// With invalidTime 3600 and isSecret false these become the query parameters
    	// invalidTime=3600 and isSecret=false on the URL that gets signed.
    	requestParams.put("invalidTime", String.valueOf(invalidTime));
		requestParams.put("isSecret", Boolean.toString(isSecret));
        // Content type and entity are null, so the signed request carries application/octet-stream
        // as its Content-Type header and no body.
        String signature = createnewOutLinkImpl(bucketName, objectKey, null, null, metadata, requestParams, serviceEnum);
        // Milliseconds between the reference date and now, divided by 1000 with integer
        // truncation: a difference of 7,250 ms gives 7. It is computed separately from the Expires
        // header added during signing.
        long expires  = (System.currentTimeMillis() - DateUtils.convertDateTime2Msec("1900-01-01 00:00:00"))/1000;
        String objectkeyStr = RestUtils.encodeUrlString(objectKey); // objectkeyStr([object key]/[object name])
        // Host name and app type are fetched from ConfigManager on every call rather than cached
        // in this object.
        String hostName = ConfigManager.getInstance().getHostName();
        int appType = ConfigManager.getInstance().getAppType();
        LogUtils.d(TAG, "JCSRestService, createOutLinkImpl(APP_TYPE_VALUE: " +appType +")");
        String ret;
		// App types 3 and 4 put the bucket name between host and key; 1, 2 and any other value
		// leave it out. For app type 3 the result is host, delimiter, bucket, delimiter, encoded
		// key, the question-mark constant, then Expires, AccessKey and Signature joined by &.
		// setupConnection, by contrast, adds the bucket for every app type except 1 and 2.
		switch(appType) {
			case 1:
				ret = hostName + CommonConstants.FILE_PATH_DELIM + objectkeyStr
						+ CommonConstants.URL_PARAM_QUESTION_MARK
						+ "Expires=" + Long.toString(expires) + "&AccessKey="
						+ getProviderCredentials().getAccessKey()
						+ "&Signature=" + signature;
				break;
			case 2:
				ret = hostName + CommonConstants.FILE_PATH_DELIM + objectkeyStr
						+ CommonConstants.URL_PARAM_QUESTION_MARK
						+ "Expires=" + Long.toString(expires) + "&AccessKey="
						+ getProviderCredentials().getAccessKey()
						+ "&Signature=" + signature;
				break;
			case 3:
				ret = hostName + CommonConstants.FILE_PATH_DELIM + bucketName
						+ CommonConstants.FILE_PATH_DELIM + objectkeyStr
						+ CommonConstants.URL_PARAM_QUESTION_MARK
						+ "Expires=" + Long.toString(expires) + "&AccessKey="
						+ getProviderCredentials().getAccessKey()
						+ "&Signature=" + signature;
				break;
			case 4:
				ret = hostName + CommonConstants.FILE_PATH_DELIM + bucketName
						+ CommonConstants.FILE_PATH_DELIM + objectkeyStr
						+ CommonConstants.URL_PARAM_QUESTION_MARK
						+ "Expires=" + Long.toString(expires) + "&AccessKey="
						+ getProviderCredentials().getAccessKey()
						+ "&Signature=" + signature;
				break;
			default:
				ret = hostName + CommonConstants.FILE_PATH_DELIM + objectkeyStr
						+ CommonConstants.URL_PARAM_QUESTION_MARK
						+ "Expires=" + Long.toString(expires) + "&AccessKey="
						+ getProviderCredentials().getAccessKey()
						+ "&Signature=" + signature;
				break;
		}
        LogUtils.e("=============================outLink created for object: " + objectkeyStr);
        return ret;
    }  
    
    /**
     * Returns a signature string, not an HTTP response: it copies the metadata, sets Content-Type
     * to the given type or application/octet-stream, and delegates to performnewRestPut. The
     * request entity is only logged and passed along; performnewRestPut does not attach it to the
     * request.
     */
    protected String createnewOutLinkImpl(String bucketName, String objectKey, String contentType,
    		HttpEntity requestEntity, Map<String, Object> metadata, Map<String, String> requestParams, ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, createnewOutLinkImpl(bucketName: " + bucketName + ", objectKey:" + objectKey
                + ", contentType: " + contentType + ", requestEntity:" + requestEntity + ", metadata:" + metadata
                + ", requestParams:" + requestParams + ", serviceEnum:" + serviceEnum + ")");

        Map<String, Object> metadataIncludingContentType = null;
		// Copying keeps the caller's map unchanged when Content-Type is added; a null map starts
		// empty instead.
		if (metadata == null) {
			metadataIncludingContentType = new HashMap<String, Object>();
		} else {
			metadataIncludingContentType = new HashMap<String, Object>(metadata);
		}
		if (contentType != null) {
			metadataIncludingContentType.put("Content-Type", contentType);
		} else {
			metadataIncludingContentType.put("Content-Type",
					"application/octet-stream");
		}
        // performnewRestPut prepares a GET request for the same bucket and key and returns the
        // signature computed for it.
        String signature = performnewRestPut(bucketName, objectKey, metadataIncludingContentType, requestParams, requestEntity, true, serviceEnum);
        LogUtils.d(TAG, "signature created");
        return signature;
    }
    
    protected String createOutLinkImpl(String bucketName, String objectKey, String contentType,
    		HttpEntity requestEntity, Map<String, Object> metadata, Map<String, String> requestParams, ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, copyObjectImpl(bucketName: " + bucketName + ", objectKey:" + objectKey
                + ", contentType: " + contentType + ", requestEntity:" + requestEntity + ", metadata:" + metadata
                + ", requestParams:" + requestParams + ", serviceEnum:" + serviceEnum + ")");

        Map<String, Object> metadataIncludingContentType = null;
		// Same copy-then-set-Content-Type step as createnewOutLinkImpl, so the caller's metadata
		// map is never modified.
		if (metadata == null) {
			metadataIncludingContentType = new HashMap<String, Object>();
		} else {
			metadataIncludingContentType = new HashMap<String, Object>(metadata);
		}
		if (contentType != null) {
			metadataIncludingContentType.put("Content-Type", contentType);
		} else {
			metadataIncludingContentType.put("Content-Type",
					"application/octet-stream");
		}
        // Unlike the public createOutLinkImpl, this overload actually sends a PUT (only a 200
        // passes) and returns the response body as one string with the line breaks removed. The
        // result is empty when there is no body; a read failure throws ServiceException.
        HttpResponse response = performRestPut(bucketName, objectKey, metadataIncludingContentType, requestParams, requestEntity, true, serviceEnum);
        StringBuilder sb = new StringBuilder();
        // Read errors are printed and rethrown as ServiceException.
        try {
            if(response.getEntity() != null) {
                // No charset is passed to InputStreamReader, so the body is decoded with the
                // platform default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line;
                while((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new ServiceException(ex);
        }
        return sb.toString();
    }
    
    /**
     * Wraps the object's data stream, with its content length and the listener, in a
     * JSSInputStreamEntity and sends it through the upload chain. The metadata map built by
     * createObjectImpl is discarded, and the same object instance is returned.
     */
    @Override
    protected StorageObject putObjectImpl(String bucketName, StorageObject object, ServicePointEnum serviceEnum,
            boolean disableChunkedEncoding, boolean isCheckContent, OnFileUploadListener onFileUploadListener) {
        LogUtils.d(TAG, "JCSRestService, putObjectImpl(bucketName: " + bucketName + ", object:" + object
                + ", serviceEnum: " + serviceEnum + ", explicitContinue:" + disableChunkedEncoding
                + ", isCheckContent:" + isCheckContent + ")");
        JSSInputStreamEntity jsInputStreamEntity  = new JSSInputStreamEntity(object.getDataInputStream(), object.getContentLength(), onFileUploadListener);
        putObjectWithRequestEntityImpl(bucketName, object, jsInputStreamEntity, null, serviceEnum);
        // Reached only after a 200 response, because any other status throws from performRequest
        // before this line.
        object.setHasReadSource(false);
        return object;
    }
    
    /**
     * Same flow as the listener overload, but the entity is built from the whole StorageObject and
     * no listener is given.
     */
    @Override
    protected StorageObject putObjectImpl(String bucketName, StorageObject object, ServicePointEnum serviceEnum,
            boolean disableChunkedEncoding, boolean isCheckContent) {
        LogUtils.d(TAG, "JCSRestService, putObjectImpl(bucketName: " + bucketName + ", object:" + object
                + ", serviceEnum: " + serviceEnum + ", explicitContinue:" + disableChunkedEncoding
                + ", isCheckContent:" + isCheckContent + ")");
        putObjectWithRequestEntityImpl(bucketName, object, new JSSInputStreamEntity(object), null, serviceEnum);
        object.setHasReadSource(false);
        return object;
    }

    @Override
    protected StorageObject putObjectImplMigration(String bucketName, StorageObject object, ServicePointEnum serviceEnum,
												   boolean explicitContinue, boolean isCheckContent, boolean flag) {
        // No upload happens; the caller receives null instead of the stored object.
        LogUtils.d(TAG, "JCSRestService, null implements putObjectImplMigration(bucketName: " + bucketName + ", object:" + object
                + ", serviceEnum: " + serviceEnum + ", explicitContinue:" + explicitContinue
                + ", isCheckContent:" + isCheckContent + ", flag:" + flag +  ")");
        return null;
    }

    @Override
    protected Map<String, Object> copyObjectImpl(String sourceBucketName, String sourceObjectKey, String destinationBucketName,
    	String destinationObjectKey, Map<String, Object> destinationMetadata, String[] ifMatchTags) {
        // No copy is made; the caller receives null instead of the destination metadata.
        LogUtils.d(TAG, "JCSRestService, null implements copyObjectImpl(sourceBucketName: " + sourceBucketName + ", sourceObjectKey:" + sourceObjectKey
           + ", destinationBucketName: " + destinationBucketName + ", destinationObjectKey:" + destinationObjectKey
           + ", destinationMetadata:" + destinationMetadata + ", ifMatchTags:" + ifMatchTags + ")");
        return null;
    }

    @Override
    protected void deleteObjectImpl(String bucketName, String objectKey, ServicePointEnum serviceEnum) {
        // Returns normally without deleting the object on the service.
        LogUtils.d(TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName
        		+ ", objectKey:" + objectKey + ", serviceEnum: " + serviceEnum + ")");
    }

    @Override
    protected void deleteOutLinkImpl(String url, String objectKey, ServicePointEnum serviceEnum) {
        // Returns normally; no link is removed.
        LogUtils.d(TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + url
        		+ ", objectKey:" + objectKey + ", serviceEnum: " + serviceEnum + ")");
    }

    @Override
    protected StorageObject headObjectImpl(String bucketName, String objectKey) {
    	// No HEAD request is sent; the caller receives null instead of object details.
    	LogUtils.d(TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName
        		+ ", objectKey:" + objectKey + ")");
        return null;
    }

    @Override
    protected StorageObject getObjectImpl(String bucketName, String objectKey, Long byteRangeStart, Long byteRangeEnd, ServicePointEnum serviceEnum) {
        // The range bounds are only logged; no bytes are fetched and no stream is returned.
        LogUtils.d(TAG, "JCSRestService, null implements getObjectImpl(bucketName: " + bucketName
        		+ ", objectKey:" + objectKey + ", byteRangeStart: " + byteRangeStart + ", byteRangeEnd:" + byteRangeEnd + ", serviceEnum:" + serviceEnum + ") ");
        return null;
    }
    
    @Override
    protected void mergeBlocksImpl(String bucketName, String objectKey, String uploadId, ServicePointEnum serviceEnum) {
    	// No merge request is sent, and the method returns normally.
    	LogUtils.d(TAG, "JCSRestService,null implements mergeBlocksImpl(bucketName: " + bucketName + ", objectName:" + objectKey
                + ", uploadId: " + uploadId + ", serviceEnum:" + serviceEnum + ")");
    }
    
    /**
     * Puts the supplied object metadata and input stream into a bucket using an
     * HTTP PUT request.
     *
     * @param bucketName        the name of the bucket in which the object is stored.
     * @param object            the object to put to bucket.
     * @param requestEntity
     * @param requestParameters any additional parameters to add to the HTTP request.
     */
    protected void putObjectWithRequestEntityImpl(String bucketName, StorageObject object,
                                                  HttpEntity requestEntity, Map<String, String> requestParameters, ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, putObjectWithRequestEntityImpl(bucketName: " + bucketName + ", object:" + object
                + ", requestEntity: " + requestEntity + ", requestParams:" + requestParameters + ", serviceEnum:" + serviceEnum + ")");
    	// Key, content type and metadata map are all taken from the object; the response metadata
    	// returned by createObjectImpl is dropped here.
    	createObjectImpl(bucketName, object.getKey(), object.getContentType(), requestEntity,
                object.getMetadataMap(), requestParameters, serviceEnum);
    }
    
    /**
     * 新增一个资源，返回资源的元数据（包括响应头）。
     *
     * @param bucketName
     * @param objectKey
     * @param contentType
     * @param requestEntity
     * @param metadata
     * @param requestParams
     * @throws ServiceException
     */
    protected Map<String, Object> createObjectImpl(String bucketName, String objectKey, String contentType,
                                                   HttpEntity requestEntity, Map<String, Object> metadata, Map<String, String> requestParams, ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, createObjectImpl(bucketName: " + bucketName + ", objectKey:" + objectKey
                + ", contentType: " + contentType + ", requestEntity:" + requestEntity + ", metadata:" + metadata
                + ", requestParams:" + requestParams + ", serviceEnum:" + serviceEnum + ")");
        Map<String, Object> metadataIncludingContentType = null;
		// Works on a copy so the object's own metadata map is not changed by the Content-Type
		// entry; a null map starts empty.
		if (metadata == null) {
			metadataIncludingContentType = new HashMap<String, Object>();
		} else {
			metadataIncludingContentType = new HashMap<String, Object>(metadata);
		}
		if (contentType != null) {
			metadataIncludingContentType.put("Content-Type", contentType);
			LogUtils.d(TAG, "http header,Content-Type:  " + contentType);
		} else {
			metadataIncludingContentType.put("Content-Type",
					"application/octet-stream");
			LogUtils.d(TAG, "http header,Content-Type:  application/octet-stream");
		}

    	// The key goes through RestUtils.stringFilter first and is then URL-encoded in
    	// setupConnection; a non-200 reply throws from inside performRestPut.
    	HttpResponse response = performRestPut(bucketName, RestUtils.stringFilter(objectKey), metadataIncludingContentType, requestParams, requestEntity, true, serviceEnum);
        // Merge order matters: request metadata goes in first and response headers overwrite
        // entries with the same name, so a server Content-Type header replaces the
        // application/octet-stream that was sent.
        Map<String, Object> responseMetadata = new HashMap<String, Object>();
        responseMetadata.putAll(metadataIncludingContentType);
        responseMetadata.putAll(convertHeadersToMap(response.getAllHeaders()));

        // Release HTTP connection.
        closeEntity(response.getEntity());

        // Set content length in metadata based on input data.
        if (requestEntity != null) {
            // Replaces any Content-Length taken from the response headers with the entity's own
            // length, e.g. "2048" for a 2048-byte entity; a negative length, which HttpEntity uses
            // for an unknown size, is stored unchanged.
            responseMetadata.put("Content-Length", String.valueOf(requestEntity.getContentLength()));
        }

        // Clean up service-specific HTTP headers and prefixes.
        responseMetadata = ServiceUtils.cleanRestMetadataMap(responseMetadata,
                this.getRestHeaderPrefix(), this.getRestMetadataPrefix());
        
        return responseMetadata;
    }
    
    /**
     * Converts an array of Header objects returned in an HTTP request into a map
     * of name-value pairs.
     *
     * @param headers an array of headers returned in an HTTP request.
     * @return a Map of name value pairs.
     */
    private Map<String, Object> convertHeadersToMap(Header[] headers) {
        LogUtils.d(TAG, "JCSRestService, convertHeadersToMap(headers: " + headers + ")");
        Map<String, Object> map = new HashMap<String, Object>();
        // A null array yields an empty map; if the same header name appears twice, the later value
        // replaces the earlier one.
        for (int i = 0; headers != null && i < headers.length; i++) {
            map.put(headers[i].getName(), headers[i].getValue());
        }
        return map;
    }
    
    /**
     * Closes the input stream of the given HTTP entity.
     *
     * @param requestEntity
     */
    private void closeEntity(HttpEntity requestEntity) {
        LogUtils.d(TAG, "JCSRestService, closeEntity(requestEntity: " + requestEntity + ")");
        // Null-safe; IllegalStateException and IOException from getting or closing the content
        // stream are swallowed so cleanup does not replace the caller's result with an error.
        if (requestEntity != null) {
            try {
                requestEntity.getContent().close();
            } catch (IllegalStateException ex) {
                // Do nothing.
            } catch (IOException ex) {
                // Do nothing.
            }
        }
    }

	/**
     * Performs an HTTP put for the supplied object metadata and input stream
     * using an HTTP PUT request.
     *
     * @param bucketName        the name of the bucket in which the object is stored.
     * @param objectKey         the key of the object to put.
     * @param metadata          the metadata to put with the object.
     * @param requestParams     any additional parameters to add to the HTTP request.
     * @param requestEntity
     * @param releaseConnection only logged; the request entity is always closed.
     */
    protected HttpResponse performRestPut(String bucketName, String objectKey, Map<String, Object> metadata, Map<String, String> requestParams, HttpEntity requestEntity, boolean releaseConnection, ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, performRestPut(bucketName: " + bucketName + ", objectKey:" + objectKey
                + ", metadata: " + metadata + ", requestParameters:" + requestParams + ", requestEntity:" + requestEntity
                + ", autoRelease:" + releaseConnection + ", serviceEnum:" + serviceEnum + ") ---->");
 
        // These checks only log; nothing up to setupConnection changes the request.
        if(metadata != null ) {
            LogUtils.d(TAG, "JCSRestService, metadata: " + metadata.toString() + ")  ");
        } else {
            LogUtils.d(TAG, "JCSRestService, null == metadata:  ");
        }

        if(requestParams != null ) {
            LogUtils.d(TAG, "JCSRestService, requestParameters: " + requestParams.toString() + ")  ");
        } else {
            LogUtils.d(TAG, "JCSRestService, null == requestParameters  ");
        }

        if(requestEntity != null) {
            LogUtils.d(TAG, "JCSRestService, requestEntity: " + requestEntity.toString() + ")  ");
            try {
				LogUtils.d(TAG, "JCSRestService, requestEntity.getContent(): " + requestEntity.getContent().toString() + ")  ");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
        } else {
            LogUtils.d(TAG, "JCSRestService, null == requestEntit  ");
        }

        // setupConnection returns an HttpPut for the PUT method, which makes the HttpPut casts
        // below valid.
        HttpRequestBase httpMethod = setupConnection(RestStorageService.HTTP_METHOD.PUT, bucketName, objectKey, requestParams, serviceEnum);

        // Metadata keys are renamed and added as request headers before the entity is attached, so
        // Content-Type travels as a header.
        addMetadataToHeaders(httpMethod, renameMetadataKeys(metadata));

        ((HttpPut) httpMethod).setEntity(requestEntity);
        if(((HttpPut) httpMethod).getEntity() != null) {
            LogUtils.d(TAG, "JCSRestService, (((HttpPut) httpMethod).getEntity()): " + ((HttpPut) httpMethod).getEntity().toString() + ")  ");
        } else {
            LogUtils.d(TAG, "JCSRestService, null == ((HttpPut) httpMethod).getEntity())  ");
        }
        if(((HttpPut) httpMethod).getParams() != null) {
            LogUtils.d(TAG, "JCSRestService, (((HttpPut) httpMethod).getParams()): " + ((HttpPut) httpMethod).getParams().toString() + ")  ");
        } else {
            LogUtils.d(TAG, "JCSRestService, null == ((HttpPut) httpMethod).getParams())  ");
        }
        if(httpMethod.getURI() != null) {
            LogUtils.d(TAG, "JCSRestService, (((HttpPut) httpMethod).getURI()): " + httpMethod.getURI().toString() + ")  ");
        } else {
            LogUtils.d(TAG, "JCSRestService, null == httpMethod.getURI()  ");
        }
        // Only status 200 is accepted; any other code raises ServiceException with the response
        // details, and an IOException aborts the request.
        HttpResponse response = performRequest(httpMethod, new int[]{200}, serviceEnum, bucketName, objectKey);

        // Closes the upload stream after the response arrives; the response entity stays open, and
        // the caller must read or close it.
        closeEntity(requestEntity);
        return response;

    }
    
    /**
     * Signs rather than sends: it prepares a GET request for the bucket and key with the metadata
     * as headers and returns the signature from performnewRequest. requestEntity and
     * releaseConnection are only logged.
     */
    protected String performnewRestPut(String bucketName, String objectKey, Map<String, Object> metadata, Map<String, String> requestParams, HttpEntity requestEntity, boolean releaseConnection, ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, performnewRestPut(bucketName: " + bucketName + ", objectKey:" + objectKey
                + ", metadata: " + metadata + ", requestParameters:" + requestParams + ", requestEntity:" + requestEntity
                + ", autoRelease:" + releaseConnection + ", serviceEnum:" + serviceEnum + ") ---->");
        HttpRequestBase httpMethod = setupConnection(RestStorageService.HTTP_METHOD.GET, bucketName, objectKey, requestParams, serviceEnum);
        addMetadataToHeaders(httpMethod, renameMetadataKeys(metadata));
        return performnewRequest(httpMethod, serviceEnum, bucketName, objectKey);
    }
    
	/**
	 * Same flow as the five-argument overload below, except that the request is authorized with
	 * the bucket name only.
	 */
	private HttpResponse performRequest(HttpRequestBase httpMethod, int[] expectedResponseCodes, ServicePointEnum serviceEnum, String bucketName) {
		LogUtils.d(TAG, "JCSRestService, performRequest(httpMethod: " + httpMethod
				+ ", expectedResponseCodes:" + expectedResponseCodes
				+ ") ---->");

		HttpResponse response = null;
		try {
			authorizeHttpRequest(httpMethod, serviceEnum, bucketName);
			response = httpClient.execute(httpMethod);
			int responseCode = response.getStatusLine().getStatusCode();
			// binarySearch needs a sorted array; the sort happens in place, so the caller's array
			// is reordered.
			Arrays.sort(expectedResponseCodes);
			// A negative search result means the code was not expected, e.g. 404 against {200}.
			if (Arrays.binarySearch(expectedResponseCodes, responseCode) < 0) {
				StringBuilder fullResponse = new StringBuilder();
				// The error body is read best-effort; a read failure leaves the text partial or
				// empty but the exception below is still thrown.
				if (response.getEntity() != null) {
					try {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(response.getEntity()
										.getContent()));
						String inStr;
						while ((inStr = reader.readLine()) != null) {
							fullResponse.append(inStr);
						}
					} catch (Exception ex) {
						// Cannot read full response, ignore exception
					} finally {
						closeEntity(response.getEntity());
					}
				}

				String method = httpMethod.getMethod();
				String requestPath = httpMethod.getURI().getPath();
				String statusLine = response.getStatusLine().getReasonPhrase();
				String statusText = fullResponse.toString();
				ServiceException exception = new ServiceException(
						"CS Error Message: " + method + " " + requestPath
								+ " " + responseCode + " " + statusLine + " "
								+ statusText, fullResponse.toString());
				exception.setRequestHost(httpMethod.getURI().getHost());
				exception.setRequestPath(httpMethod.getURI().getPath());
				// Uses the server's Date header when present, otherwise the local time as text.
				exception.setResponseDate(response.getFirstHeader("Date") != null ? response
						.getFirstHeader("Date").getValue() : new Date()
						.toString());
				exception.setResponseHeaders(response.getAllHeaders());
				exception.setRequestVerb(httpMethod.getMethod());
				exception.setResponseCode(responseCode);
				exception.setResponseStatus(response.getStatusLine()
						.getReasonPhrase());
				LogUtils.e(TAG, "JCSRestService, performRequest, Exception:",
						exception);
				throw exception;
			}
			return response;
		} catch (IOException ex) {
			// abort stops the request and releases its connection before the IOException is
			// wrapped in ServiceException.
			httpMethod.abort();
			LogUtils.e(TAG, "JCSRestService, performRequest, Exception:", ex);
			throw new ServiceException(ex);
		}
	}
    
    /**
     * Authorizes the request for the bucket and object, executes it on httpClient, and returns the
     * response only when its status is in expectedResponseCodes; the caller then owns the response
     * entity.
     */
    private HttpResponse performRequest(HttpRequestBase httpMethod, int[] expectedResponseCodes, ServicePointEnum serviceEnum, String bucketName, String objectName) {
        LogUtils.d(TAG, "JCSRestService, performRequest(httpMethod: " + httpMethod
            + ", expectedResponseCodes:"+expectedResponseCodes+") ---->");

        HttpResponse response = null;
        try {
            authorizeHttpRequest(httpMethod, serviceEnum, bucketName, objectName);
            response = httpClient.execute(httpMethod);
            int responseCode = response.getStatusLine().getStatusCode();
            // Sorted in place so binarySearch works; with a single expected code such as {200} the
            // order does not change.
            Arrays.sort(expectedResponseCodes);
            if (Arrays.binarySearch(expectedResponseCodes, responseCode) < 0) {
                StringBuilder fullResponse = new StringBuilder();
                if (response.getEntity() != null) {
                    try {
                        BufferedReader reader = new BufferedReader(
                            new InputStreamReader(response.getEntity().getContent()));
                        String inStr;
                        while ((inStr = reader.readLine()) != null) {
                            fullResponse.append(inStr);
                        }
                    } catch (Exception ex) {
                        // Cannot read full response, ignore exception
                    } finally {
                        // Closed whether or not reading succeeded, so the connection is released
                        // before the exception is thrown.
                        closeEntity(response.getEntity());
                    }
                }

                String method = httpMethod.getMethod();
                String requestPath = httpMethod.getURI().getPath();
                String statusLine = response.getStatusLine().getReasonPhrase();
                String statusText = fullResponse.toString();
                // A PUT to /b/k answered with 403 Forbidden and body X gives the message "CS Error
                // Message: PUT /b/k 403 Forbidden X"; the raw body is also passed on its own.
                ServiceException exception = new ServiceException(
                    "CS Error Message: " + method + " " + requestPath + " " + responseCode + " " + statusLine + " " + statusText,
                    fullResponse.toString());
                exception.setRequestHost(httpMethod.getURI().getHost());
                exception.setRequestPath(httpMethod.getURI().getPath());
                exception.setResponseDate(response.getFirstHeader("Date") != null ? response.getFirstHeader("Date").getValue() : new Date().toString());
                exception.setResponseHeaders(response.getAllHeaders());
                exception.setRequestVerb(httpMethod.getMethod());
                exception.setResponseCode(responseCode);
                exception.setResponseStatus(response.getStatusLine().getReasonPhrase());
                LogUtils.e(TAG, "JCSRestService, performRequest, Exception:", exception);
                throw exception;
            }
            return response;
        } catch (IOException ex) {
            httpMethod.abort();
            LogUtils.e(TAG, "JCSRestService, performRequest, Exception:", ex);
            throw new ServiceException(ex);
        }
    }
    
    /**
     * Adds an Expires header with the seconds since the reference date and returns the signature
     * from concatsignature; no response is read. An IOException from signing aborts the request
     * and is wrapped in ServiceException.
     */
    private String performnewRequest(HttpRequestBase httpMethod, ServicePointEnum serviceEnum, String bucketName) {
        LogUtils.d(TAG, "JCSRestService, performnewRequest(httpMethod: " + httpMethod
                + ", serviceEnum:" + serviceEnum + ") ---->");
        long expires  = (System.currentTimeMillis() - DateUtils.convertDateTime2Msec("1900-01-01 00:00:00"))/1000;
        try {
        	String expir = Long.toString(expires);
        	httpMethod.addHeader("Expires", expir);
        	LogUtils.d(TAG, "http header,Expires:  " + expir);
            String signature = concatsignature(httpMethod, serviceEnum, bucketName);
            return signature;
        } catch (IOException ex) {
            httpMethod.abort();
            throw new ServiceException(ex);
        }
    }
    
    /**
     * Object-aware variant used by performnewRestPut; the object name is passed on to
     * concatsignature along with the bucket.
     */
    private String performnewRequest(HttpRequestBase httpMethod, ServicePointEnum serviceEnum, String bucketName, String objectName) {
        LogUtils.d(TAG, "JCSRestService, performnewRequest(httpMethod: " + httpMethod
                + ", serviceEnum:" + serviceEnum + ") ---->");
        // Same calculation as in createOutLinkImpl, e.g. 7,250 ms past the reference date gives
        // "7" as the header value.
        long expires  = (System.currentTimeMillis() - DateUtils.convertDateTime2Msec("1900-01-01 00:00:00"))/1000;
        try {
        	String expir = Long.toString(expires);
        	httpMethod.addHeader("Expires", expir);
        	LogUtils.d(TAG, "http header,Expires:  " + expir);
        	String signature = concatsignature(httpMethod, serviceEnum, bucketName, objectName);
            return signature;
        } catch (IOException ex) {
            httpMethod.abort();
            throw new ServiceException(ex);
        }
    }
    
    /**
     * Prepares an HTTPClient HttpRequestBase object ready for an HTTP connection
     * to be made.
     *
     * @param method
     * @param bucketName
     * @param objectKey
     * @param requestParameters
     * @return the request for the given method and URL
     * @throws IllegalArgumentException if the HTTP method is not supported
     */
    private HttpRequestBase setupConnection(RestStorageService.HTTP_METHOD method, String bucketName, String objectKey, Map<String, String> requestParameters, ServicePointEnum serviceEnum) {
        LogUtils.d(TAG, "JCSRestService, setupConnection(method: " + method
                + ", bucketName:" + bucketName + ", objectKey: " + objectKey+ ", requestParameters:"+requestParameters+", serviceEnum:" + serviceEnum + ")---->");
        // sb always starts with the host name, but only the third branch uses it; the first two
        // build url directly.
        StringBuilder sb = new StringBuilder();
        String url;
        String hostName = ConfigManager.getInstance().getHostName();
        sb.append(hostName);
        // An empty bucket name gives host, delimiter and a '/' character, ignoring any key.
        if (bucketName != null && bucketName.equals("")) {
            LogUtils.e(TAG, "===============url1");
            url = hostName + CommonConstants.FILE_PATH_DELIM + '/';
        }else if (bucketName != null && objectKey == null) {
            LogUtils.e(TAG, "===============url2");
            url = hostName + CommonConstants.FILE_PATH_DELIM + RestUtils.encodeUrlString(bucketName);
        } else {
            LogUtils.e(TAG, "===============url3");
            // Reached when the bucket is null or a key is given; a null bucket and null key leave
            // just host and delimiter.
            sb.append(CommonConstants.FILE_PATH_DELIM);
            int appType = ConfigManager.getInstance().getAppType();
            LogUtils.d(TAG, "JCSRestService, setupConnection(APP_TYPE_VALUE: " +appType +")");
            if(null != bucketName) {
	            // App types 1 and 2 leave the bucket out of the path; 3, 4 and any other value
	            // insert the encoded bucket and a delimiter before the key. E.g. app type 3,
	            // bucket b, key k gives host, delimiter, b, delimiter, k.
	            switch(appType) {
					case 1:
						break;
					case 2:
						break;
					case 3:
						sb.append(RestUtils.encodeUrlString(bucketName));
						sb.append(CommonConstants.FILE_PATH_DELIM);
						break;
					case 4:
						sb.append(RestUtils.encodeUrlString(bucketName));
						sb.append(CommonConstants.FILE_PATH_DELIM);
						break;
					default:
						sb.append(RestUtils.encodeUrlString(bucketName));
						sb.append(CommonConstants.FILE_PATH_DELIM);
						break;
	            }
            } else {
            	sb.append("");
            }
            if(null != objectKey) {
                sb.append(RestUtils.encodeUrlString(objectKey));
            } else {
            	sb.append("");
            }
            url = sb.toString();
        }
        LogUtils.e(TAG, "===============url = " + url);
        String urlStr = "";
        // Keys and values are appended as given, with no encoding, in the map's iteration order,
        // which a HashMap does not fix. The first entry gets the question-mark constant unless the
        // URL already contains '?', and each later entry gets '&'.
        if (null != requestParameters && 0 != requestParameters.size()) {
        	urlStr = url;
            for (Iterator<Map.Entry<String, String>> iter = requestParameters.entrySet().iterator(); iter.hasNext();) {
                if (urlStr.indexOf("?") != -1) {
                	urlStr += "&";
                } else {
                	urlStr += CommonConstants.URL_PARAM_QUESTION_MARK;
                }
                Map.Entry<String, String> entry = iter.next();
                urlStr += entry.getKey() + "=" + entry.getValue();
            }
            url = urlStr;
        }

        HttpRequestBase h = null;
        // Only HEAD, PUT, GET and DELETE are mapped; any other method throws
        // IllegalArgumentException before a request object exists.
        if (RestStorageService.HTTP_METHOD.HEAD.equals(method)) {
            h = new HttpHead(url);
        } else if (RestStorageService.HTTP_METHOD.PUT.equals(method)) {
            h = new HttpPut(url);
        } else if (RestStorageService.HTTP_METHOD.GET.equals(method)) {
            h = new HttpGet(url);
        } else if (RestStorageService.HTTP_METHOD.DELETE.equals(method)) {
            h = new HttpDelete(url);
        } else {
            throw new IllegalArgumentException("Unrecognised HTTP method name: " + method);
        }
        LogUtils.d(TAG, "JCSRestService, setupConnection(url: " + url + ")");
        return h;
    }

	// -------------------------------------------------------------------------
	// Common CS service-specific implementation methods
	// that don't relate to buckets / objects.
	// -------------------------------------------------------------------------

	@Override
	protected int getHttpPort() {
		// Fixed port returned for plain HTTP; the HTTPS override below returns 443.
		return 8080;
	}

	@Override
	protected int getHttpsPort() {
		return 443;
	}

	@Override
	public String getRestHeaderPrefix() {
		// Feeds the header prefix to the metadata cleanup in createObjectImpl.
		return JD_REST_HEADER_PREFIX;
	}

	@Override
	public String getRestMetadataPrefix() {
		// Feeds the metadata prefix to the same cleanup step.
		return JD_REST_METADATA_PREFIX;
	}
	
	@Override
	protected String getSignatureIdentifier() {
		// Returns the constant "Token" identifier held in JD_SIGNATURE_IDENTIFIER.
		return JD_SIGNATURE_IDENTIFIER;
	}

}
