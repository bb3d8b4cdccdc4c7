package com.jd.dh.app.widgets.recyclerview.easy_adapter;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * Renders one kind of row of an {@link EasyAdapter}.
 */
public abstract class BaseDelegate<T> {

    public abstract @LayoutRes int layoutId();

    /**
     * @param payloads empty for a full bind, else the changes from {@link ListItem#getChangedPayload}
     */
    public abstract void onRender(VH vh, T data, List<Bundle> payloads);
}
