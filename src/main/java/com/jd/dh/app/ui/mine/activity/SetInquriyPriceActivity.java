/*
 * Lets the logged-in user view and change a price stored in the extended info of DocRepository.
 * init inflates the save menu, binds priceEt, injects docRepository and then calls initData.
 * initData loads the current extended info and prefills the field with its diagPrice. toSave
 * validates the entered amount against ¥1.00–¥600.00, sends it with updateExtendPrice and closes
 * the screen when the server reports success. Both requests are keyed by the login pin from
 * LoginSession.
 */
package com.jd.dh.app.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.DocRepository;
import com.jd.dh.app.api.certify.DocSaveExtendInfo;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.math.BigDecimal;

import javax.inject.Inject;

public class SetInquriyPriceActivity extends BaseWhiteToolbarActivity {
    @Inject
    DocRepository docRepository;
    @BindView(R.id.mine_set_price)
    EditText priceEt;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_set_inquriy_price;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        getToolbar().inflateMenu(R.menu.save_topright);
        // Binding and injection must come before initData, because it uses docRepository and its
        // callback writes to priceEt.
        ButterKnife.bind(this);
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(
                new ControllerModule()).inject(this);
        initData();

    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_inquiry_price;
    }

    public void toSave(MenuItem item) {
        // The text is trimmed, so an empty or whitespace-only entry shows the fill-in prompt and
        // sends nothing.
        if (TextUtils.isEmpty(priceEt.getText().toString().trim())) {
            ToastUtils.show(this, "请填写价格");
            return;
        }
        BigDecimal fee;
        // Input BigDecimal cannot parse, such as "abc" or "1.2.3", gets the same range message as
        // an out-of-range number.
        try {
            fee = new BigDecimal(priceEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.show(this, "问诊价格范围需在¥1.00 - ¥600.00之内");
            return;
        }
        // The bounds are compared as floats and are inclusive. "0.99" and "600.01" are rejected,
        // while "1" and "600.00" pass, as does "1e2" because it parses to 100.
        if (fee.floatValue() < 1.0f || fee.floatValue() > 600.0f) {
            ToastUtils.show(this, "问诊价格范围需在¥1.00 - ¥600.00之内");
            return;
        }
        // The parsed BigDecimal is sent unrounded, so "12.345" is sent as is. The screen closes
        // only on a true result, a false result leaves it open with no message, and errors are
        // left to DefaultErrorHandlerSubscriber.
        managerSubscription(docRepository.updateExtendPrice(LoginSession.getPin(), fee)
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean price) {
                        if (price) {
                            ToastUtils.show(SetInquriyPriceActivity.this, "保存成功");
                            SetInquriyPriceActivity.this.finish();
                        }
                    }

                    @Override
                    public void onErrorCompleted() {

                    }
                }));
        // This is tracked once validation passes and the request has been started, without waiting
        // for its result.
        StatisticsEngine.trackSimpleEvent(this, "TUWen_Save_Price");
    }

    private void initData() {
        managerSubscription(docRepository
                .getExtendInfo(LoginSession
                        .getPin()).subscribe(new DefaultErrorHandlerSubscriber<DocSaveExtendInfo>() {
                    @Override
                    public void onNext(DocSaveExtendInfo info) {
                        rendererView(info);
                    }

                    @Override
                    public void onErrorCompleted() {

                    }
                }));
    }

    private void rendererView(DocSaveExtendInfo info) {
        // diagPrice must be non-null here. When its string form is non-empty, that string fills
        // the field and the enter event is tracked.
        if (!TextUtils.isEmpty(info.diagPrice.toString())) {
            priceEt.setText(info.diagPrice.toString());
            StatisticsEngine.trackSimpleEvent(this, "TuWen_Price_enter");
        }
    }
}
