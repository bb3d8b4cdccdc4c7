/*
 * Hosts one fragment under a white toolbar, optionally with a top-right menu. toMyFragment packs
 * the fragment class name, arguments, title resource and menu resource into the Intent. init reads
 * them back, inflates the menu when one was given, and adds the fragment to content_layout.
 */
package com.jd.dh.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.MenuItem;

import com.jd.dh.app.Navigater;
import com.jd.yz.R;

/**
 * 白色标题栏、承载单个Fragment的Activity，可带右上角菜单
 */
public class SingleWhiteBarFragmentActivity extends BaseWhiteToolbarActivity {

  static final String FRAGMENT_CLASS_NAME_KEY = "fragment_class_name";
  static final String FRAGMENT_ARGS_KEY = "fragment_args";
  static final String ACT_NAME_KEY = "act_name";
  /**
   * Menu resource id for the toolbar; 0 means no menu.
   */
  static final String MENU_KEY = "menu_topright";

  @Override
  public int getLayoutContentId() {
    return R.layout.activity_single_fragment;
  }

  @Override
  protected int toolbarTitleRes() {
    return R.string.app_main_tab_home;
  }

  @Override
  protected boolean isCanGoBack() {
    return true;
  }

  @Override
  public void init(@Nullable Bundle savedInstanceState) {
    // Skipped after recreation because the fragment manager already restores the fragment.
    if (savedInstanceState == null) {

      Bundle intentBgs = getIntent().getExtras();
      if (toolbar != null) {
        toolbar.setTitle(intentBgs.getInt(ACT_NAME_KEY));
        // The default of 0 keeps Intents without this extra working, and the check skips inflation
        // in that case.
        int menuRes = intentBgs.getInt(MENU_KEY, 0);
        if (menuRes != 0) toolbar.inflateMenu(menuRes);
      }
      // Creates the fragment by class name, so it needs a public no-argument constructor. The
      // arguments bundle may be null.
      Fragment targetFragment = Fragment.instantiate(this, intentBgs.getString(FRAGMENT_CLASS_NAME_KEY), intentBgs.getBundle(FRAGMENT_ARGS_KEY));
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.content_layout, targetFragment)
          .commit();
    }

  }

  public static Intent toMyFragment(@NonNull Context context, int titlteRes, @NonNull Class<? extends Fragment> fragmentClazz, @Nullable Bundle fragmentArgs, int menuRes) {
    Intent intent = new Intent(context, SingleWhiteBarFragmentActivity.class);
    intent.putExtra(FRAGMENT_CLASS_NAME_KEY, fragmentClazz.getName());
    intent.putExtra(ACT_NAME_KEY, titlteRes);
    intent.putExtra(MENU_KEY, menuRes);
    if (fragmentArgs != null) {
      intent.putExtra(FRAGMENT_ARGS_KEY, fragmentArgs);
    }
    return intent;
  }

  /**
   * Menu handler that ignores the item and opens the screen reached through
   * Navigater.gotoDongdong.
   */
  public void toHelp(MenuItem menuItem) {
    Navigater.gotoDongdong(this);
  }
}
