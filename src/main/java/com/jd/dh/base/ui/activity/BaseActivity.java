/*
 * Base activity whose onCreate runs a fixed sequence: status-bar styling from overridable flags,
 * optional EventBus registration, content view, optional ImmersionBar setup, helper and
 * subscription container, then the beforeInitViews, initViews and afterInitViews hooks. onDestroy
 * reverses the registration, unsubscribes everything added through addDisposable and destroys the
 * ImmersionBar. The public status-bar methods act only when mImmersionBar exists, which needs
 * useImmersion() true on a device where isMAT7 is false. They branch on the isImmersion flag.
 * Leaving through the back button or bindClickFinish is blocked when beforeBackPressed returns
 * true.
 */
package com.jd.dh.base.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jd.dh.base.bar.ImmersionBar;
import com.jd.dh.base.bar.OSUtils;
import com.jd.dh.base.ui.fragment.BaseFragment;
import com.jd.dh.base.utils.BaseHelper;
import com.jd.dh.base.utils.StatusBarUtil;

import de.greenrobot.event.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类，需要创建Activity时继承此类
 *
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate just before initToolbar, so it is still null in anything that runs
     * earlier.
     */
    protected BaseHelper mBaseHelper;

    /**
     * Must exist before addDisposable is used. It is created after initToolbar, so an initToolbar
     * override that adds a subscription would find it null.
     */
    protected CompositeSubscription mDisPosable;

    /**
     * Stays null when immersion is off or on isMAT7 devices. Every styling method checks for this.
     */
    protected ImmersionBar mImmersionBar;
    private boolean isImmersion = false;
    private String token;

    public abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean useImmersion() {
        return false;
    }
    protected boolean useDark() {
        return false;
    }
    protected boolean useTransparentStatusBar() {
        return true;
    }
    /**
     * 是否注册全局的eventbus
     */
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StatusBarUtil styling is applied only when ImmersionBar is not used, so the two never
        // style the same bar.
        if (useTransparentStatusBar() && !useImmersion()) {
            StatusBarUtil.setTransparentStatusBar(this);
        }
        if (useDark() && !useImmersion()){
            StatusBarUtil.StatusBarLightMode(this);
        }
        // onDestroy unregisters only if useEventBus() still returns true, so the override must
        // give the same answer for the whole lifetime.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // The layout is inflated before the immersion setup and the hooks, so initViews can find
        // views by id.
        setContentView(initView(getLayoutId()));
        if (useImmersion()){
            // From onCreate, setImmersion always receives true here. The non-immersive branch of
            // initImmersionBar therefore runs only when a subclass calls it with the flag false.
            setImmersion(useImmersion());
            initImmersionBar();
        }
        mBaseHelper = new BaseHelper(this);
        initToolbar();
        mDisPosable = new CompositeSubscription();
        beforeInitViews();
        initViews(savedInstanceState);
        afterInitViews();
    }

    protected void initToolbar() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisPosable.unsubscribe();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mImmersionBar != null){
            mImmersionBar.destroy();
        }
    }

    protected void beforeInitViews() {

    }

    protected void afterInitViews() {

    }

    /**
     * 替换展示Fragment
     *
     * @param fragment
     * @param id       需要填充fragment的布局RID
     */
    public BaseFragment switchContent(BaseFragment fragment, @IdRes int id) {
        return switchContent(fragment, id, false);
    }

    /**
     * The public overload always passes false, so replaced fragments are not put on the back
     * stack.
     */
    private BaseFragment switchContent(BaseFragment fragment, @IdRes int id, boolean displayHome) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(id, fragment);
        if (displayHome) {
            ft.addToBackStack(null);
        }
        try {
            // Allowing state loss lets a commit after onSaveInstanceState go through, though the
            // change may be lost on restore. Exceptions are only printed, and the fragment is
            // returned either way.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    protected View initView(@LayoutRes int layout) {
        // Inflating with no parent means the root's layout_ attributes are not applied;
        // setContentView(View) then gives it full-size params.
        return LayoutInflater.from(this).inflate(layout, null, false);
    }

    public BaseHelper getHelper() {
        return mBaseHelper;
    }

    /**
     * Returning true consumes both the back button and the bindClickFinish click.
     */
    public boolean beforeBackPressed() {
        return false;
    }

    protected void initImmersionBar() {
        // On isMAT7 devices no ImmersionBar is built, so every later styling call returns early.
        if (OSUtils.isMAT7()) {
            return;
        }
        mImmersionBar = ImmersionBar.with(this);
        if (isImmersion){
            mImmersionBar.navigationBarEnable(false)
                    .init();
        }else {
            mImmersionBar.navigationBarColor("#ffffff")
                    .statusBarColor("#ffffff")
                    .statusBarDarkFont(true, 1.0f)
                    .init();
        }
    }
    public void addDisposable(Subscription subscription){
        mDisPosable.add(subscription);
    }

    /**
     * The colour and font arguments are used only in immersive mode. Otherwise the bar is always
     * white with dark text, and any exception is swallowed.
     */
    public void setStatusBarColors(String color, boolean isDarkMode) {
        try {
            if (OSUtils.isMAT7()) {
                return;
            }
            if (mImmersionBar != null) {
                if (isImmersion) {
                    mImmersionBar.statusBarDarkFont(isDarkMode, 1f)
                            .statusBarColor(color)
                            .init();
                } else {

                    /**
                     *
                     * 浅色主题*/

                    mImmersionBar.statusBarDarkFont(true, 1.0f)
                            .statusBarColor("#ffffff")
                            .init();
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * 设置状态栏为深色或浅色
     */
    public void setIsDarkStatusbar(boolean isDarkMode) {
        // In immersive mode, dark mode makes the bar transparent with light text and light mode
        // makes it white with dark text. Otherwise dark mode uses the fixed colour "#002633".
        try {
            if (OSUtils.isMAT7()) {
                return;
            }
            if (mImmersionBar != null) {
                if (isImmersion) {
                    if (!isDarkMode){
                        mImmersionBar.statusBarDarkFont(true, 1.0f)
                                .statusBarColor("#ffffff")
                                .init();
                    }else {
                        //深色主题
                        mImmersionBar.statusBarDarkFont(false).transparentBar().init();
                    }
                } else {
                    if (isDarkMode) {
                        /**
                         * 深色主题
                         */
                        mImmersionBar.statusBarDarkFont(false)
                                .statusBarColor("#002633")
                                .init();
                    } else {
                        /**
                         * 浅色主题
                         */
                        mImmersionBar.statusBarDarkFont(true, 1.0f)
                                .statusBarColor("#ffffff")
                                .init();

                    }
                }
            }
        } catch (Exception e) {
        }

    }
    /**
     * 沉浸模式下设置首页状态栏为透明、深色字体
     */
    public void setMainIsDarkStatusbar(boolean isDarkMode) {
        try {
            if (OSUtils.isMAT7()) {
                return;
            }
            if (mImmersionBar != null) {
                // Only the case where immersion is on and isDarkMode is true changes the bar;
                // every other combination leaves it as it was.
                if (isImmersion && isDarkMode) {
                    /**
                     * 浅色主题
                     */
                    mImmersionBar.statusBarDarkFont(true)
                            .transparentBar()
                            .init();

                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Applies the same fixed dark colour with light text whatever isImmersion is. Unlike the
     * methods above, it does not catch exceptions.
     */
    public void setPersonlCenterIsDarkStatusbar() {
        if (OSUtils.isMAT7()) {
            return;
        }
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(false)
                    .statusBarColor("#002633")
                    .init();
        }
    }
    public boolean isImmersion(){
        return isImmersion;
    }

    /**
     * This only sets the flag and does not restyle anything. It affects initImmersionBar only when
     * called before it.
     */
    public void setImmersion(boolean immersion){
        this.isImmersion = immersion;
    }
    @Override
    public void onBackPressed() {
        if (!beforeBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Look up the view only after setContentView, that is from initViews or later. An id with no
     * view is ignored silently.
     */
    public void bindClickFinish(int resId) {
        View view = findViewById(resId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!beforeBackPressed()) {
                        finish();
                    }
                }
            });
        }
    }
}
