/*
 * Shows one web page in a WebView and shapes the toolbar, back handling and link routing around
 * the URL it was opened with. The URL comes from a WebDesc passed in the launching intent. init
 * first injects the repository and binds views. It then reads the WebDesc into fields, and
 * initViews styles the toolbar, installs the WebView clients and makes the first loadUrl call. The
 * WebViewClient decides which links stay in the WebView and which go to dialer or view intents,
 * and it keeps the progress bar and title in step with MyWebChromeClient. Upload callbacks wait in
 * fields between the image chooser launch and onActivityResult, and a dismissed share tells the
 * page through a JavaScript call.
 */
package com.jd.dh.app.login.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.KeyboardChangeListener;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.BaseGatewayResponse;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.mine.H5url;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.DoctorInfoManager;
import com.jd.dh.app.dialog.MdDialogUtils;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.login.web.dto.NavBarStyle;
import com.jd.dh.app.ui.BaseSharableActivity;
import com.jd.dh.app.ui.login.LoginActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.Logger;
import com.jd.dh.app.utils.StatisticsUtils;
import com.jd.dh.app.utils.StringChecker;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.push.lib.MixPushManager;
import com.jd.yz.R;
import com.weltetia.jdreact.plugin.network.Config;

import javax.inject.Inject;

import jd.cdyjy.inquire.util.IMUtils;
import jd.cdyjy.inquire.util.QiPaFactory;

import rx.Subscription;

public class WebViewActivity extends BaseSharableActivity implements BaseSharableActivity.ShareDialogInterface {

    public static final int RISK_HANDLED_REQUEST = 0x3e;
    public static final int RISK_HANDLED_RESULT = 0x3f;

    @BindView(R.id.loading)
    ProgressBar loading;

    @BindView(R.id.web_layout)
    View mWebLayout;

    /**
     * Read from the intent in initData and possibly rewritten by preprocessWebDesc; toShare later
     * takes its share data from here.
     */
    private WebDesc mWebDesc;

    @BindView(com.jd.tfy.R.id.webview)
    WebView mWebView;

    @BindView(R.id.network_error_tips_view)
    View networkError;
    @Inject
    CommonRepository commonRepository;
    // title
    private String mTitle;
    /**
     * Assigned only in initData, so in-page navigation never changes it; toolbar styling, the
     * same-host link check and onErrorReload all use this original URL.
     */
    private String mUrl;
    private String mTag;
    private boolean isNeedLogin;
    /**
     * Selects which toolbar branch initViews takes.
     */
    private boolean isNeedClose;
    private boolean isShare;
    /**
     * When true, page titles that are empty, a default site name or a raw http(s) URL are replaced
     * by mTitle; when false, every page title is shown and also stored into mTitle.
     */
    private boolean fixedTitle;

    /**
     * onBackPressed checks only the exact value "/prescription/editDrug"; any other value,
     * including null, uses normal back handling.
     */
    public String currPageTag = null;
    /**
     * Written by the keyboard listener registered in onCreate and read first thing in
     * onBackPressed.
     */
    private boolean isKeyboardShowing = false;

    @BindView(R.id.videoFullBack)
    ImageView videoFullBack;

    @BindView(R.id.videoContainer)
    FrameLayout videoContainer;

    /**
     * Kept in a field because the button listeners are built before the dialog exists and must
     * dismiss it.
     */
    private MaterialDialog cancelDialog;

    public static void to(Context context, WebDesc webDesc) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context, which
        // is why the flag is added below; the target activity name is added as a separate
        // GOTO_TARGET extra only when it is non-empty.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("mWebDesc", webDesc);
        // 添加 targetactivity
        if (webDesc != null && !TextUtils.isEmpty(webDesc.getTargetActivityName())) {
            intent.putExtra("GOTO_TARGET", webDesc.getTargetActivityName());
        }
        // 非activity context需要添加new task
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toForResult(Activity context, WebDesc webDesc, int requestCode) {
        // Unlike to, this neither copies the target activity name nor adds a task flag, since it
        // needs an Activity to return the result to.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("mWebDesc", webDesc);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Request code for the image chooser; onActivityResult tests it before the codes 1 and 2.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Pending file-chooser callbacks: uploadMessage comes from openFileChooser and
     * uploadMessageAboveL from onShowFileChooser. Each one is set to null once its result is
     * delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Filled by verifyExpression on every validation, so the confirm button sends the last text
     * that was checked.
     */
    private String mail = null;

    /**
     * Statistics page name, overwritten with the WebDesc title in initData and then reported
     * unchanged by onResume and onPause.
     */
    private String trackPageName = "Web页-未知";

    /**
     * 重载onCreat 实现键盘隐藏/显示的监听
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener only records visibility; onBackPressed uses it to close the keyboard before
        // doing any navigation.
        KeyboardChangeListener softKeyBoardListener = new KeyboardChangeListener(this);
        softKeyBoardListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                WebViewActivity.this.isKeyboardShowing = isShow;
            }
        });
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Order matters: commonRepository is injected and views are bound before initData, and
        // initData must run before initViews because initViews reads mUrl, isNeedClose and
        // isShare.
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule())
                .inject(this);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected boolean useBlueToolbar() {
        // Exact string compare, so a query string or trailing slash sends these pages back to the
        // base colour; initViews paints the same two URLs blue.
        if ("https://app.clinic.example/heart/medicine_center".equals(mUrl) || "https://app.clinic.example/my/income".equals(mUrl)) {
            return true;
        }
        return super.useBlueToolbar();
    }

    @Override
    protected String toolBarTitleStr() {
        // An empty title leaves the toolbar blank until onReceivedTitle or onPageFinished supplies
        // the page's title.
        if (fixedTitle) {
            return mTitle;
        } else {
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        // 有键盘时 点返回关闭键盘
        if (isKeyboardShowing) {
            // Back only hides the keyboard here and returns, so a second press is needed to
            // navigate.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
            }
            return;
        }
        // 药品编辑页的返回交由H5处理
        if ("/prescription/editDrug".equals(currPageTag)) {
            // evaluateJavascript needs API 19; below that, Back does nothing on the drug edit
            // page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:quitDrugEditPage()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        } else { // 其他界面返回按钮
            // WebView history is used up first; the activity only closes once nothing is left to
            // go back to.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                // Compares against the original mUrl, so this check applies whenever the history
                // is empty on a page opened with that URL.
                if ("https://app.clinic.example/my/bankcard".equals(mUrl)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript("javascript:showAlertAction()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // evaluateJavascript returns its result JSON-encoded, so a string
                                // 1 arrives with quotes as "\"1\""; any other value, including
                                // "null", closes without asking.
                                if ("\"1\"".equals(value)) { // 此页面正在输入 status=1
                                    // Cancel only dismisses the dialog; confirm dismisses it and
                                    // then closes through toClose.
                                    cancelDialog = MdDialogUtils.getCustomPnDialog(WebViewActivity.this,
                                            "提醒", "返回后之前填写的信息将不会保存，确定要返回上一页面？", "取消", "确定",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    cancelDialog.dismiss();
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    cancelDialog.dismiss();
                                                    toClose(null);
                                                }
                                            });
                                    cancelDialog.show();
                                } else { // status=0
                                    toClose(null);
                                }
                            }
                        });
                    } else {
                        toClose(null);
                    }
                } else {
                    toClose(null);
                }
            }
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        mWebDesc = (WebDesc) getIntent().getExtras().getSerializable("mWebDesc");
        // With no description the activity is finished, and the fields below keep their defaults.
        if (mWebDesc == null) {
            Logger.e(TAG, "mWebDesc is null !");
            finish();
        } else {
            // Runs before the fields are copied so they pick up the rewritten URL and share flag.
            mWebDesc = preprocessWebDesc(mWebDesc);
            mUrl = mWebDesc.getUrl();
            mTag = mWebDesc.getTag();
            mTitle = mWebDesc.getTitle();
            // The statistics name follows the title given at launch, not titles the page reports
            // later.
            trackPageName = mTitle;
            isNeedLogin = mWebDesc.isNeedLogin();
            isNeedClose = mWebDesc.isNeedClose();
            isShare = mWebDesc.isShare();
            fixedTitle = mWebDesc.isFixedTitle();
        }
    }

    /**
     * 是否有任务预处理
     */
    private WebDesc preprocessWebDesc(WebDesc webDesc) {
        String url = webDesc.getUrl();
        // 年化分享
        if (!TextUtils.isEmpty(url) && url.contains("annual")) {
            webDesc.setUrl(url + "?doctorId=" + (Contants.docInfo != null ? Contants.docInfo.platformId : 0L));
            // Sharing is switched off, so initViews inflates the menu without the share entry for
            // these pages.
            webDesc.setShare(false);
        }

        return webDesc;
    }

    /**
     * 查看明细
     */
    public void toDetail(MenuItem item) {
        // 收入明细页
        Navigater.gotoMyIncomeDetail(this);
    }

    /**
     * 收入说明
     */
    public void toTips(MenuItem item) {
        Navigater.gotoIncomeHelp(this);
    }

    /**
     * 帮助
     */
    public void toHelp(MenuItem item) {
        Navigater.gotoDongdong(this);
    }

    /**
     * 关闭页面
     */
    public void toClose(MenuItem item) {
        // finish only marks the activity as finishing, so the following navigation call still runs
        // with this as its context; the menu item is ignored, which is why code paths can pass
        // null.
        finish();
        Navigater.startNextTargetActivity(this, null);
    }

    /**
     * 分享页面
     */
    public void toShare(MenuItem item) {
        StatisticsEngine.trackSimpleEvent(getApplication(), "EventPage_Share_Click");
        WxSharedData sharedData = mWebDesc.getSharedData();
        if (sharedData == null) {
            // Without share data from the WebDesc, the link and title come from the page currently
            // shown, not from mUrl.
            sharedData = new WxSharedData(mWebView.getUrl(), mWebView.getTitle(), "帮您玩转京东医生，速来查看~", null);
        }
        // With no icon URL, the app icon bitmap is decoded and the bitmap overload is used;
        // otherwise the full icon URL goes to the string overload.
        if (TextUtils.isEmpty(sharedData.sharedIconUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            popSharePopupwindow(sharedData.sharedLink, sharedData.sharedTitle, sharedData.sharedContent, bitmap);
        } else {
            popSharePopupwindow(sharedData.sharedLink, sharedData.sharedTitle, sharedData.sharedContent, sharedData.getSharedIconFullUrl());
        }
        StatisticsEngine.trackEventByTitleParam(getApplication(), "Flash_Screen_Click", sharedData.sharedTitle);
    }

    private MaterialDialog toAgreementTipsPopDialog;
    /**
     * 下载协议提示
     */
    public void toDownLoadAgreement(MenuItem item) {
        Logger.d(TAG, "toDownLoadAgreement");
        StatisticsEngine.trackSimpleEvent(getApplication(), "AgreementDownloadClick");
        // Stops a second input dialog opening if the item is tapped again while one is showing.
        if (toInputDialog != null && toInputDialog.isShowing()) {
            return;
        }
        toInputDialog = MdDialogUtils.getCustomInputDialog(this, "输入邮箱账号",
                "我们会把协议发送至这个邮箱，\n请保证邮箱账号真实有效", "请输入您接收协议的邮箱",
                null, "确定", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d(TAG, "sent mail " + mail);
                        if (commonRepository == null) {
                            return;
                        }
                        // The call is registered through managerSubscription on the base class.
                        // Success shows a toast, and errors go to the default subscriber's
                        // handling.
                        Subscription subscription = commonRepository.sendEmail2Download(mail)
                                .subscribe(new DefaultErrorHandlerSubscriber<BaseGatewayResponse>() {
                                    @Override
                                    public void onNext(BaseGatewayResponse baseGatewayResponse) {
                                        ToastUtils.show(getApplicationContext(), R.string.app_submit_success);
                                    }

                                    @Override
                                    public void onErrorCompleted() {
                                    }

                                    @Override
                                    public boolean onErrorHandler(String code, String msg) {
                                        return super.onErrorHandler(code, msg);
                                    }
                                });
                        managerSubscription(subscription);
                        // The dialog closes as soon as the request is started, without waiting for
                        // the response.
                        toInputDialog.dismiss();
                    }
                }, new MdDialogUtils.OnCustomInputDialogCallback() {
            @Override
            public boolean verifyExpression(String inputText) {
                // Only input that passes checkEmailWithSuffix enables confirm, but mail also holds
                // text that failed the check.
                mail = inputText;
                // 邮箱是否正确
                return StringChecker.checkEmailWithSuffix(inputText);
            }
        });
        toInputDialog.setCancelable(true);
        toInputDialog.show();
    }

    /**
     * 温馨提示
     */
    public void toAgreementTips(MenuItem item) {
        Logger.d(TAG, "toAgreementTips");
        StatisticsEngine.trackSimpleEvent(getApplication(), "AgreementNoticeClick");

        // Same guard as the email dialog: a second tap while the tips dialog shows is ignored.
        if (toAgreementTipsPopDialog != null && toAgreementTipsPopDialog.isShowing()) {
            return;
        }

        toAgreementTipsPopDialog = MdDialogUtils.getCustomPnDialog(this,
                "温馨提示",
                "若您对服务协议内容有任何问题意见或建议，请邮件至service@mail.example与我们联系",
                "", "确定", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toAgreementTipsPopDialog.dismiss();
                    }
                });

        toAgreementTipsPopDialog.setCancelable(true);
        toAgreementTipsPopDialog.show();
    }

    private MaterialDialog toInputDialog;



    /**
     * Builds the toolbar from mUrl and the WebDesc flags, then configures the WebView and its
     * clients before the first load, so that load already passes through them.
     */
    private void initViews() {


        setWebSettings(mWebView);
        setShareDialogInterface(this);

        // Clears the base handler; both branches below install one that calls onBackPressed, so
        // toolbar back and hardware back follow the same rules.
        toolbar.setNavigationOnClickListener(null);

        if (isNeedClose) {
            // NEED CLOSE
            switch (mUrl) {
                // 我的收入
                case "https://app.clinic.example/my/income":

                    toolbar.inflateMenu(R.menu.detail_income_topright);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.global_blue));
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                    break;
                // This bankcard variant keeps the default toolbar with no menu.
                case "https://app.clinic.example/my/bankcard?type=1":
                    break;
                // 收入明细页面
                case "https://app.clinic.example/my/income/detail":
                    toolbar.inflateMenu(R.menu.income_detail_topright);
                    break;

                // 协议界面
                case "https://app.clinic.example/my/articleDetail?articleId=204551":
                    toolbar.inflateMenu(R.menu.menu_login_agreement);
                    break;
                default:
                    // Any URL containing "/signature" gets a transparent toolbar and no menu.
                    if (mUrl.contains("/signature")) {
                        toolbar.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        if (isShare) {
                            toolbar.inflateMenu(R.menu.webview_share);
                        } else {
                            toolbar.inflateMenu(R.menu.webview_topright);
                        }
                        // 菜单中的分享按钮
                        View view = toolbar.findViewById(R.id.iv_share_more);
                        if (view != null) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toShare(null);
                                }
                            });
                        }
                    }

                    break;
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } else { // NO NEED CLOSE

            // Uses the same exact URL as useBlueToolbar; the status bar colour needs API 21.
            if ("https://app.clinic.example/heart/medicine_center".equals(mUrl)) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.global_blue));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.global_blue)); //状态栏覆盖
                }
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        if (!"release".equals("release")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Scripts in the page reach DHJSBridge as the global object dh; the bridge holds this
        // activity and the WebView.
        mWebView.addJavascriptInterface(new DHJSBridge(this, mWebView), "dh");
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and hidden at finish, while onProgressChanged moves it
                // in between.
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);

                // A null view is treated as an empty title, which falls into the fixed-title
                // fallback when fixedTitle is set.
                String webviewTitle = view == null ? "" : view.getTitle();
                String appTitle = getString(R.string.app_web_activity_title, "天附一");
                if (fixedTitle
                        && (TextUtils.isEmpty(webviewTitle)
                        || appTitle.equals(webviewTitle)
                        || webviewTitle.startsWith("http://")
                        || webviewTitle.startsWith("https://"))) {
                    if (!TextUtils.isEmpty(mTitle)) {
                        toolbar.setTitle(mTitle);
                    } else {
                        toolbar.setTitle(appTitle);
                    }
                } else {
                    // A title taken from the page also replaces mTitle, so it becomes the fallback
                    // for later pages.
                    toolbar.setTitle(webviewTitle);
                    mTitle = webviewTitle;
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                int api = Build.VERSION.SDK_INT;
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; returning true means it
                // was handled here.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                if (url.startsWith("tel:")) {
                    // 如果是地址为tel:开头,启动拨号,并且携带电话号码；
                    return handleTelScheme(url);
                } else if (handleBackAction(url)) {
                    return true;
                } else if (url.startsWith("jdHospital") || url.startsWith("jdhospital")) {
                    view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return true;
                } else if (url.toLowerCase().startsWith("openApp.jdMobile".toLowerCase())) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    // Another site opens in the browser, where pages cannot reach the dh bridge.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //errorCode即是错误编号
                //description:错误描述
                //failingUrl 错误的离线资源链接
                if (failingUrl.contains("#")) {
                    String realFailingUrl = failingUrl.split("#")[0];
                    view.loadUrl(realFailingUrl);

                    //TODO:避免load很快网页没加载完继续goBack导致load的网页无效
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    view.goBack();
                    view.goBack();
                }
            }

        });
        // The first load goes through loadUrl, so it is subject to the network check.
        loadUrl(mUrl);

    }

    /**
     * Clears the doctor records and unbinds push before LoginSession.logout, since both read
     * LoginSession.getPin. Cookies are wiped on each API level, then every activity in the
     * affinity finishes before LoginActivity starts. Any exception stops the remaining steps and
     * is only printed.
     */
    private void gotoLogout() {
        try {
            // 清除docinfo 医生信息
            DoctorInfoManager.getInstance().setDoctorAudit(this, LoginSession.getPin(), null);
            DoctorInfoManager.getInstance().setDoctorInfo(this, LoginSession.getPin(), null);

            //统计登出事件
            StatisticsEngine.trackSimpleEvent(this, "Setting_Logout");

            // 下线push
            MixPushManager.unBindClientId(this, LoginSession.getPin().toLowerCase());

            //退出IM登录
            QiPaFactory.sendLogoutMsg();
            //退出session登录
            LoginSession.logout();
            IMUtils.logout();
            //清除用户信息
            Config.setPIN("");
            /**同步cookie*/
            CookieSyncManager.createInstance(this);
            /**清除 cookie*/
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // removeAllCookies is the API 21 form; older versions use the deprecated
                // removeAllCookie.
                cookieManager.removeAllCookies(null);
            } else {
                cookieManager.removeAllCookie();
            }
            this.finishAffinity();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebSettings(WebView webView) {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebSettings.setSupportZoom(true);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            // An https page cannot load http subresources in this mode.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Removes three interface names so page scripts cannot call objects registered under them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge");
        //webview一些自定义设置--start
        // 禁用webview自带保存密码功能
        webView.getSettings().setSavePassword(false);
        String oldUA = webView.getSettings().getUserAgentString();
        // The app's tokens are appended to the stock user agent, so the server receives both.
        String hyUA = oldUA + " healthy-zhy-hn;zhy-hn;hn_doctor";
        webView.getSettings().setUserAgentString(hyUA);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 禁用文件访问，任意跨域（webview允许一个网页通过作为主机而且是本网页运行的主机上的文件系统通过javaScript的URL schemes或者file URL schemes访问内容
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setGeolocationEnabled(true);
        // getDir creates the private directory if it is missing; mode 0 is MODE_PRIVATE.
        String dbPath = webView.getContext().getDir("database", 0).getPath();
        webView.getSettings().setGeolocationDatabasePath(dbPath);
        // LOAD_NO_CACHE fetches every page from the network rather than the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // 20971520 is 20 × 1024 × 1024, a 20 MiB cap for the application cache.
        webView.getSettings().setAppCacheMaxSize(20971520);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    @OnClick(R.id.btn_error_reload)
    public void onErrorReload() {
        // Reloads the original mUrl rather than the page that failed, running the network check
        // again.
        if (!TextUtils.isEmpty(mUrl)) {
            loadUrl(mUrl);
        }
    }

    public void pushUrl(String url) {
        // Unlike loadUrl, this skips the network check and leaves the error view as it is.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    private void loadUrl(String url) {
        // The error view is hidden only when the network is available; otherwise nothing loads and
        // it is shown.
        if (StatisticsUtils.isNetworkAvailableNew(this)) {

            // Both branches load the same URL; the login branch also logs the target URL
            // serialised as H5url JSON.
            if (isNeedLogin) {
                H5url h5url = new H5url();
                h5url.to = url;
                Gson gson = new Gson();
                String requestparam = gson.toJson(h5url);
                Logger.e(TAG, "h5url = " + requestparam);
                mWebView.loadUrl(url);
            } else {
                mWebView.loadUrl(url);
            }
            networkError.setVisibility(View.GONE);
        } else {
            networkError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 如果是地址为tel:开头,启动拨号,并且携带电话号码；
     */
    private boolean handleTelScheme(String url) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission;
            // if no activity handles it, false lets the WebView try the URL itself.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 遇到返回原生的链接时关闭页面
     */
    private boolean handleBackAction(String url) {
        // Lowercasing both sides makes the prefix compare case-insensitive; a match finishes the
        // activity instead of loading anything.
        if (url.toLowerCase().startsWith("regist.openApp.jdMobile://communication".toLowerCase())) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end pair use the same trackPageName, which only initData sets.
        StatisticsEngine.trackPageStart(this, trackPageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsEngine.trackPageEnd(this, trackPageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy runs after the base onDestroy and is skipped if binding never set the view.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    private void openImageChooserActivity() {
        // GET_CONTENT with CATEGORY_OPENABLE limits the picker to images the app can open as
        // streams.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "图片选择"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Nothing to deliver when neither chooser path left a callback waiting.
            if (null == uploadMessage && uploadMessageAboveL == null)
                return;
            // result is null when the picker was cancelled or returned no intent; only the older
            // path uses it.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The newer callback takes precedence when both are set.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (1 == requestCode && RESULT_OK == resultCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("prescription.prescriptionRefreshQueryRxDetailByRxId()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        } else if (2 == requestCode && RESULT_OK == resultCode) { // cancel
            onBackPressed();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE
                || uploadMessageAboveL == null)
            return;
        // results stays null when cancelled, and null is still delivered so the WebView learns the
        // chooser ended.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When both ClipData and a data string exist, the single data string replaces the
                // clip list: two clip items plus a data string deliver one URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback must be invoked once per chooser, even with null, and clearing it lets the
        // next onShowFileChooser start fresh.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 动态切换横竖屏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape swaps in FLAG_FULLSCREEN and portrait swaps it back; setRequestedOrientation
        // in the video callbacks drives these changes.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横向全屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // 正常竖屏，横向全屏再清除全屏标识
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }

    }

    /**
     * Inner class, so it reads and writes the activity's toolbar, mTitle, loading and upload
     * callback fields directly.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Null becomes "", so the fixed-title check treats a missing title as empty.
            title = TextUtils.isEmpty(title) ? "" : title;
            String jdHealthNet = "京东互联网医院";
            String healthNet =  "互联网医院";
            // Same fallback rule as onPageFinished, but the default names here are two hard-coded
            // strings, not the formatted resource title.
            if (fixedTitle
                    && (TextUtils.isEmpty(title)
                    || jdHealthNet.equals(title)
                    || healthNet.equals(title)
                    || title.startsWith("http://")
                    || title.startsWith("https://"))) {
                if (!TextUtils.isEmpty(mTitle)) {
                    toolbar.setTitle(mTitle);
                } else {
                    toolbar.setTitle(jdHealthNet);
                }
            } else {
                toolbar.setTitle(title);
                mTitle = title;
            }

        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress arrives as 0 to 100 and is passed straight to the bar.
            loading.setProgress(newProgress);
        }

        // For Android 4.1
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Not an override: the public base class does not declare this method, and older
            // WebView versions locate it by its signature.
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // For Lollipop 5.0+ Devices
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true commits to invoking the callback later, which onActivityResultAboveL
            // does.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }

        /**
         * 全屏播放视频
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            //横屏
            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // 隐藏toolbar
            WebViewActivity.this.toolbar.setVisibility(View.GONE);
            // 隐藏webview
            WebViewActivity.this.mWebView.setVisibility(View.GONE);
            // 显示 视频浮层
            WebViewActivity.this.videoContainer.setVisibility(View.VISIBLE);
            // vedio-layout add vedioView
            WebViewActivity.this.videoContainer.addView(view, 0);

            // Tapping the overlay asks the WebView to leave full screen, which then calls
            // onHideCustomView to restore the layout.
            videoFullBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击后 全屏小视频界面消失
                    callback.onCustomViewHidden();
                }
            });

            // The base call comes after the custom view is already placed in the container.
            super.onShowCustomView(view, callback);
        }

        /**
         * 关闭全屏播放
         */
        @Override
        public void onHideCustomView() {
            // 竖屏
            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 显示toolbar
            WebViewActivity.this.toolbar.setVisibility(View.VISIBLE);
            // 显示webview
            WebViewActivity.this.mWebView.setVisibility(View.VISIBLE);

            // 移除并隐藏视频浮层
            WebViewActivity.this.videoContainer.removeViewAt(0);
            // removeViewAt(0) relies on onShowCustomView having inserted the video view at index
            // 0.
            WebViewActivity.this.videoContainer.setVisibility(View.GONE);
            super.onHideCustomView();
        }
    }

    /**
     * 分享截图生成
     */
    void shareScreenshot() {
        // Waits 500 ms before drawing the layout into a bitmap, then passes it to the share popup.
        mWebLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = createBitmapFromView(mWebLayout);
                shareToWechat(bitmap);
            }
        }, 500);
    }

    /**
     * 打开分享界面
     */
    private void shareToWechat(Bitmap bitmap) {
        popSharePopupwindow(2, mWebView, null, null, null, bitmap);
    }

    @Override
    public void onDismissShareDialog() {
        // Dismiss回调  结束该分享时通知h5
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // WebView methods must run on the UI thread, so the call to the page is posted
                // there.
                mWebView.loadUrl("javascript:nativeScreenShotFinish()");
                Logger.d(TAG, "通知h5，本次分享已结束");
            }
        });
    }


    @Override
    public void beforeSetContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // enableSlowWholeDocumentDraw only works before any WebView is created, so it runs
            // before the content view. It lets the whole document be drawn for a screenshot, not
            // just the visible part.
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    public void setNavBarStyle(NavBarStyle navBarStyle) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // any styling is applied.
        toolbar.setBackgroundColor(Color.parseColor(navBarStyle.bgColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(navBarStyle.bgColor));
        }
        if ("light".equals(navBarStyle.tintStyle)) {
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            // 浅色沉浸
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else if ("dark".equals(navBarStyle.tintStyle)) {
            toolbar.setTitleTextColor(getResources().getColor(R.color.white_toolbar_title));
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 深色沉浸
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        inflateToolbarMenu(navBarStyle.menuTag);
    }

    /**
     * H5控制Toolbar Menu
     */
    private void inflateToolbarMenu(String menuTag) {
        // Every tag reaches the default branch and inflates menu_none; Toolbar.inflateMenu adds
        // items to the existing menu rather than replacing it.
        switch (menuTag) {
            default:
                toolbar.inflateMenu(R.menu.menu_none);
                break;
        }
    }

    @Override
    protected boolean isTrackHandled() {
         return true;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.picker_null;
    }

    @Override
    public int getLayoutContentId() {
        // The layout containing the views bound by ButterKnife above.
        return R.layout.activity_webview;
    }
}
