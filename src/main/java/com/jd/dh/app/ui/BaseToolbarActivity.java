/*
 * Gives subclasses a toolbar layout with a content frame: onCreate installs CenterTitleToolbar as
 * the support action bar, sets its title and back navigation from subclass hooks, inflates the
 * subclass layout into the frame, then calls init. Because of that order, init can already use
 * getToolbar and findViewInContentById.
 */
package com.jd.dh.app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.jd.dh.app.widgets.CenterTitleToolbar;
import com.jd.yz.R;

import jd.cdyjy.inquire.util.DensityUtil;

/**
 * A base activity with toolbar
 * a)when you want a activity with toolbar, you should extends from this activity
 * b)when you want to change toolbar'text, you should toolbarTitleRes()
 * c)set up your content with getLayoutContentId()
 */
public abstract class BaseToolbarActivity extends BaseAppCompatActivity {

    protected static final int TOOL_BAR_STYLE_LIGHT = 1;

    protected static final int TOOL_BAR_STYLE_DARK = 2;

    protected CenterTitleToolbar toolbar;

    private View homeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_toolbar);
        toolbar = (CenterTitleToolbar) findViewById(R.id.base_toolbar);
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= 21) {
            // Converts 0.5dp to pixels for the shadow; setElevation is available only on API 21
            // and above.
            toolbar.setElevation(DensityUtil.dip2px(getApplicationContext(), 0.5f));
        }

        initToolbar();

        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.base_activity_content);
        // Inflating with attachToRoot false applies the frame's layout params to the root view,
        // which is then added explicitly so homeView keeps a reference to it.
        homeView = getLayoutInflater().inflate(getLayoutContentId(), contentFrame, false);
        contentFrame.addView(homeView);

        init(savedInstanceState);
    }

    /**
     * 初始化默认的ToolBar
     */
    private void initToolbar() {
        // A value of 0 means no title, and the empty string replaces the default activity label.
        if (toolbarTitleRes() == 0) {
            setTitle("");
        } else {
            setTitle(toolbarTitleRes());
        }
        if (toolbar != null) {
            if (isCanGoBack()) {
                // The dark style pairs with the white arrow, and the light style with the black
                // one.
                toolbar.setNavigationIcon(getToolBarStyle() == TOOL_BAR_STYLE_DARK ? R.drawable.ic_arrow_back_white_24dp : R.drawable.ic_arrow_back_black_24dp);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy, getToolbar returns null.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(null);
            toolbar = null;
        }
    }

    /**
     * @return ToolBar样式，默认TOOL_BAR_STYLE_DARK
     */
    protected int getToolBarStyle() {
        return TOOL_BAR_STYLE_DARK;
    }

    /**
     * @return true:显示返回按钮,false:隐藏返回按钮
     */
    protected abstract boolean isCanGoBack();

    /**
     * @return Toolbar的Title资源id
     */
    protected abstract int toolbarTitleRes();

    /**
     * 注意setContentView()会覆盖掉toolbar的样式
     *
     * @return Activity的Content资源id
     */
    public abstract int getLayoutContentId();


    public abstract void init(@Nullable Bundle savedInstanceState);

    public View findViewInContentById(int id) {
        // Valid only after onCreate has inflated homeView; before that, homeView is null.
        return homeView.findViewById(id);
    }

    public CenterTitleToolbar getToolbar() {
        return toolbar;
    }


}
