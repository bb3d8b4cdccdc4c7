/*
 * Holds one ad's image, title, subtitle and URL as strings behind plain getters and setters.
 * Nothing is computed, and a field left unset stays null.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;

/**
 * 广告（开屏、首页弹窗、浮窗）
 */
public class AdBean implements Serializable {

    private String img;
    private String title;
    private String subTitle;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
