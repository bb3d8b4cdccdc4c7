/*
 * Shows the confirmation screen after a certification or a practice submission. Its text and
 * next-step buttons are chosen from the submit type passed in the intent and from a snapshot of
 * doctor states taken once in init. initView sets visibilities and texts, and the click handlers
 * repeat the same state tests so that each button leads where its text points. Every click handler
 * finishes this screen after navigating.
 */
package com.jd.dh.app.ui.certify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.home.DocStateHelper;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.yz.R;

public class CertifyPostSuccessActivity extends BaseWhiteToolbarActivity {

    //注册入口标志字段
    public static final String SUBMIT_TYPE_KEY = "SUBMIT_TYPE_KEY";

    /**
     * These are the values for SUBMIT_TYPE_KEY; a missing extra reads as 0, which selects the
     * certify layout.
     */
    public static final int SUBMIT_TYPE_CERTIFY = 0;
    public static final int SUBMIT_TYPE_PRACTICE = 1;

    @BindView(R.id.bottom_text_2)
    TextView bottomTv2;
    @BindView(R.id.certify_post_success_online_certify)
    Button certifyPostSuccessOnlineBtn;
    @BindView(R.id.certify_post_success_tip_tv)
    TextView certifyPostSuccessTipTv;
    @BindView(R.id.certify_success_pop_header)
    View headerView;
    @BindView(R.id.bottom_text)
    TextView bottomTv;
    @BindView(R.id.bottom_subText_2)
    TextView bottomSubText2;
    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;


    private int submitType = SUBMIT_TYPE_CERTIFY;
    /**
     * Read once in init. The code indexes positions 1 and 2, so the array must have at least three
     * entries, and later state changes are not reflected until the screen is reopened.
     */
    private int[] docStateIntArray;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Any value other than 0 or 1 matches no case in initView, leaving every view as the
        // layout declares it.
        submitType = getIntent().getIntExtra(SUBMIT_TYPE_KEY, 0);
        docStateIntArray = DocStateHelper.getDocStateIntArray();
        initView();
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_certify_post_success;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_certify_post_success;
    }

    private void initView() {
        switch (submitType) {
            case SUBMIT_TYPE_CERTIFY:
                headerView.setVisibility(View.VISIBLE);
                certifyPostSuccessOnlineBtn.setVisibility(View.VISIBLE);
                bottomTv.setVisibility(View.VISIBLE);
                bottomTv2.setVisibility(View.GONE);
                bottomTv.setText(R.string.app_back_to_home);
                initHeader();
                // The tests run in order, so index 2 equal to STATE_NOT wins even when index 1 is
                // STATE_NOT or STATE_FAILED. For example, a state of STATE_FAILED at index 1 and
                // STATE_NOT at index 2 shows the service tip, not the online-certify tip.
                if (docStateIntArray[2] == DocStateHelper.STATE_NOT) {
                    certifyPostSuccessTipTv.setText(R.string.app_certify_post_success_no_service_tip);
                    certifyPostSuccessOnlineBtn.setText(R.string.app_online_start_server_bt_text);
                    certifyPostSuccessTipTv.setVisibility(View.VISIBLE);
                    certifyPostSuccessOnlineBtn.setVisibility(View.VISIBLE);
                } else if (docStateIntArray[1] == DocStateHelper.STATE_NOT
                        || docStateIntArray[1] == DocStateHelper.STATE_FAILED) {
                    certifyPostSuccessTipTv.setText(R.string.app_certify_post_success_no_online_tip);
                    certifyPostSuccessOnlineBtn.setText(R.string.app_online_cartify_bt_text);
                    certifyPostSuccessTipTv.setVisibility(View.VISIBLE);
                    certifyPostSuccessOnlineBtn.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the tip's space in the layout, while GONE removes the button
                    // entirely.
                    certifyPostSuccessTipTv.setVisibility(View.INVISIBLE);
                    certifyPostSuccessOnlineBtn.setVisibility(View.GONE);
                }
                break;
            case SUBMIT_TYPE_PRACTICE:
                // The header and action button are hidden but keep their space, and bottomTv2
                // takes the place of bottomTv.
                headerView.setVisibility(View.INVISIBLE);
                certifyPostSuccessOnlineBtn.setVisibility(View.INVISIBLE);
                bottomTv.setVisibility(View.GONE);
                bottomTv2.setVisibility(View.VISIBLE);
                certifyPostSuccessTipTv.setText(Html.fromHtml(getString(R.string.app_certify_post_success_practice_tip)));
                // Uses the same index-2 test as onClickHandleBottomText2, so the bottom text's
                // wording matches its destination.
                if (docStateIntArray[2] == DocStateHelper.STATE_NOT) {
                    bottomSubText2.setVisibility(View.GONE);
                    bottomTv2.setText(R.string.app_certify_post_success_practice_bottom_text);
                } else {
                    bottomSubText2.setVisibility(View.VISIBLE);
                    bottomSubText2.setText(R.string.app_certify_post_success_practice_to_college_sub_tip);
                    bottomTv2.setText(Html.fromHtml(getString(R.string.app_certify_post_success_practice_to_college_tip)));
                }
                break;
        }
    }

    private void initHeader() {
        title.setText(R.string.certify_post_success_title);
        tips.setText(R.string.certify_post_success_tips);
    }

    @OnClick(R.id.certify_post_success_back_bt)
    public void returnToHome() {
        // Opens the main tabs at position 0, then closes this screen.
        Navigater.gotoMainTab(this, 0);
        finish();
    }

    @OnClick(R.id.bottom_text_2)
    public void onClickHandleBottomText2() {
        if (docStateIntArray[2] == DocStateHelper.STATE_NOT) {
            Navigater.gotoMedicalService(this);
        } else {
            Navigater.gotoJdLearn(this);
        }
        finish();
    }

    @OnClick(R.id.certify_post_success_online_certify)
    public void gotoOnlineCertify() {
        // Mirrors initView's certify branch. When neither state matches, it navigates nowhere but
        // still finishes, and in that case initView has already set the button to GONE.
        if (docStateIntArray[2] == DocStateHelper.STATE_NOT) {
            Navigater.gotoMedicalService(this);
        } else if (docStateIntArray[1] == DocStateHelper.STATE_NOT
                || docStateIntArray[1] == DocStateHelper.STATE_FAILED) {
            Navigater.gotoOnlineCert(this);
        }
        finish();
    }

}
