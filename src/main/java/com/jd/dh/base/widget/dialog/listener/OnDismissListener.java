/*
 * Callback that receives the attach fragment when a JDDialogFragment is dismissed.
 */
package com.jd.dh.base.widget.dialog.listener;

import androidx.fragment.app.Fragment;

public interface OnDismissListener {
    void onDismiss(Fragment attachFragment);
}
