/*
 * Describes a page to load in the web view: its url and title, whether the toolbar shows, whether
 * login is needed, and flags for a close button, sharing and a fixed title. It also carries
 * optional share data and a target activity name. It is Serializable, so a whole instance can be
 * put into an Intent or Bundle.
 */
package com.jd.dh.app.login.web;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class WebDesc implements Serializable {
    public static final String WEB_DESC = "mWebDesc";
    private String url;
    private String title;
    private boolean showToolBar;
    private boolean isNeedLogin;
    private String tag;
    /**
     * Defaults differ: a new description shows the close button, offers no share action, and lets
     * the page change the title.
     */
    private boolean isNeedClose = true;//默认显示关闭按钮
    private boolean isShare = false;//默认不显示分享功能
    private boolean fixedTitle = false;//默认页面可以修改title
    private WxSharedData sharedData;
    private String targetActivityName;//跳转的目标页面

    /**
     * Only url, title and toolbar visibility are set here. Login, tag, sharing, share data and the
     * target activity keep their defaults until their setters run.
     */
    public WebDesc(String url, String title, boolean showToolBar) {
        this.url = url;
        this.title = title;
        this.showToolBar = showToolBar;
    }

    public boolean isNeedClose() {
        return isNeedClose;
    }

    public void setNeedClose(boolean needClose) {
        isNeedClose = needClose;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Marked nullable because the constructor accepts any title, including null.
     */
    @Nullable
    public String getTitle() {
        return title;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public boolean getShowToolBar() {
        return showToolBar;
    }

    public void setSharedData(WxSharedData sharedData) {
        this.sharedData = sharedData;
    }

    public String getTargetActivityName() {
        return targetActivityName;
    }

    public void setTargetActivityName(String targetActivityName) {
        this.targetActivityName = targetActivityName;
    }

    public WxSharedData getSharedData() {
        return sharedData;
    }

    public boolean isFixedTitle() {
        return fixedTitle;
    }

    public void setFixedTitle(boolean fixedTitle) {
        this.fixedTitle = fixedTitle;
    }
}
