// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: the outcome of a block upload.
package com.jd.jss.sdk.service.constant;

public enum StatusEnum {
    SUCCESS, FAILURE
}
