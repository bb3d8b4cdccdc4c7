// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: the SDK's logger holder (the SDK logs through utils.LogUtils).
package com.jd.jss.sdk.service.config;

public class LogFactory {
}
