// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: the state of a resumable upload.
package com.jd.jss.sdk.service.model;

public class Status {
}
