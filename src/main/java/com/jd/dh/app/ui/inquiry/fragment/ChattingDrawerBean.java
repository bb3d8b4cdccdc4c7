package com.jd.dh.app.ui.inquiry.fragment;

/**
 * One entry of the chat's operation bar: its icon (imageRes while enabled, disabledImageRes while
 * greyed), its title, whether it shows a badge and whether it can be clicked.
 */
public class ChattingDrawerBean {
    public int imageRes;
    public int disabledImageRes;
    public String title;
    public boolean showBadge;
    public boolean isEnabled;

    public ChattingDrawerBean(int imageRes, int disabledImageRes, String title, boolean showBadge, boolean isEnabled) {
        this.imageRes = imageRes;
        this.disabledImageRes = disabledImageRes;
        this.title = title;
        this.showBadge = showBadge;
        this.isEnabled = isEnabled;
    }
}
