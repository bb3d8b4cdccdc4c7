// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: the storage operations that a JCS service implements.
package com.jd.jss.sdk.service;

import com.jd.jss.sdk.security.JCSCredentials;
import com.jd.jss.sdk.service.constant.ServicePointEnum;
import com.jd.jss.sdk.service.constant.StatusEnum;
import com.jd.jss.sdk.service.impl.rest.httpclient.RestStorageService;
import com.jd.jss.sdk.service.model.Status;
import com.jd.jss.sdk.service.model.StorageBucket;
import com.jd.jss.sdk.service.model.StorageObject;
import com.jd.jss.sdk.service.multiBlock.model.TransferBlock;

import java.io.InputStream;
import java.util.Map;

public abstract class JCSService extends RestStorageService {

    public JCSService(JCSCredentials credentials) {
        super(credentials);
    }

    protected abstract Status fetchContinueUploadStatusImplMigration(String bucketName, String objectName, boolean isDownloadResume);

    protected abstract String initUploadImpl(String bucketName, String objectKey, long contentLength, String md5, ServicePointEnum servicePointEnum);

    protected abstract StatusEnum putBlockMappedByteBufferImpl(String uploadId, TransferBlock tBlock, ServicePointEnum servicePointEnum);

    protected abstract StatusEnum putBlockImpl(String uploadId, TransferBlock tBlock, ServicePointEnum servicePointEnum);

    protected abstract StatusEnum putBlockImpl(String uploadId, int blockIndex, long blockLength, InputStream inputStream, ServicePointEnum servicePointEnum);

    protected abstract StorageBucket createBucketImpl(String bucketName, String location, ServicePointEnum serviceEnum);

    protected abstract StorageBucket createBucketImplForMigration(String bucketName, String location, ServicePointEnum serviceEnum, boolean flag);

    protected abstract void cancelSecretOutLinkImpl(String objectKey);

    protected abstract StorageBucket[] listAllBucketsImpl(ServicePointEnum serviceEnum);

    protected abstract StorageObject[] listAllObjectsImplPageSize(String bucketName, ServicePointEnum serviceEnum, long currentMarker, long maxKey);

    protected abstract StorageObject[] listAllObjectsImpl(String bucketName, ServicePointEnum serviceEnum);

    protected abstract void deleteBucketImpl(String bucketName, ServicePointEnum serviceEnum);

    protected abstract String createOutLinkImpl(String bucketName, String objectKey, int invalidTime, boolean isSecret, ServicePointEnum serviceEnum);

    protected abstract StorageObject putObjectImpl(String bucketName, StorageObject object, ServicePointEnum serviceEnum,
                                                   boolean disableChunkedEncoding, boolean isCheckContent, OnFileUploadListener onFileUploadListener);

    protected abstract StorageObject putObjectImpl(String bucketName, StorageObject object, ServicePointEnum serviceEnum,
                                                   boolean disableChunkedEncoding, boolean isCheckContent);

    protected abstract StorageObject putObjectImplMigration(String bucketName, StorageObject object, ServicePointEnum serviceEnum,
                                                            boolean explicitContinue, boolean isCheckContent, boolean flag);

    protected abstract Map<String, Object> copyObjectImpl(String sourceBucketName, String sourceObjectKey, String destinationBucketName,
                                                          String destinationObjectKey, Map<String, Object> destinationMetadata, String[] ifMatchTags);

    protected abstract void deleteObjectImpl(String bucketName, String objectKey, ServicePointEnum serviceEnum);

    protected abstract void deleteOutLinkImpl(String url, String objectKey, ServicePointEnum serviceEnum);

    protected abstract StorageObject headObjectImpl(String bucketName, String objectKey);

    protected abstract StorageObject getObjectImpl(String bucketName, String objectKey, Long byteRangeStart, Long byteRangeEnd, ServicePointEnum serviceEnum);

    protected abstract void mergeBlocksImpl(String bucketName, String objectKey, String uploadId, ServicePointEnum serviceEnum);
}
