package com.jd.dh.base.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.jd.dh.base.ui.fragment.BaseFragment;
import com.jd.dh.base.web.bridge.JSBridge;
import com.jd.yz.R;
import com.tencent.smtt.sdk.WebView;

/**
 * A web page (argument {@link #WEB_PARAM_URL}) with the app's JS bridge ("HnPatientCommon"); its
 * title, progress and page start/finish go to the activity when it is an
 * {@link OnWebViewChangeListener}.
 */
public class WebFragment extends BaseFragment {

    public static final String WEB_PARAM_URL = "web_param_url";

    public interface OnWebViewChangeListener {
        void onWebViewTitleChanged(WebView view, String title);

        void onWebViewProgressChanged(int newProgress);

        void onWebViewPageStarted();

        void onWebViewPageFinished();
    }

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void init() {
        webView = new WebView(getActivity());
        ((FrameLayout) mRootView.findViewById(R.id.webContainer)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener() != null) {
                    listener().onWebViewTitleChanged(webView, title);
                }
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (listener() != null) {
                    listener().onWebViewProgressChanged(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (listener() != null) {
                    listener().onWebViewPageStarted();
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener() != null) {
                    listener().onWebViewPageFinished();
                }
            }
        });
        webView.addJavascriptInterface(new JSBridge(getActivity(), webView), "HnPatientCommon");
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString(WEB_PARAM_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private OnWebViewChangeListener listener() {
        return getActivity() instanceof OnWebViewChangeListener ? (OnWebViewChangeListener) getActivity() : null;
    }

    /**
     * Whether the page can go back (the caller then goes back in the page).
     */
    public boolean onBackPressed() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
