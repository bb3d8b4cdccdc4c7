// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: the base of a storage service: its credentials, clock and what a REST implementation supplies.
package com.jd.jss.sdk.service;

import com.jd.jss.sdk.security.JCSCredentials;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class StorageServiceBase {
    /** headers sent under their own names; other metadata keys take the service's metadata prefix */
    private static final List<String> HTTP_HEADERS = Arrays.asList("content-type", "content-md5", "content-length",
            "content-language", "content-encoding", "content-disposition", "cache-control", "expires", "date");

    private final JCSCredentials mCredentials;

    public StorageServiceBase(JCSCredentials credentials) {
        mCredentials = credentials;
    }

    public JCSCredentials getProviderCredentials() {
        return mCredentials;
    }

    protected Date getCurrentTime() {
        return new Date();
    }

    protected Map<String, Object> renameMetadataKeys(Map<String, Object> metadata) {
        Map<String, Object> renamed = new HashMap<String, Object>();
        if (metadata == null) {
            return renamed;
        }
        String headerPrefix = getRestHeaderPrefix() == null ? "" : getRestHeaderPrefix();
        String metadataPrefix = getRestMetadataPrefix() == null ? "" : getRestMetadataPrefix();
        for (Map.Entry<String, Object> entry : metadata.entrySet()) {
            String key = entry.getKey();
            if (!HTTP_HEADERS.contains(key.toLowerCase()) && !key.startsWith(headerPrefix)) {
                key = metadataPrefix + key;
            }
            renamed.put(key, entry.getValue());
        }
        return renamed;
    }

    protected abstract void shutdownImpl();

    public abstract String getEndpoint();

    protected abstract int getHttpPort();

    protected abstract int getHttpsPort();

    public abstract String getRestHeaderPrefix();

    public abstract String getRestMetadataPrefix();

    protected abstract String getSignatureIdentifier();
}
