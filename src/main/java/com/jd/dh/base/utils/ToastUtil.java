/*
 * Shows short, centered toasts built from a custom layout with a message and an optional icon.
 * Every show overload passes the application context to toastProcess, which inflates the layout,
 * fills it and displays the toast.
 */
package com.jd.dh.base.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.yz.R;

/**
 * <p>*      Toast util
 * <p>*      常用Toast提示
 */
public class ToastUtil {


  /***
   * 显示Toast提示（提示内容，无图标）
   *
   * @param message
   */
  public static void show(String message) {
    // -1 makes toastProcess leave the icon view as the layout defines it.
    toastProcess(DoctorHelperApplication.context(), message, -1);

  }

  /***
   * 显示Toast提示(提示内容，带一个图标)
   *
   * @param message
   * @param resid
   */
  public static void show(String message, int resid) {
    toastProcess(DoctorHelperApplication.context(), message, resid);
  }

  public static void show(int res) {
    show(DoctorHelperApplication.context().getString(res));
  }

  public static void toastProcess(Context context, String content, int resid) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.toast, null);

    TextView text = layout.findViewById(R.id.message);
    ImageView image = layout.findViewById(R.id.image);

    if (Build.VERSION.SDK_INT >= 23) {
      // 0 selects the simple line-break strategy; setBreakStrategy exists only from API 23, hence
      // the version check.
      text.setBreakStrategy(0);
    }

    // Only a positive resource id shows the icon, so 0 or -1 gives a text-only toast.
    if (resid > 0) {
      image.setVisibility(View.VISIBLE);
      image.setBackground(ContextCompat.getDrawable(context, resid));
    }
    text.setText(content);
    // The toast is built on the application context, so it does not depend on the caller's
    // activity.
    Toast toast = new Toast(context.getApplicationContext());
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(layout);
    toast.show();
  }
}
