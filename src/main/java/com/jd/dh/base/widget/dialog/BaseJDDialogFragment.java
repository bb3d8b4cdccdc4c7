/*
 * Base dialog fragment that shows either a child fragment of type T or a subclass-supplied view
 * inside a full-width window, sized as a share of screen height or a fixed pixel height, with a
 * half-transparent animated backdrop added to the host activity. onCreateView builds the content
 * and backdrop, onStart and onConfigurationChanged call configureDialogAttr to size the window and
 * choose animations, and onDestroyView removes the backdrop and child fragment again. The
 * isHadShown flag, set in onResume and cleared in onCreate and onDismiss, switches between
 * first-show and exit animation styles. Subclasses steer it through hooks for content, height
 * mode, gravity, animation side, cancel behaviour and child arguments.
 */
package com.jd.dh.base.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jd.andcomm.utils.DpiUtils;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.yz.R;

import java.lang.reflect.Method;

/**
 * 京东风格dioalog
 *
 * @param <T> 嵌入弹窗的Fragment类型
 */
public abstract class BaseJDDialogFragment<T extends Fragment> extends DialogFragment {

    /**
     * Default tag both for showing the dialog and for the child fragment placed in its container.
     */
    private String tag = JDDialogFragment.class.getSimpleName();
    
    /**
     * 默认弹窗内容高度比例值（类型一：2/3）
     */
    private final float HEIGHT_TWO_THIRDS = 0.6666667f;
    /**
     * 默认弹窗内容高度比例值(类型二：3/4）
     */
    private final float HEIGHT_THREE_QUARTERS = 0.75f;
    /**
     * Default height in pixels for VALUE_CUSTOM mode: 410dp converted through the application
     * context when each instance is created.
     */
    private final int HEIGHT_DEFAULT_VALUE = DpiUtils.dpToPx(DoctorHelperApplication.context(), 410);

    /**
     * True from onResume until onDismiss; configureDialogAttr uses it to pick the first-show or
     * exit animation style, and onPause uses it to drop window animations.
     */
    private boolean isHadShown = false;
    /**
     * Child fragment placed in the container, reused after a state restore and removed in
     * onDestroyView.
     */
    private T mAttachFragment = null;

    private View rootView;
    /**
     * Half-transparent backdrop added to the activity's content view while the dialog's view
     * exists.
     */
    private ImageView mAlphaDialogBgView;

    public BaseJDDialogFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so a recreated fragment starts with the first-show animation styles.
        isHadShown = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settlement_dialog_fragment_root_view,
                container, false);
        // A non-null class makes the child fragment the content; getAttachView is consulted only
        // when the class is null.
        Class<T> clazz = getAttachFragmentClass();
        if (clazz != null) {
            try {
                // After a restore the child manager already holds the earlier child under the same
                // tag, so it is reused instead of adding a second copy.
                Fragment restoredFragment = savedInstanceState != null
                        ? getChildFragmentManager().findFragmentByTag(getFragmentTag()) : null;
                if (clazz.isInstance(restoredFragment)) {
                    mAttachFragment = clazz.cast(restoredFragment);
                } else {
                    // newInstance needs a public no-argument constructor; reflection failures are
                    // printed and leave the container empty.
                    mAttachFragment = clazz.newInstance();
                    mAttachFragment.setArguments(getBundle());
                    getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.dialog_fragment_container,
                                    mAttachFragment,
                                    getFragmentTag())
                            .commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getAttachView() != null) {
            //由子类复写 => getAttachView()；进行提供外圈的自定义view(Dialog)
            FrameLayout container1 = (FrameLayout) rootView.findViewById(R.id.dialog_fragment_container);
            if (container1 != null) {
                container1.addView(getAttachView());
            }
        }

        Activity mActivity = getActivity();
        if (mActivity != null && mActivity.getWindow() != null && mActivity.getWindow().getDecorView() != null) {
            ViewGroup parentContainer = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (parentContainer != null) {
                mAlphaDialogBgView  = new ImageView(mActivity);
                LinearLayout.LayoutParams lpBg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mAlphaDialogBgView .setLayoutParams(lpBg);
                mAlphaDialogBgView .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.settlement_dialog_bg_half_transparent));
                Animation alphaAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.settlement_dialog_alpha_bg_enter);
                mAlphaDialogBgView .setAnimation(alphaAnimation);
                // Adding at the current child count places the backdrop above all existing content
                // of the activity.
                int index = parentContainer.getChildCount();
                parentContainer.addView(mAlphaDialogBgView, index);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Applies the subclass hooks isCancelableOutside and isCancelable to the dialog and
        // installs the back-key handler.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(isCancelableOutside());
        dialog.setOnKeyListener(mKeyListener);
        setCancelable(isCancelable());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sizing depends on screen height, which changes with orientation, so size and animation
        // are configured again.
        configureDialogAttr();
    }

    @Override
    public void onStart() {
        super.onStart();
        //set width attr= device width
        configureDialogAttr();
    }

    @Override
    public void onResume() {
        super.onResume();
        //dialog has been show. alse show bottom=right
        isHadShown = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once the dialog has been shown, pausing clears its window animation style; onStart sets
        // a style again through configureDialogAttr.
        if (isHadShown && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the backdrop from the activity so it does not outlive the dialog's view.
        if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null) {
            ViewGroup parentContainer = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            if (parentContainer != null && mAlphaDialogBgView  != null) {
                parentContainer.removeView(mAlphaDialogBgView );
                mAlphaDialogBgView  = null;
            }
        }

        // Clears the container and drops the root view; a new one is inflated on the next
        // onCreateView.
        FrameLayout container = null;
        if (rootView != null) {
            container = (FrameLayout) rootView.findViewById(R.id.dialog_fragment_container);
            if (container != null) {
                container.removeAllViews();
            }
            rootView = null;
        }
        // Removal allows state loss, so it does not throw when it runs after the host has saved
        // its state.
        if (mAttachFragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(mAttachFragment);
            ft.commitAllowingStateLoss();
            mAttachFragment = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag makes the next show use the first-show animation styles.
        isHadShown = false;
    }

    /**
     * Return null to supply content through getAttachView instead.
     */
    protected abstract Class<T> getAttachFragmentClass();

    protected View getAttachView() {
        return null;
    }

    /**
     * 是否点击外部区域消失
     *
     * @return boolean
     */
    protected boolean isCancelableOutside() {
        return true;
    }

    /**
     * 自动改变高度
     *
     * @param height 增加的高度
     */
    public void autoChangeHeight(int height) {
        // Acts only in VALUE_CUSTOM mode and needs a live dialog; the amount is added to the
        // current window height without the 90% cap, so 1230 plus 200 gives 1430 pixels.
        if (getContentHeightAspect() == VALUE_CUSTOM) {
            float liftMarginHeight = 0f;
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = (int) (lp.height + height + liftMarginHeight);
            window.setAttributes(lp);
        }
    }

    /**
     * 配置dialog各个参数（必须放在OnstarT中，不能放oncreateView中）
     * Force： 横竖屏切换  开闭(destroy 释放后)需要重新配置。
     */
    public void configureDialogAttr() {
        // Must run once the dialog window exists, which is why onStart calls it; the window fills
        // the screen width and is anchored by getGravity.
        Window window = getDialog().getWindow();  //此处需要使用dialog的window实例
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams windowLayoutParam = window.getAttributes();
        windowLayoutParam.gravity = getGravity();
        windowLayoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度持平
        int maxHeight = getVirtualBarHeight();
        int contentHeightAspect = getContentHeightAspect();
        int lpHeight = 0;

        // Heights for a maxHeight of 2000: PERCENT6 gives 1333, PERCENT7 gives 1500,
        // PERCENT_CUSTOM gives 2000 times getCustomPercentHeight, and any other aspect value
        // leaves 0.
        if (contentHeightAspect == PERCENT6_CONTENT) {
            lpHeight = (int) (maxHeight * HEIGHT_TWO_THIRDS);
        } else if (contentHeightAspect == PERCENT7_CONTENT) {
            lpHeight = (int) (maxHeight * HEIGHT_THREE_QUARTERS);
        } else if (contentHeightAspect == PERCENT_CUSTOM) {
            lpHeight = (int) (maxHeight * getCustomPercentHeight());
        } else if (contentHeightAspect == VALUE_CUSTOM) {
            // The custom pixel height is capped at 90% of maxHeight: with maxHeight 1200, a 1230
            // pixel request becomes 1080.
            lpHeight = getCustomValueHeight();
            if ((int) (maxHeight * 0.9) < lpHeight) {
                lpHeight = (int) (maxHeight * 0.9);
            }
        }
        windowLayoutParam.height = lpHeight;
        //设置dialog的属性
        window.setAttributes(windowLayoutParam);
        // Before the first onResume the plain bottom or right style is used, afterwards the
        // matching exit style; any other getAnimState value leaves the window animations as they
        // were.
        if (isHadShown) {
            //第二次启动
            if (getAnimState() == ANIM_BOTTOM_STATE) {
                window.setWindowAnimations(R.style.settlement_dialog_anim_bottom_exit_style);
            } else if (getAnimState() == ANIM_RIGHT_STATE) {
                window.setWindowAnimations(R.style.settlement_dialog_anim_right_exit_style);
            }
        } else {
            //第一次启动
            if (getAnimState() == ANIM_BOTTOM_STATE) {
                window.setWindowAnimations(R.style.settlement_dialog_anim_bottom_style);
            } else if (getAnimState() == ANIM_RIGHT_STATE) {
                window.setWindowAnimations(R.style.settlement_dialog_anim_right_style);
            }
        }
        // With the backdrop present the system dim is turned off and the backdrop is raised to the
        // top of its parent, so it alone shades the screen.
        if (mAlphaDialogBgView != null) {
            mAlphaDialogBgView .bringToFront();
            window.setDimAmount(0.0f);
        }
    }

    /**
     * Arguments handed to the child fragment; null by default.
     */
    public Bundle getBundle() {
        return null;
    }

    /**
     * @return 获取内容高度
     */
    protected int getCustomValueHeight() {
        return HEIGHT_DEFAULT_VALUE;
    }

    /**
     * @return 获取内容高度比例
     */
    protected float getCustomPercentHeight() {
        return HEIGHT_THREE_QUARTERS;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * 获取当前屏幕实际高度
     *
     * @return 屏幕最大高度。
     */
    public int getVirtualBarHeight() {
        // With an activity the app's height is used; without one, the larger of device width and
        // height, so 1080 by 2160 gives 2160.
        int maxHeight = 0;
        FragmentActivity mActivity = getActivity();
        if (mActivity != null) {
            int appScreenWidth = DpiUtils.getAppWidth(mActivity);
            int appScreenHeight = DpiUtils.getAppHeight(mActivity);
            // 取屏幕高度
            maxHeight = appScreenHeight;
            if (appScreenHeight > maxHeight) {
                maxHeight = appScreenHeight;
            }
        } else {
            int appScreenWidth = DpiUtils.getWidth(DoctorHelperApplication.context());
            int appScreenHeight = DpiUtils.getHeight(DoctorHelperApplication.context());
            // 取更大的值
            maxHeight = appScreenWidth;
            if (appScreenHeight > maxHeight) {
                maxHeight = appScreenHeight;
            }
        }
        Log.d(tag, maxHeight + "v1");
        try {
            // When a navigation bar is reported its height is added, so 1920 plus 126 gives 2046.
            // A null activity throws inside checkDeviceHasNavigationBar, and the catch returns the
            // unadjusted height.
            if (checkDeviceHasNavigationBar(getActivity())) {
                //hasNavigationBar
                int navigationBarHeight = DpiUtils.getNavigationBarHeight(getActivity());
                maxHeight = maxHeight + navigationBarHeight;
                Log.d(tag, maxHeight + "v2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxHeight;
    }

    public boolean checkDeviceHasNavigationBar(Context context) throws Exception {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar boolean, and stays false if that
        // resource is not found.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // 系统属性可覆盖资源配置的导航栏设置
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            Object value = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            String navBarOverride = "";
            if (value instanceof String) {
                navBarOverride = (String) value;
            }
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    /**
     * Height mode read by configureDialogAttr and autoChangeHeight; the default gives three
     * quarters of maxHeight.
     */
    public int getContentHeightAspect() {
        return PERCENT7_CONTENT;
    }

    /**
     * 进场动画在底部
     */
    public static final int ANIM_BOTTOM_STATE = 2;

    /**
     * 进场动画在右侧
     */
    public static final int ANIM_RIGHT_STATE = 1;

    /**
     * Height modes returned by getContentHeightAspect; they share numbers with the animation
     * states but are only compared with each other.
     */
    public static final int PERCENT6_CONTENT = 1;

    public static final int PERCENT7_CONTENT = 2;

    public static final int PERCENT_CUSTOM = 3;

    public static final int VALUE_CUSTOM = 4;

    /**
     * 控制BaseJDDialogFragment进场动画
     *
     * @return int
     */
    public int getAnimState() {
        return ANIM_BOTTOM_STATE;
    }

    /**
     * Consumes every BACK key-down so the default back handling never runs, dismissing only when
     * the fragment is cancelable; key-ups and other keys pass through.
     */
    private DialogInterface.OnKeyListener mKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (dialog != null && isCancelable()) {
                    dialog.dismiss();
                }
                return true;
            }
            return false;
        }
    };

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void show(FragmentManager manager) {
        try {
            // Flushing pending transactions first lets isAdded see an earlier show that has not
            // run yet, so a quick second call does not add the fragment twice.
            manager.executePendingTransactions();
            if (!isShowing() && !isAdded()) {
                show(manager, getFragmentTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Dismisses only a showing dialog whose activity is not finishing, allowing state loss
            // so a call after the state is saved does not throw.
            if (isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                super.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tag used by show(manager) and for the child fragment; subclasses may return their own.
     */
    public String getFragmentTag() {
        return tag;
    }

    /**
     * Null before onCreateView and after onDestroyView.
     */
    public T getAttachFragment() {
        return mAttachFragment;
    }

}
