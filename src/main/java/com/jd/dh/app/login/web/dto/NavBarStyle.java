package com.jd.dh.app.login.web.dto;

/**
 * H5通过setNavBarStyle设置的标题栏样式
 */
public class NavBarStyle {
    /**
     * 标题栏和状态栏背景色，如"#FFFFFF"
     */
    public String bgColor;
    /**
     * "light"：白色标题和返回键；"dark"：深色标题和返回键
     */
    public String tintStyle;
    /**
     * 标题栏右侧菜单
     */
    public String menuTag;
}
