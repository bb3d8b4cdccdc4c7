/*
 * Builds a white toolbar screen: onCreate sets a light status bar, offers the beforeSetContentView
 * hook, inflates the subclass layout into the content frame, calls init, and only then styles the
 * toolbar. Because initToolbar runs after init, it can overwrite title, colors or visibility that
 * init set on the toolbar. The title comes from toolbarTitleRes when that is non-zero, otherwise
 * from toolBarTitleStr, and the toolbar is hidden when both are empty. showCancelDialog asks for
 * confirmation before the screen finishes.
 */
package com.jd.dh.app.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.dialog.MdDialogUtils;
import com.jd.dh.app.widgets.CenterTitleToolbar;
import com.jd.yz.R;

/**
 * 全局白色Toolbar Activity
 *
 */

public abstract class BaseWhiteToolbarActivity extends BaseAppCompatActivity {

    protected CenterTitleToolbar toolbar;
    /**
     * Created on the first showCancelDialog call and reused afterwards.
     */
    MaterialDialog cancelDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for dark status bar icons on Android M and later; initToolbar may replace this
            // flag.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Runs before the layout is set, so subclasses can configure the window first.
        beforeSetContentView();
        setContentView(R.layout.activity_base_white_toolbar);
        toolbar = (CenterTitleToolbar) findViewById(R.id.base_toolbar);

        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.base_activity_content);
        View homeView = getLayoutInflater().inflate(getLayoutContentId(), contentFrame, false);
        contentFrame.addView(homeView);

        init(savedInstanceState);
        // Runs after init, so useBlueToolbar and toolBarTitleStr can depend on state that init
        // prepared.
        initToolbar(useBlueToolbar());

    }

    public void beforeSetContentView() {
    }

    /**
     * 初始化ToolBar
     */
    private void initToolbar(boolean blueStyle) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (blueStyle) {
                getWindow().setStatusBarColor(Color.parseColor("#5EA3FE"));
                // SYSTEM_UI_FLAG_VISIBLE clears the light status bar flag, so the icons turn white
                // against the blue bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                getWindow().setStatusBarColor(Color.WHITE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        if (toolbar != null) {
            // A title resource takes precedence over toolBarTitleStr.
            if (toolbarTitleRes() != 0) {
                toolbar.setBackgroundColor(blueStyle ? getResources().getColor(R.color.global_blue) : getResources().getColor(R.color.white));
                toolbar.setTitle(toolbarTitleRes());
                toolbar.setTitleTextColor(blueStyle ? DoctorHelperApplication.resources().getColor(R.color.white) : DoctorHelperApplication.resources().getColor(R.color.FF262626));
            } else if (!TextUtils.isEmpty(toolBarTitleStr())) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(blueStyle ? getResources().getColor(R.color.global_blue) : getResources().getColor(R.color.white));
                toolbar.setTitle(toolBarTitleStr());
                toolbar.setTitleTextColor(blueStyle ? DoctorHelperApplication.resources().getColor(R.color.white) : DoctorHelperApplication.resources().getColor(R.color.FF262626));
            } else {
                // With no title, the toolbar is hidden, but the back navigation below is still
                // configured on it.
                toolbar.setVisibility(View.GONE);
            }
            if (isCanGoBack()) {
                // Blue style pairs with the white arrow; otherwise title_back is used.
                toolbar.setNavigationIcon(blueStyle ? R.drawable.ic_arrow_back_white_24dp : R.drawable.title_back);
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

    protected boolean useBlueToolbar() {
        return false;
    }

    @Override
    public void setTitle(int titleId) {
        // Needs a non-null toolbar, which exists only between its assignment in onCreate and
        // onDestroy.
        toolbar.setTitle(titleId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(null);
            toolbar = null;
        }
    }

    /**
     * @return true:显示返回按钮,false:隐藏返回按钮
     */
    protected abstract boolean isCanGoBack();

    /**
     * @return Toolbar的Title资源id
     */
    protected abstract int toolbarTitleRes();

    public abstract int getLayoutContentId();

    public abstract void init(@Nullable Bundle savedInstanceState);

    public CenterTitleToolbar getToolbar() {
        return toolbar;
    }


    protected void showCancelDialog() {
        // The negative button only closes the dialog; the positive button closes it and finishes
        // the activity. Later calls re-show the same instance.
        if (cancelDialog == null) {
            cancelDialog = MdDialogUtils.getCustomPnDialog(this, "提醒", "返回后之前填写的信息将不会保存，确定要返回上一个页面？",
                    "取消", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                            finish();
                        }
                    });
            cancelDialog.show();

        } else {
            cancelDialog.show();
        }
    }


    /**
     * The default empty string hides the toolbar whenever toolbarTitleRes also returns 0.
     */
    protected String toolBarTitleStr() {
        return "";
    }

}
