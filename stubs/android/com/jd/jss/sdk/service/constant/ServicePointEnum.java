// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: the service point a request goes to.
package com.jd.jss.sdk.service.constant;

public enum ServicePointEnum {
    PLATFORM, OUTLINK
}
