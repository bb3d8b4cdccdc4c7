/*
 * Loads one western drug's usage settings for a prescription, lets the doctor edit them, and
 * submits the edited record back through YZOpenRxRepository. initViews wires the fields and then
 * calls initData. Its response flows through bindData2View into getMedicalDetail, which fills the
 * screen and keeps the loaded record in mMedicalDetail, and into three builders that turn the
 * unit, frequency and route options into picker lists. That record is shared state: every text
 * watcher calls setBtnEnable, whose checkInputParam both validates the fields and copies them into
 * it, and picker choices write their codes into it directly. The submit button sends that same
 * object and, on a true result, sets a result code and posts ModifyRxEvent.
 */
package com.jd.dh.app.ui.rx.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.app.ui.prescription.template.ev.ModifyRxEvent;
import com.jd.dh.app.ui.rx.adapter.YzMedicalPropertyAdapter;
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalPropertyEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalUsageDetailEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalUsageDosageEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalUsageFrequencyEntity;
import com.jd.dh.app.ui.rx.adapter.entity.YzSingleMedicalUsageEntity;
import com.jd.dh.app.ui.view.YzWmUsageDialog;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.widgets.ContainsEmojiEditText;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.dh.base.ui.activity.BaseActivity;
import com.jd.dh.base.utils.StatusBarUtil;
import com.jd.dh.base.utils.ToastUtil;
import com.jd.dh.base.widget.TitleBuilder;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 西药调整用量
 *
 */

public class YzMedicalUsageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Picker type tags: showBottomLayer passes one to the dialog, and the item listener uses the
     * value it gets back to decide which field a tapped row updates.
     */
    public static final int MEDICAL_USAGE_UNIT_TYPE = 1;//用药单位
    public static final int MEDICAL_USAGE_FREQUENCY_TYPE = 2;//给药频率
    public static final int MEDICAL_USAGE_ADMIN_TYPE = 3;//用药方式

    private ConstraintLayout mTitleLayout;
    private TextView mMedicalName;//药品名字
    private TextView mMedicalSpec;//规格
    private EditText mMedicalDosage;//单次用药量
    private TextView mMedicalDosageUnit;//单次用药单位
    private FrameLayout mMedicalDosageUnitLayout;
    private TextView mMedicalFrequency;//给药频率
    private EditText mMedicalFrequencyOther;//其他
    private FrameLayout mMedicalFrequencyLayout;
    private TextView mMedicalAdministration;//用药方式
    private EditText mMedicalAdminOther;//其他
    private FrameLayout mMedicalAdminLayout;//用药方式
    private TextView mMedicalUsageDay;// 用药天数
    private EditText mMedicalUsageTime;
    private EditText mMedicalNum;//购买数量
    private ContainsEmojiEditText mMedicalAdditional;//备注
    private TextView mMedicalAdditionalNum;
    private TextView mMedicalNumUnit;//购买数量单位
    private ImageView mMedicalNumAdd;//添加数量
    private ImageView mMedicalNumReduce;//减少数量

    private TextView mMdecialUsageSubmit;//点击提交

    /**
     * Picker rows built from the loaded option lists. They stay null until the data arrives, and a
     * row's position here is the index that the matching *Selected field holds.
     */
    private List<YzMedicalPropertyEntity> mDosageAdmins;//用药方式
    private List<YzMedicalPropertyEntity> mDosageFrequencies;//用药频率
    private List<YzMedicalPropertyEntity> mDosageUnits;//用药单位

    /**
     * Index of the preselected row handed to the picker for each list. unitSelected starts at 0
     * while the other two start at -1, and each is updated when a loaded value matches or when the
     * user taps a row.
     */
    private int unitSelected;
    private int adminSelected = -1;  //用药方式
    private int frequencySelected = -1; //给药频率

    /**
     * Created on the first picker open and reused for all three lists; only its title and rows
     * change between opens.
     */
    private YzWmUsageDialog bottomDialog;

    /**
     * Prescription id from the intent, used for the fetch and carried in the ModifyRxEvent after a
     * successful submit.
     */
    private long rxId;//处方id
    /**
     * These codes and singleDosageUnit are copied from the loaded record only so the list builders
     * can find the preselected row; later picker choices update mMedicalDetail, not these fields.
     */
    private String drugUsageCode;//用药方式 code
    private String frequencyCode;//给药频率 code

    private String singleDosageUnit;//单次给药的单位
    /**
     * Read from the intent and copied into the loaded record before it is shown, so it goes out
     * with the submit.
     */
    private long diagId;
    private Dialog loadingDialog;

    /**
     * Serves both the initial usage fetch in initData and the submit call in medicalParamSubmit.
     */
    public YZOpenRxRepository mRepository = new YZOpenRxRepository();
    @Override
    public int getLayoutId() {
        return R.layout.activity_western_medical_usage;
    }

    @Override
    protected boolean useTransparentStatusBar() {
        return false;
    }

    /**
     * Looks up and wires each field, then loads data last, because initData's response writes into
     * views that must already have been found.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        initTitleBar();

        mMedicalName = (TextView) findViewById(R.id.wm_usage_name);
        mMedicalSpec = (TextView) findViewById(R.id.wm_usage_spec);
        mMedicalDosage = (EditText) findViewById(R.id.wm_usage_dosage_num);
        // Digits with one optional decimal point; setPoint below limits this to four integer
        // digits and two decimals, so "12.345" is cut to "12.34".
        mMedicalDosage.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mMedicalDosage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setPoint(editable, mMedicalDosage, 4, 2);
                setBtnEnable();
            }
        });

        mMedicalDosageUnit = (TextView) findViewById(R.id.wm_usage_dosage_unit);
        mMedicalDosageUnitLayout = (FrameLayout) findViewById(R.id.wm_usage_dosage_unit_layout);
        mMedicalDosageUnitLayout.setOnClickListener(this::onClick);

        mMedicalFrequency = (TextView) findViewById(R.id.wm_usage_frequency);
        mMedicalFrequencyOther = (EditText) findViewById(R.id.wm_usage_frequency_other);
        mMedicalFrequencyOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtnEnable();
            }
        });

        mMedicalFrequencyLayout = (FrameLayout) findViewById(R.id.wm_usage_frequency_layout);
        mMedicalFrequencyLayout.setOnClickListener(this::onClick);

        mMedicalAdministration = (TextView) findViewById(R.id.wm_usage_administration);
        mMedicalAdminOther = (EditText) findViewById(R.id.wm_usage_administration_other);
        mMedicalAdminOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtnEnable();
            }
        });
        mMedicalAdminLayout = (FrameLayout) findViewById(R.id.wm_usage_administration_layout);
        mMedicalAdminLayout.setOnClickListener(this::onClick);

        mMedicalUsageDay = (TextView) findViewById(R.id.wm_usage_time_day);
        mMedicalUsageTime = (EditText) findViewById(R.id.wm_usage_time);
        // Digits only, so setPoint(…, 2, 1) never sees a point here and simply caps the days at
        // two digits, 0 to 99.
        mMedicalUsageTime.setInputType(InputType.TYPE_CLASS_NUMBER);
        mMedicalUsageTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setPoint(editable, mMedicalUsageTime, 2, 1);
                setBtnEnable();
            }
        });

        mMedicalNum = (EditText) findViewById(R.id.wm_usage_num);
        mMedicalNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        mMedicalNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Button states are computed from the text before setPoint trims it. If the trim
                // changes the text, the replace re-enters this watcher and the states are
                // recomputed from the trimmed value.
                String TextNum = editable.toString();
                if (!TextUtils.isEmpty(TextNum)) {
                    int Num = Integer.parseInt(TextNum);
                    // Keeps the stepper inside 1 to 99, the same bounds setMedicalNum clamps to.
                    mMedicalNumAdd.setEnabled(Num < 99);
                    mMedicalNumReduce.setEnabled(Num > 1);
                }
                setPoint(editable, mMedicalNum, 2, 1);
                setBtnEnable();
            }
        });
        mMedicalNumAdd = (ImageView) findViewById(R.id.wm_usage_num_add);
        mMedicalNumAdd.setOnClickListener(this::onClick);
        mMedicalNumReduce = (ImageView) findViewById(R.id.wm_usage_num_reduce);
        mMedicalNumReduce.setOnClickListener(this::onClick);

        mMedicalNumUnit = (TextView) findViewById(R.id.wm_usage_num_unit);//单位显示

        mMedicalAdditional = (ContainsEmojiEditText) findViewById(R.id.wm_usage_additional);
        mMedicalAdditionalNum = (TextView) findViewById(R.id.wm_usage_remark_text_count);
        mMdecialUsageSubmit = (TextView) findViewById(R.id.wm_usage_submit_btn);
        mMdecialUsageSubmit.setOnClickListener(this::onClick);
        showDrugRemark();
        initData();
    }

    /**
     * 西药备注，输入内容记数
     */
    private void showDrugRemark() {
        // Shows the current remark length over 100, so 37 characters reads "37/100".
        mMedicalAdditional.addAfterTextChangeListener(new ContainsEmojiEditText.OnAfterTextChangeListener() {
            @Override
            public void afterTextChange(String content) {
                if (mMedicalAdditionalNum != null) {
                    int contentSize = content.length();
                    mMedicalAdditionalNum.setText(contentSize + "/" + 100);
                }
            }
        });
    }

    /**
     * Trims a numeric field in place to at most interger digits before the point and decimal
     * digits after it. Without a point the length filter allows interger + 1 characters so a point
     * can still be typed, and any extra digit is cut; with a point the filter allows interger +
     * decimal + 1. A lone "." becomes "0.", and a leading zero followed by another digit collapses
     * the text to "0", so "05" becomes "0" while "0.5" is kept. Each replace edits the Editable
     * being watched, which calls the watcher again with the trimmed text.
     */
    private void setPoint(Editable s, EditText editText, int interger, int decimal) {
        String temp = s.toString();
        if (temp.contains(".")) {
            if (interger > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(interger + decimal + 1)});
            }
            // Counts digits after the point: for "1.234" with decimal 2 this is 5 - 1 - 1 = 3, so
            // the text is cut to substring(0, 1 + 2 + 1) = "1.23".
            if (temp.length() - 1 - temp.indexOf(".") > decimal) {
                temp = temp.substring(0, temp.indexOf(".") + decimal + 1);
                s.replace(0, s.length(), temp.trim());
            }
        } else {
            if (interger > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(interger + 1)});
                if (temp.length() > interger) {
                    temp = temp.substring(0, interger);
                    s.replace(0, s.length(), temp.trim());
                }
            }
        }
        if (temp.trim().equals(".")) {
            temp = "0" + temp;
            s.replace(0, s.length(), temp.trim());
        }
        if (temp.startsWith("0") && temp.trim().length() > 1 && !temp.substring(1, 2).equals(".")) {
            s.replace(0, s.length(), "0");
        }

    }

    /**
     * 同步按钮可用性
     */
    private void setBtnEnable() {
        // checkInputParam also copies the fields into mMedicalDetail, so every call through here
        // keeps the record in step with the screen, not just the button.
        if (mMdecialUsageSubmit != null) {
            mMdecialUsageSubmit.setEnabled(checkInputParam());
        }
    }


    private void initData() {
        final Intent intent = getIntent();
        if (intent == null && mRepository == null) {
            return;
        }
        // Missing extras fall back to -1, and that value is still sent in the fetch.
        rxId = intent.getLongExtra("rxId", -1);
        long drugId = intent.getLongExtra("drugId", -1);
        diagId = intent.getLongExtra("diagId", -1);

        // The loading dialog is dismissed on both the data path and the error path of the
        // subscriber.
        showLoadingDialog();
        mRepository.getSingleMedicalUsage(rxId, drugId).subscribe(new YzDefaultErrorHandlerSubscriber<YzSingleMedicalUsageEntity>() {
            @Override
            public void onNext(YzSingleMedicalUsageEntity result) {
                dismissLoadingDialog();
                if (result == null) {
                    return;
                }
                bindData2View(result, diagId);
            }

            @Override
            public void onErrorCompleted() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Reuses one dialog instance across calls and does nothing once the activity is finishing.
     */
    private void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.CustomProgressDialog);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(R.layout.dialog_custom_load);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Dismisses the dialog only when it is showing and the activity is not finishing.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    private void initTitleBar() {
        //初始化一个Fragment 标题栏 titleLayout 用于处理沉浸式 状态栏 后续流程可以直接使用。
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        mTitleLayout = (ConstraintLayout) findViewById(com.jd.tfy.R.id.rl_titlebar);
        // Pushes the title bar down by the status bar height so it sits below the translucent
        // status bar set above. The cast assumes the bar's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context());
        mTitleLayout.setLayoutParams(layoutParams);
        //初始化返回按钮和标题
        new TitleBuilder(this).setTitleText("调整用法用量")
                .setTitleTextColor(this, R.color.white)
                .setTitleBgRes(getResources().getColor(R.color.transparent))
                .setLeftImage(R.drawable.common_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * 数据填充到页面
     *
     * @param result  数据
     * @param diagId
     */
    private void bindData2View(YzSingleMedicalUsageEntity result, long diagId) {
        if(result == null) {
            return;
        }
        // getMedicalDetail must run before the list builders, because it sets singleDosageUnit,
        // frequencyCode and drugUsageCode, which the builders compare against to pick the
        // preselected rows; in the other order the selections keep their defaults. diagId is
        // written into the record first so it is submitted with it. If singleAddDrugParam is null,
        // mMedicalDetail stays null and both validation and submit stop early.
        if(result.singleAddDrugParam != null) {
            result.singleAddDrugParam.diagId = diagId;
            getMedicalDetail(result.singleAddDrugParam);
        }
        if(result.drugUsageList != null) {
            mDosageAdmins = getDrugUsageList(result.drugUsageList);
        }
        if(result.frequencyList != null) {
            mDosageFrequencies = getFrequencyList(result.frequencyList);
        }
        if(result.singleUseUnit != null) {
            mDosageUnits = getUnitList(result.singleUseUnit);
        }
    }

    /**
     * The record being edited. It is the same object as the response's singleAddDrugParam, is
     * changed in place by checkInputParam and the pickers, and is sent as it stands by
     * medicalParamSubmit.
     */
    YzMedicalUsageDetailEntity mMedicalDetail;

    /**
     * M端药品用法用量的回显
     *
     * @param entity
     */
    private void getMedicalDetail(YzMedicalUsageDetailEntity entity) {
        String strUnit;
        // Assigned before any field is filled, so the watchers fired by the setText calls below
        // already validate against this record and write into it.
        mMedicalDetail = entity;
        mMedicalName.setText(entity.drugName);
        mMedicalSpec.setText(getString(R.string.wm_rx_spec, entity.specification));

        mMedicalDosage.setText(entity.perDosage);
        // Unit label with a "/次" suffix, so a unit of "mg" shows as "mg/次".
        strUnit = entity.useUnit + "/次";
        mMedicalDosageUnit.setText(strUnit);
        singleDosageUnit = entity.useUnit;

        // An empty code shows a placeholder in the lighter colour. Code "9" is the "其他" choice,
        // whose free text goes into the extra field shown beneath it; any other code shows its
        // name and hides and clears that field.
        if (TextUtils.isEmpty(entity.frequencyCode)) {
            mMedicalFrequency.setText("请输入给药频率");
            mMedicalFrequency.setTextColor(Color.parseColor("#FFCEB894"));
            mMedicalFrequencyOther.setText("");
            mMedicalFrequencyOther.setVisibility(View.GONE);
        } else {
            mMedicalFrequency.setTextColor(Color.parseColor("#FF262626"));
            boolean isOtherFrequency = TextUtils.equals(entity.frequencyCode, "9");
            if (isOtherFrequency) {//给药频率其它
                mMedicalFrequency.setText("其他");
                mMedicalFrequencyOther.setText(entity.frequency);
                mMedicalFrequencyOther.setVisibility(View.VISIBLE);
            } else {
                mMedicalFrequency.setText(entity.frequency);
                mMedicalFrequencyOther.setText("");
                mMedicalFrequencyOther.setVisibility(View.GONE);
            }
        }
        frequencyCode = entity.frequencyCode;
        if (TextUtils.isEmpty(entity.drugUsageCode)) {
            mMedicalAdministration.setText("请输入给药途径");
            mMedicalAdministration.setTextColor(Color.parseColor("#FFCEB894"));
            mMedicalAdminOther.setText("");
            mMedicalAdminOther.setVisibility(View.GONE);
        } else {
            mMedicalAdministration.setTextColor(Color.parseColor("#FF262626"));
            boolean isOtherUsage = TextUtils.equals(entity.drugUsageCode, "9");
            if (isOtherUsage) {//给药方式是 其它
                mMedicalAdministration.setText("其他");
                mMedicalAdminOther.setText(entity.drugUsage);
                mMedicalAdminOther.setVisibility(View.VISIBLE);
            } else {
                mMedicalAdministration.setText(entity.drugUsage);
                mMedicalAdminOther.setText("");
                mMedicalAdminOther.setVisibility(View.GONE);
            }
        }
        drugUsageCode = entity.drugUsageCode;
        // A zero day count is shown as an empty field, which keeps checkInputParam failing until
        // days are entered.
        String days = entity.days != 0 ? String.valueOf(entity.days) : "";
        mMedicalUsageTime.setText(days);

        mMedicalNumUnit.setText(entity.packageUnit);
        mMedicalAdditional.setText(entity.remark);
        // A non-positive amount is shown as 1; at 1 the minus button is disabled, and at 99 or
        // more the plus button is.
        int drugAmount = entity.drugAmount > 0 ? entity.drugAmount : 1;
        mMedicalNum.setText(String.valueOf(drugAmount));
        if (drugAmount <= 1) {
            mMedicalNumReduce.setEnabled(false);
        }
        if (drugAmount >= 99) {
            mMedicalNumAdd.setEnabled(false);
        }
    }

    /**
     * Turns the unit strings into picker rows, skipping blank ones, and records the row matching
     * the loaded unit as unitSelected; with no match, unitSelected keeps its previous value.
     */
    private List<YzMedicalPropertyEntity> getUnitList(List<String> entity) {
        int len = entity.size();
        List<YzMedicalPropertyEntity> property = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            String u = entity.get(i);
            if (!TextUtils.isEmpty(u)) {
                YzMedicalPropertyEntity propertyEntity = new YzMedicalPropertyEntity();
                propertyEntity.name = u;
                // The stored index is the position in the filtered list, counted after blank
                // entries are skipped.
                if(TextUtils.equals(u, singleDosageUnit)){
                    unitSelected = property.size();
                }
                property.add(propertyEntity);
            }
        }
        return property;
    }

    /**
     * Follows the same pattern as getUnitList for frequencies: null entries are skipped, and a row
     * whose code equals frequencyCode becomes frequencySelected. For entries [code "1", null, code
     * "9"] with frequencyCode "9", the result has two rows and frequencySelected is 1.
     */
    private List<YzMedicalPropertyEntity> getFrequencyList(List<YzMedicalUsageFrequencyEntity> entity) {
        int len = entity.size();
        List<YzMedicalPropertyEntity> property = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            YzMedicalUsageFrequencyEntity u = entity.get(i);
            if (u != null) {
                YzMedicalPropertyEntity propertyEntity = new YzMedicalPropertyEntity();
                propertyEntity.code = u.code;
                propertyEntity.name = u.name;
                // TextUtils.equals treats two nulls as equal, so a row with a null code matches
                // when no code was loaded; if several rows match, the last one wins.
                if (TextUtils.equals(u.code, frequencyCode)) {
                    frequencySelected = property.size();
                }
                property.add(propertyEntity);
            }
        }
        return property;
    }

    /**
     * Builds the route rows the same way, setting adminSelected from drugUsageCode.
     */
    private List<YzMedicalPropertyEntity> getDrugUsageList(List<YzMedicalUsageDosageEntity> entity) {
        int len = entity.size();
        List<YzMedicalPropertyEntity> property = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            YzMedicalUsageDosageEntity u = entity.get(i);
            if (u != null) {
                YzMedicalPropertyEntity propertyEntity = new YzMedicalPropertyEntity();
                propertyEntity.code = u.code;
                propertyEntity.name = u.name;
                if (TextUtils.equals(u.code, drugUsageCode)) {
                    adminSelected = property.size();
                }
                property.add(propertyEntity);
            }
        }
        return property;
    }

    /**
     * Steps the amount by one within 1 to 99: "99" plus stays 99, "1" minus stays 1, and an empty
     * field becomes 1 in either direction.
     */
    private void setMedicalNum(boolean isAddNum) {
        if (mMedicalNum != null && mMedicalNum.getText() != null) {
            String num = mMedicalNum.getText().toString();
            int iNum = 1;
            if (TextUtils.isEmpty(num)) {
                iNum = 1;
            } else {
                iNum = Integer.parseInt(num);
                if (isAddNum) {
                    iNum = (iNum < 99) ? iNum + 1 : 99;
                } else {
                    iNum = (iNum > 1) ? iNum - 1 : 1;
                }
            }
            // Setting the text fires the amount watcher, which updates both stepper buttons and
            // the submit state.
            mMedicalNum.setText(String.valueOf(iNum));
            if (!TextUtils.isEmpty(mMedicalNum.getText()) && !TextUtils.isEmpty(mMedicalNum.getText().toString())) {
                //将光标定位在最后 位置
                mMedicalNum.setSelection(mMedicalNum.getText().toString().length());
            }
        }
    }

    /**
     * Opens the shared picker with a title, rows, type tag and preselected index. The dialog and
     * its listener are built once, so the listener routes by the type it receives rather than by
     * anything captured at creation.
     */
    private void showBottomLayer(String title, List<YzMedicalPropertyEntity> data, int type, int index) {
        if (bottomDialog == null) {
            bottomDialog = new YzWmUsageDialog(this);
            bottomDialog.setOnItemClickListener(new YzMedicalPropertyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, int type) {
                    if (type == MEDICAL_USAGE_UNIT_TYPE) { //用药单位 单次用药单位
                        // Storing the tapped position makes the next opening of that list
                        // preselect it.
                        unitSelected = position;
                        setUsageUnit(position);
                    } else if (type == MEDICAL_USAGE_FREQUENCY_TYPE) {//用药 频率
                        frequencySelected = position;
                        setUsageFrequency(position);
                    } else if (type == MEDICAL_USAGE_ADMIN_TYPE) {//给药方式
                        adminSelected = position;
                        setDrugUsage(position);
                    }
                    bottomDialog.dismiss();
                }
            });
        }
        // Each call replaces the dialog's title and rows, so it always shows the list just asked
        // for.
        bottomDialog.setTitleName(title);
        bottomDialog.setNewData(data, type, index);
        bottomDialog.show();
    }

    /**
     * 单次用药用量单位选择
     *
     * @param position
     */
    private void setUsageUnit(int position) {

        // Writes the chosen unit into the record. The unit is not part of checkInputParam, so the
        // button state is not refreshed here.
        if (mDosageUnits != null) {
            YzMedicalPropertyEntity entity = mDosageUnits.get(position);
            mMedicalDetail.useUnit = entity.name;
            mMedicalDosageUnit.setText(entity.name + "/次");
        }
    }

    /**
     * 给药频率
     *
     * @param position
     */
    private void setUsageFrequency(int position) {
        if (mDosageFrequencies != null) {
            YzMedicalPropertyEntity propertyEntity = mDosageFrequencies.get(position);
            mMedicalDetail.frequencyCode = propertyEntity.code;
            mMedicalFrequency.setText(propertyEntity.name);
            mMedicalFrequency.setTextColor(Color.parseColor("#FF262626"));
            setBtnEnable();//设置提交按钮
            // The "其他" field is only shown or hidden, not cleared; checkInputParam reads it only
            // while the label reads "其他".
            if (TextUtils.equals(propertyEntity.code, "9")) {
                mMedicalFrequencyOther.setVisibility(View.VISIBLE);
            } else {
                mMedicalFrequencyOther.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 用药方式
     *
     * @param position
     */
    private void setDrugUsage(int position) {
        if (mDosageAdmins != null) {
            YzMedicalPropertyEntity item = mDosageAdmins.get(position);
            // Works like setUsageFrequency for the route: the code goes into the record, the label
            // is updated, and code "9" shows the extra field.
            mMedicalDetail.drugUsageCode = item.code;
            mMedicalAdministration.setText(item.name);
            mMedicalAdministration.setTextColor(Color.parseColor("#FF262626"));
            setBtnEnable();//设置提交按钮
            if (TextUtils.equals(item.code, "9")) {
                mMedicalAdminOther.setVisibility(View.VISIBLE);
            } else {
                mMedicalAdminOther.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Validates the fields in screen order and copies each one into mMedicalDetail as soon as it
     * passes, so a failed check still leaves the earlier fields updated. For dosage "2.5", a
     * chosen frequency and no route, perDosage and frequency are written and false is returned
     * before days or amount are read.
     */
    private boolean checkInputParam() {
        boolean isChecked = false;
        String text = mMedicalDosage.getText().toString();
        if (TextUtils.isEmpty(text) || mMedicalDetail == null) {
            return isChecked;
        }
        // mMedicalDetail stays null until the data has loaded, and watchers may fire before
        // then.
        mMedicalDetail.perDosage = text;
        ///给药频率
        if (TextUtils.isEmpty(mMedicalDetail.frequencyCode)) {
            return isChecked;
        }
        text = mMedicalFrequency.getText().toString();
        // The "其他" test is made on the label text, so a chosen "other" row takes its value from
        // the free-text field, and an empty one fails the check.
        String value = TextUtils.equals(text, "其他") ? mMedicalFrequencyOther.getText().toString() : text;
        if (TextUtils.isEmpty(value)) {
            return isChecked;
        }
        mMedicalDetail.frequency = value;
        //给药途径
        if (TextUtils.isEmpty(mMedicalDetail.drugUsageCode)) {
            return isChecked;
        }
        text = mMedicalAdministration.getText().toString();
        value = TextUtils.equals(text, "其他") ? mMedicalAdminOther.getText().toString() : text;
        if (TextUtils.isEmpty(value)) {
            return isChecked;
        }
        mMedicalDetail.drugUsage = value;
        //用药天数
        text = mMedicalUsageTime.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return isChecked;
        }
        // The days field holds at most two digits after setPoint, so this is 0 to 99; the 40-day
        // limit is checked only at submit.
        mMedicalDetail.days = Integer.parseInt(text);
        //购买数量
        text = mMedicalNum.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return isChecked;
        }
        // The amount is 0 to 99 here: the stepper keeps it at 1 or more, but typed text can still
        // be "0".
        mMedicalDetail.drugAmount = Integer.parseInt(text);

        return true;
    }

    /**
     * 检查用药天数，不能大于多少天
     * @return
     */
    private boolean isCheckSubmit() {
        // Parses without an empty check. setBtnEnable turns the submit button on only after
        // checkInputParam has found the days field non-empty. With 41 days the toast shows and
        // false is returned; 40 passes.
        String days = mMedicalUsageTime.getText().toString();
        int iDays = Integer.parseInt(days);
        if (iDays > 40) { //大于40天，不能再提交
            ToastUtil.show("用药天数不能超过40天！");
            return false;
        }
        return true;
    }

    private void medicalParamSubmit() {
        // Taps that isFastDoubleClick reports as a fast repeat are dropped, so the record is not
        // submitted twice.
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }

        if (mMedicalDetail == null) {
            return;
        }

        if (!isCheckSubmit()) { // 检查用药天数
            return;
        }
        // The remark is copied only here, not in checkInputParam, so it never affects the button
        // state.
        mMedicalDetail.remark = mMedicalAdditional.getText().toString();
        // No loading dialog is shown for the submit. A false result shows a failure toast and the
        // screen stays open, and the error callback does nothing further here.
        mRepository.medicalUsageSubmit(mMedicalDetail).subscribe(new YzDefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                if (result) {
                    ToastUtil.show("药品添加成功");

                    if (!isFinishing()) {
                        // Sets result code 2000 for the caller and posts ModifyRxEvent with rxId
                        // on the default EventBus before closing.
                        setResult(2000);
                        EventBus.getDefault().post(new ModifyRxEvent(rxId));
                        finish();
                    }
                } else {
                    ToastUtil.show("药品添加失败");
                }
            }

            @Override
            public void onErrorCompleted() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Routes clicks by view id. The three picker rows open the shared dialog with their
        // current list and selected index, which are still null and the initial index if the data
        // has not loaded yet.
        int id = v.getId();
        if (id == R.id.wm_usage_num_add) {
            setMedicalNum(true);
        } else if (id == R.id.wm_usage_num_reduce) {
            setMedicalNum(false);
        } else if (id == R.id.wm_usage_dosage_unit_layout) {
            showBottomLayer("单次药量", mDosageUnits, MEDICAL_USAGE_UNIT_TYPE, unitSelected);
        } else if (id == R.id.wm_usage_frequency_layout) {
            showBottomLayer("给药频率", mDosageFrequencies, MEDICAL_USAGE_FREQUENCY_TYPE, frequencySelected);
        } else if (id == R.id.wm_usage_administration_layout) {
            showBottomLayer("给药途径", mDosageAdmins, MEDICAL_USAGE_ADMIN_TYPE, adminSelected);
        } else if (id == R.id.wm_usage_submit_btn) {
            medicalParamSubmit();
        }
    }
}
