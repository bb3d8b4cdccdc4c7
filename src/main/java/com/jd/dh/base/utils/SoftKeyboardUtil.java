/*
 * Shows and hides the soft keyboard through InputMethodManager, either for a given EditText or for
 * whatever view holds focus in an activity.
 */
package com.jd.dh.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUtil {
	public static void openSoftKeyboard(EditText et) {
		InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, 0);
	}

	public static void closeSoftKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		Activity act = (Activity) context;
		if (act.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
	}

	public static void hideSoftInput(EditText et) {
		InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
		imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
