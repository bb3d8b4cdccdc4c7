// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: a bucket.
package com.jd.jss.sdk.service.model;

public class StorageBucket {
}
