package com.jd.dh.app.login.web;

import com.jd.dh.app.utils.JfsImgUtil;

import java.io.Serializable;

/**
 * What a web page shares to WeChat: link, title, text and icon; travels inside WebDesc.
 */
public class WxSharedData implements Serializable {
    public String sharedLink;
    public String sharedTitle;
    public String sharedContent;
    /**
     * A full URL or a path on the image server; null or empty means the app icon is shared.
     */
    public String sharedIconUrl;

    public WxSharedData(String sharedLink, String sharedTitle, String sharedContent, String sharedIconUrl) {
        this.sharedLink = sharedLink;
        this.sharedTitle = sharedTitle;
        this.sharedContent = sharedContent;
        this.sharedIconUrl = sharedIconUrl;
    }

    public String getSharedIconFullUrl() {
        return JfsImgUtil.getHttpUrl(sharedIconUrl);
    }
}
