/*
 * Onboarding screen: a ViewPager of full-screen images kept in step with a RadioGroup indicator.
 * Swiping calls onPageSelected, which feeds onCheckedChanged, and tapping a radio button moves the
 * pager. The enter button is shown only on the last tab. Tapping it sends the user to the main tab
 * or to login, depending on the session, and closes the guide.
 */
package com.jd.dh.app.ui;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.yz.R;

/**
 * Desc: 应用引导页
 */
public class UserGuideActivity extends BaseFullScreenActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, ViewPager.OnPageChangeListener {
  @BindView(R.id.viewpage_splash)
  ViewPager viewPager;
  @BindView(R.id.btn_tohome)
  Button gotoHomeBtn;
  @BindView(R.id.frame_btn)
  FrameLayout gotoLayout;

  @BindView(R.id.frame_radio)
  FrameLayout indicatorLayout;
  @BindView(R.id.radio_splash)
  RadioGroup radioGroup;

  /**
   * Parallel arrays: image i is page i, and tabIDs[i] is its radio button, so both must stay the
   * same length.
   */
  private static final int[] imgIds = {R.drawable.guide1, R.drawable.guide3};
  private final int tabIDs[] = {R.id.item_splash1, R.id.item_splash3};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_guide);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    viewPager.addOnPageChangeListener(this);
    viewPager.setAdapter(new VpPagerAdapter());
    radioGroup.setOnCheckedChangeListener(this);
  }

  /**
   * ButterKnife wires this to frame_btn, and the id check guards other callers.
   */
  @OnClick(R.id.frame_btn)
  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.frame_btn) {
      checkUser();
    }

  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    RadioButton rb = (RadioButton) group.findViewById(checkedId);
    // Checks the button explicitly because calls from onPageSelected do not come from a user tap.
    rb.setChecked(true);
    // Only the last tab shows the enter button. With two pages, the last tab maps to page 1 and
    // any other tab to page 0.
    if (checkedId == tabIDs[tabIDs.length - 1]) {
      gotoLayout.setVisibility(View.VISIBLE);
      viewPager.setCurrentItem(1);
    } else {
      gotoLayout.setVisibility(View.GONE);
      viewPager.setCurrentItem(0);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Routes swipes through the radio handler so the indicator, enter button and page stay
    // consistent.
    onCheckedChanged(radioGroup, tabIDs[position]);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  private class VpPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return imgIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Each page is built on demand as a full-size center-cropped image, and the view itself is
      // returned as the page key.
      AppCompatImageView ivView = new AppCompatImageView(UserGuideActivity.this);
      ivView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ivView.setImageResource(imgIds[position]);
      container.addView(ivView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      return ivView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      if (object != null) {
        container.removeView((View) object);
      }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Works because instantiateItem returns the view itself as the key.
      return view == object;
    }
  }

  /**
   * Logged-in users go to main tab 0, others to login. finish() removes the guide from the back
   * stack.
   */
  private void checkUser() {
    if (LoginSession.isLogin()) {
      Navigater.gotoMainTab(this, 0);
    } else {
      Navigater.gotoLogin(this);
    }
    finish();
  }
}
