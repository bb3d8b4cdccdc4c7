/*
 * Shows the screen reached after certification, where the doctor sets a consultation price, an
 * expertise text and an introduction, then saves them. init binds the views, injects
 * docRepository, sets the header, links the text boxes to counters, adds text watchers and then
 * asks the repository for stored values to prefill the fields. The watchers keep three flags that
 * checkEbtn turns into the submit button's enabled state. onPost checks the price is a number from
 * 1 to 600 and sends all three values. A true result leads to the bank card screen, and back
 * navigation is switched off so this form cannot be skipped.
 */
package com.jd.dh.app.ui.certify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.DocRepository;
import com.jd.dh.app.api.certify.DocSaveExtendInfo;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.CountedEditText;
import com.jd.yz.R;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * 认证成功引导界面
 * 设置接诊价格，擅长、简介
 */

public class CertifySuccessPopActivity extends BaseWhiteToolbarActivity {

    @BindView(R.id.certify_success_pop_header)
    View headerBg;

    @BindView(R.id.certify_step1_title)
    TextView title;

    @BindView(R.id.certify_step1_tips)
    TextView tips;

    @BindView(R.id.mine_edit_goodat_goodat_counter)
    TextView goodatCounter;

    @BindView(R.id.mine_edit_goodat_des_counter)
    TextView desCounter;

    @Inject
    DocRepository docRepository;

    @BindView(R.id.mine_edit_goodat_goodat)
    CountedEditText goodat;

    @BindView(R.id.mine_edit_goodat_des)
    CountedEditText des;

    @BindView(R.id.mine_set_price)
    EditText priceEt;

    /**
     * True while the price box holds at least one character; only the price watcher writes it.
     */
    boolean priceIsE;

    /**
     * True while the trimmed expertise text is at least 10 characters long.
     */
    boolean goodatIsE;

    boolean desIsE;

    @BindView(R.id.certify_success_pop_btn)
    Button postBtn;

    /**
     * Runs after every edit to any of the three boxes, so the button always matches the latest
     * flags.
     */
    private void checkEbtn() {
        if (priceIsE && goodatIsE && desIsE) {
            postBtn.setEnabled(true);
        } else {
            postBtn.setEnabled(false);
        }
    }

    @Override
    public void init(@Nullable Bundle bundle) {
        // Must come first: every later step uses the bound views.
        ButterKnife.bind(this);
        // Injection has to precede initData and onPost, which both call docRepository.
        DoctorHelperApplication
                .getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);
        initHeader();
        // Links each text box to its counter view, passing 100 for expertise and 200 for
        // introduction.
        goodat.setCounter(goodatCounter, 100);
        des.setCounter(desCounter, 200);
        // Watchers go on before initData, so text filled in from stored info also updates the
        // flags. For example, a stored 15-character introduction sets desIsE to true.
        initListeners();
        initData();
    }

    private void initData() {
        // Loads the stored info for the logged-in pin; onErrorCompleted is empty, so a failed load
        // just leaves the fields blank.
        managerSubscription(docRepository.getExtendInfo(LoginSession.getPin()).subscribe(
                new DefaultErrorHandlerSubscriber<DocSaveExtendInfo>() {

                    @Override
                    public void onErrorCompleted() {

                    }

                    @Override
                    public void onNext(DocSaveExtendInfo info) {
                        rendererView(info);
                    }
                }
        ));
    }

    private void rendererView(DocSaveExtendInfo info) {
        // Empty stored values leave the field as it is rather than writing an empty string.
        if (!TextUtils.isEmpty(info.adept)) {
            goodat.setText(info.adept);
        }

        if (!TextUtils.isEmpty(info.introduction)) {
            des.setText(info.introduction);
        }

        // The price is shown in BigDecimal text form, so a stored 30.00 appears as "30.00".
        if (info.diagPrice != null && !TextUtils.isEmpty(info.diagPrice.toString())) {
            priceEt.setText(info.diagPrice.toString());
        }
    }

    private void initListeners() {
        priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character counts here, spaces included, unlike the two text boxes which
                // trim. The number itself is checked only in onPost.
                if (s.length() >= 1) {
                    priceIsE = true;
                } else {
                    priceIsE = false;
                }
                checkEbtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        goodat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed before counting, so "  abc  " counts as 3 and a run of spaces never
                // enables the button.
                if (s.toString().trim().length() >= 10) {
                    goodatIsE = true;
                } else {
                    goodatIsE = false;
                }
                checkEbtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() >= 10) {
                    desIsE = true;
                } else {
                    desIsE = false;
                }
                checkEbtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initHeader() {
        headerBg.setBackgroundResource(R.drawable.certify_step_success_header_bg);
        title.setText(R.string.certify_success_title);
        tips.setText(R.string.certify_success_tips);
    }

    @OnClick(R.id.certify_success_pop_btn)
    void onPost() {
        DocSaveExtendInfo info = new DocSaveExtendInfo();
        info.pin = LoginSession.getPin();
        info.adept = goodat.getText().toString().trim();
        info.introduction = des.getText().toString().trim();
        // A price of spaces only passes the watcher but stops here silently, without a message.
        if (TextUtils.isEmpty(priceEt.getText().toString().trim())) {
            return;
        } else {
            BigDecimal thisPrice;
            try {
                // Text that is not a number, such as "abc" or "1.2.3", throws
                // NumberFormatException and gets the same range message.
                thisPrice = new BigDecimal(priceEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtils.show(this,"问诊价格范围需在¥1.00 - ¥600.00之内");
                return;
            }
            // Bounds are inclusive: "1" and "600" pass, while "0.5" and "600.01" are rejected.
            if (thisPrice.floatValue() < 1f || thisPrice.floatValue() > 600f) {
                ToastUtils.show(this,"问诊价格范围需在¥1.00 - ¥600.00之内");
                return;
            }
            info.diagPrice = thisPrice;
        }
        // The loading dialog is closed in both onNext and onErrorCompleted.
        showLoading("保存中...");
        managerSubscription(docRepository.saveExtendInfo(info).subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onErrorCompleted() {
                dismissLoading();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A false result only closes the dialog, so the user stays on the form with no
                // message.
                if (aBoolean) {
                    ToastUtils.show(CertifySuccessPopActivity.this,"保存成功");
                    Navigater.gotoMyBankCardWithHead(CertifySuccessPopActivity.this);
                }
                dismissLoading();
            }
        }));
    }

    @Override
    protected boolean isCanGoBack() {
        // Together with the empty onBackPressed below, which does not call super, this keeps the
        // user on the screen until the save succeeds.
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_certify_success_pop;
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_certify_success_pop;
    }
}
