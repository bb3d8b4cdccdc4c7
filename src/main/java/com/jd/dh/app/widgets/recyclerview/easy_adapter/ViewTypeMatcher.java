package com.jd.dh.app.widgets.recyclerview.easy_adapter;

/**
 * Picks the items a delegate of an {@link EasyAdapter} renders.
 */
public interface ViewTypeMatcher {
    boolean isViewTypeMatched(ListItem item);
}
