/*
 * Holds the middle banners and the ints of the icons to show; either list may be null.
 */
package com.jd.dh.app.api.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页配置：中部 banner 与要展示的功能图标
 */
public class HomeBean implements Serializable {

    public List<BannerBean> middleBannerVOs;
    public List<Integer> showIconList;
}
