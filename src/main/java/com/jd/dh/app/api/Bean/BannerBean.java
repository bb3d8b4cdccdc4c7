/*
 * Pairs the banner's imageUrl with its targetUrl.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;

/**
 * 首页 banner
 */
public class BannerBean implements Serializable {

    public String imageUrl;
    public String targetUrl;
}
