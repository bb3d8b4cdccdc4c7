package com.jd.dh.app.utils.eventBus;

/**
 * A forced update was downloaded and handed to the installer.
 */
public class EventUpdateAPP {
    private String url;
    private String serverVersionName;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setServerVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
    }
}
