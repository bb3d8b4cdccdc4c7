package com.jd.dh.app.widgets.recyclerview.easy_adapter;

import android.os.Bundle;

/**
 * An item of an {@link EasyAdapter}: how it compares with the item it replaces on a refresh.
 */
public interface ListItem {

    /**
     * Whether item stands for the same thing (so its row is kept).
     */
    boolean isItemSameTo(ListItem item);

    /**
     * Whether item also shows the same content (so its row is not rebound).
     */
    boolean isContentSameTo(ListItem item);

    /**
     * What changed, handed to the delegate as the payload; null for a full rebind.
     */
    Bundle getChangedPayload(ListItem item);
}
