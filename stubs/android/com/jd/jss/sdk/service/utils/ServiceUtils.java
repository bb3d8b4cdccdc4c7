// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: date formatting and response metadata clean-up.
package com.jd.jss.sdk.service.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ServiceUtils {
    public static String formatRfc822Date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /** The metadata with the service's header and metadata prefixes taken off the keys. */
    public static Map<String, Object> cleanRestMetadataMap(Map<String, Object> metadata, String headerPrefix,
                                                           String metadataPrefix) {
        Map<String, Object> cleaned = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : metadata.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            if (metadataPrefix != null && !metadataPrefix.isEmpty() && key.startsWith(metadataPrefix)) {
                key = key.substring(metadataPrefix.length());
            } else if (headerPrefix != null && !headerPrefix.isEmpty() && key.startsWith(headerPrefix)) {
                key = key.substring(headerPrefix.length());
            }
            cleaned.put(key, entry.getValue());
        }
        return cleaned;
    }
}
