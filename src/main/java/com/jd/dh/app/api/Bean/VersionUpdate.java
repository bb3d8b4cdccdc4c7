/*
 * Serializable result of a version check, filled through setters. Callers compare updateType with
 * the two constants to decide whether a new version exists and whether the update is forced.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;

/**
 * 版本检查结果；updateType 大于 UPDATE_TYPE_NO 时有新版本
 */
public class VersionUpdate implements Serializable {

    /**
     * Defaults to 0, which equals UPDATE_TYPE_NO, so a result whose type was never set reads as no
     * update.
     */
    private int updateType;
    private int serverVersionCode;
    private String serverVersionName;
    private String downloadUrl;
    private String upgradeLog;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getServerVersionCode() {
        return serverVersionCode;
    }

    public void setServerVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
    }

    public String getServerVersionName() {
        return serverVersionName;
    }

    public void setServerVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpgradeLog() {
        return upgradeLog;
    }

    public void setUpgradeLog(String upgradeLog) {
        this.upgradeLog = upgradeLog;
    }
    /**
     * Compared with updateType; anything greater than this value means a newer version exists.
     */
    public static final int UPDATE_TYPE_NO = 0;
    /**
     * Value 2 marks a forced update; 1 has no constant here, yet it is still greater than
     * UPDATE_TYPE_NO and so counts as a new version.
     */
    public static final int UPDATE_TYPE_FORCE = 2;
}
