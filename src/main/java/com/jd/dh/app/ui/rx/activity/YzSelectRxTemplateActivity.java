/*
 * Lets the user pick a prescription template or, when a patient id is given, a past prescription,
 * from tabs over a pager, then confirm. The choice is read from the static selectedTemplateId and
 * selectedRxId fields. On confirm, onConfirmClick either navigates to adding drugs from that
 * choice, when opened with keyFromRx set, or posts a selection event on EventBus. Either way the
 * page then closes.
 */
package com.jd.dh.app.ui.rx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.ui.prescription.template.ev.SelectRxEvent;
import com.jd.dh.app.ui.prescription.template.ev.SelectRxTpEvent;
import com.jd.dh.app.ui.rx.fragment.YzSelectRxHistoryFragment;
import com.jd.dh.app.ui.rx.fragment.YzSelectRxTemplateFragment;
import com.jd.dh.base.ui.activity.BaseActivity;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

/**
 * 选择处方模板或历史处方
 */
public class YzSelectRxTemplateActivity extends BaseActivity {

    /**
     * These are static, so every instance shares them and they outlive this activity. Any value
     * below zero means nothing is chosen.
     */
    public static long selectedTemplateId = -1;
    public static long selectedRxId = -1;

    public static final String KEY_CHINESE_HERBAL_TYPE = "chineseHerbalType";
    public static final String KEY_DRUG_STORE_ID = "drugStoreId";
    public static final String KEY_PATIENT_ID = "patientId";
    public static final String KEY_RX_ID = "rxId";
    public static final String KEY_FROM_RX = "keyFromRx";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int chineseHerbalType;
    private long drugStoreId;
    private long patientId;
    private long rxId;
    private boolean fromOpenRx = false;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tl_select_rx_tab_layout);
        viewPager = findViewById(R.id.vp_select_rx_pager);
        findViewById(R.id.iv_select_rx_back).setOnClickListener(view -> finish());
        findViewById(R.id.tv_confirm_add).setOnClickListener(view -> onConfirmClick());
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // Defaults are herbal type 1, store 0, patient -1 (no history tab), prescription 0, and
        // not opened from a prescription.
        chineseHerbalType = intent.getIntExtra(KEY_CHINESE_HERBAL_TYPE, 1);
        drugStoreId = intent.getLongExtra(KEY_DRUG_STORE_ID, 0L);
        patientId = intent.getLongExtra(KEY_PATIENT_ID, -1L);
        rxId = intent.getLongExtra(KEY_RX_ID, 0);
        fromOpenRx = intent.getBooleanExtra(KEY_FROM_RX, false);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 exists only when a patient id is present; position 0 is always the
                // template list.
                if (1 == position) {
                    return YzSelectRxHistoryFragment.newInstance(chineseHerbalType, patientId, drugStoreId);
                }
                return YzSelectRxTemplateFragment.newInstance(chineseHerbalType, drugStoreId);
            }

            @Override
            public int getCount() {
                // A missing or negative patient id leaves only the template page. The tab strip
                // below is then hidden, since a single tab has nothing to switch.
                return patientId < 0L ? 1 : 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return "处方模板";
                } else {
                    return "历史处方";
                }
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        if (patientId < 0L) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void onConfirmClick() {
        // If both ids are set, the template wins over the past prescription.
        if (selectedTemplateId >= 0) {
            if(fromOpenRx){
                Navigater.gotoAddDrugToRxByUsingTemplate(this,rxId,chineseHerbalType, drugStoreId,patientId,selectedTemplateId);
            }else{
                EventBus.getDefault().post(new SelectRxTpEvent(selectedTemplateId));
            }
            finish();
        } else if (selectedRxId >= 0) {
            if(fromOpenRx){
                Navigater.gotoAddDrugToRxByUsingHistoryRx(this, rxId, chineseHerbalType, drugStoreId, patientId, selectedRxId);
            }else{
                EventBus.getDefault().post(new SelectRxEvent(selectedRxId));
            }
            finish();
        } else {
            // Shown when neither a template nor a past prescription is selected; the page stays
            // open.
            ToastUtil.show("请选择一个处方模板");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_rx_template;
    }
}
