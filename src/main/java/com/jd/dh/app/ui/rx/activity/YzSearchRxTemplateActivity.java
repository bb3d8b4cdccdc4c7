/*
 * Hosts a template search fragment under a search box, with a bottom bar holding an add button.
 * Each edit of the box is paired with the latest keyboard visibility reported by
 * KeyboardChangeListener. Together they update the clear button and bottom bar at once, and the
 * text is passed to the fragment's searchRxTemplateList at most once per 500 ms. initViews runs
 * before the keyboard listener is registered, so the subject already has a subscriber when the
 * first report arrives.
 */
package com.jd.dh.app.ui.rx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jd.dh.app.KeyboardChangeListener;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.ui.rx.fragment.YzSearchRxTemplateFragment;
import com.jd.dh.app.utils.StatusBarUtil;
import com.jd.yz.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * 搜索处方模板页
 */
public class YzSearchRxTemplateActivity extends AppCompatActivity {

    public static final String KEY_CHINESE_HERBAL_TYPE = "chineseHerbalType";
    public static final String KEY_DRUG_STORE_ID = "drugStoreId";

    private EditText input;
    private ImageView clear;
    private RelativeLayout bottomBar;
    private YzSearchRxTemplateFragment fragment;
    /**
     * A PublishSubject does not replay. The combined stream in initEvents therefore emits nothing,
     * not even searches, until the keyboard listener reports at least once.
     */
    private PublishSubject<Boolean> keyboardSubject = PublishSubject.create();
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yz_search_rx_template);
        StatusBarUtil.setColor(this, Color.parseColor("#66000000"), 0);

        initViews(savedInstanceState);

        new KeyboardChangeListener(this).setKeyBoardListener((isShown, keyboardHeight) -> {
            keyboardSubject.onNext(isShown);
        });

    }

    protected void initViews(Bundle savedInstanceState) {
        input = findViewById(R.id.et_search_rx_template_input);
        clear = findViewById(R.id.iv_search_rx_template_clear);
        bottomBar = findViewById(R.id.rl_search_rx_template_bottom_bar);
        initViews();
        initEvents();
    }

    private void initViews() {
        Intent intent = getIntent();
        // Missing extras default to herbal type 1 and store id 0.
        fragment = YzSearchRxTemplateFragment.newInstance(
                intent.getIntExtra(KEY_CHINESE_HERBAL_TYPE, 1),
                intent.getLongExtra(KEY_DRUG_STORE_ID, 0)
        );
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new fragment instance is created on every call. It is added only when no fragment with
        // this tag is already present; otherwise the existing fragment is used.
        YzSearchRxTemplateFragment existing = (YzSearchRxTemplateFragment) fm.findFragmentByTag(YzSearchRxTemplateFragment.class.getSimpleName());
        if (existing == null) {
            ft.add(R.id.fl_search_rx_template_container, fragment, YzSearchRxTemplateFragment.class.getSimpleName());
        } else {
            fragment = existing;
        }
        ft.show(fragment).commit();
    }

    private void initEvents() {
        // 点击事件
        findViewById(R.id.iv_search_rx_template_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_search_rx_template_add).setOnClickListener(view -> Navigater.gotoSelectHerbTypeActivity(this));
        clear.setOnClickListener(view -> input.setText(""));
        // 输入框变化
        subscription = Observable.combineLatest(RxTextView.textChanges(input), keyboardSubject.asObservable(), (charSequence, keyboardShown) -> {
            clear.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            bottomBar.setVisibility(keyboardShown || !TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
            return charSequence.toString();
        })
        .throttleLast(500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(name -> {
            // The emission is moved back to the main thread because throttleLast delivers on its
            // timer scheduler.
            fragment.searchRxTemplateList(name);
        }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops further searches from reaching the fragment
        // once the page is closing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

}
