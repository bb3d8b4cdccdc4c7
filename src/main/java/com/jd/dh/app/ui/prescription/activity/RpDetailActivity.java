/*
 * Edits one drug line of a prescription: amount, single dose, days, and a route, usage and
 * frequency picked from server options or typed under "其他". A starter puts the prescription id,
 * the drug id and, for an edit, the existing line as JSON into the intent. init reads them, and
 * loadMedicine fetches the drug detail; renderMedicine then builds three radio tables prefilled
 * from the line on file. The table listeners record each checked text. onAddOrupdate validates the
 * inputs and sends an add or an update, and on a true reply notifies PrescriptionManager and
 * finishes.
 */
package com.jd.dh.app.ui.prescription.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.OpenRpRepository;
import com.jd.dh.app.api.RxRepository;
import com.jd.dh.app.api.prescription.OpenRpEntity;
import com.jd.dh.app.api.prescription.RpEntity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.prescription.common.PrescriptionManager;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.ToggleButtonGroupTableLayout;
import com.jd.yz.R;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * @desc 药品用法用量页面：设置一味药的开药量、单次用量、用药天数、给药途径、用法和频次，添加或更新到处方
 */
public class RpDetailActivity extends BaseWhiteToolbarActivity {

    /**
     * Intent extra keys shared by the starters and init; both ids default to -1 when absent.
     */
    private static final String REQ_PARAM_MEDICINE_ID = "REQ_KEY_MEDICINE_ID";
    private static final String REQ_PARAM_RX_ID = "REQ_KEY_RX_ID";
    /**
     * The drug line being edited, as JSON. Absent when a new drug is added.
     */
    private static final String REQ_PARAM_RP = "REQ_KEY_RP";

    /**
     * The last option of every table; picking it asks for free text.
     */
    private static final String OPTION_OTHER = "其他";
    /**
     * Buttons per TableRow in fillTable; five options plus "其他" make six buttons, laid out as 4
     * then 2.
     */
    private static final int OPTIONS_PER_ROW = 4;

    /**
     * Set by the controller component in init, before loadMedicine first uses openRpRepository.
     */
    @Inject
    OpenRpRepository openRpRepository;
    @Inject
    RxRepository rxRepository;

    @BindView(R.id.rp_detail_name)
    TextView rpTitle;
    @BindView(R.id.rp_detail_type)
    TextView rpType;
    @BindView(R.id.rp_detail_pack_unit)
    TextView rpPackUnit;
    @BindView(R.id.rp_detail_use_unit)
    TextView rpUseUnit;
    /**
     * Amount and day count are read through parseInt, so blank or non-numeric text counts as 0 and
     * fails validation.
     */
    @BindView(R.id.rp_detail_use_pack_unit)
    EditText rpPackEt;
    /**
     * The single dose is kept as trimmed text rather than a number; only emptiness is checked.
     */
    @BindView(R.id.rp_detail_use_use_unit)
    EditText rpUseEt;
    @BindView(R.id.rp_detail_use_days)
    EditText rpUseDays;
    @BindView(R.id.rp_detail_path_table)
    ToggleButtonGroupTableLayout path;
    @BindView(R.id.rp_detail_path_other_et)
    EditText pathOther;
    @BindView(R.id.rp_detail_usage_table)
    ToggleButtonGroupTableLayout usage;
    @BindView(R.id.rp_detail_usage_other_et)
    EditText usageOther;
    @BindView(R.id.rp_detail_frequency_table)
    ToggleButtonGroupTableLayout frequency;
    @BindView(R.id.rp_detail_frequency_other_et)
    EditText frequencyOther;
    @BindView(R.id.rp_detail_add_or_update)
    Button postBtn;
    /**
     * Rows holding the free-text fields, shown only while "其他" is checked in the matching table.
     */
    @BindView(R.id.rp_detail_path_other)
    View otherPathView;
    @BindView(R.id.rp_detail_usage_other)
    View otherUsageView;
    @BindView(R.id.rp_detail_frequency_other)
    View otherFrequencyView;

    /**
     * Both come from the intent, are written into the saved RpEntity, and are -1 when the extra is
     * missing.
     */
    private long rxId;
    private long medicineId;
    /**
     * null while a new drug is being added.
     */
    private RpEntity editRp;
    /**
     * Drug detail from loadMedicine; it stays null if that request fails, which leaves the save
     * button disabled and onAddOrupdate returning early.
     */
    private OpenRpEntity medicine;

    /**
     * Text of the option last checked in each table, or null until one is; a null value fails
     * validation on save.
     */
    private String checkedPath;
    private String checkedUsage;
    private String checkedFrequency;

    /**
     * 从药品搜索进入：新增药品。The result is forwarded to the screen that started the search,
     * because the search screen finishes right after this call.
     */
    public static void toRpDetailActivity(Activity activity, long medicineId, long rxId) {
        Intent intent = new Intent(activity, RpDetailActivity.class);
        intent.putExtra(REQ_PARAM_MEDICINE_ID, medicineId);
        intent.putExtra(REQ_PARAM_RX_ID, rxId);
        // Android refuses FLAG_ACTIVITY_FORWARD_RESULT on a start that itself requests a result,
        // so this uses plain startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
    }

    /**
     * 编辑处方中已有的药品
     */
    public static void toRpDetailActivityForResult(Activity activity, RpEntity rp, long rxId, int requestCode) {
        Intent intent = new Intent(activity, RpDetailActivity.class);
        intent.putExtra(REQ_PARAM_MEDICINE_ID, rp.drugId);
        intent.putExtra(REQ_PARAM_RX_ID, rxId);
        // The line travels as Gson JSON and init parses it back into a new RpEntity held in
        // editRp.
        intent.putExtra(REQ_PARAM_RP, new Gson().toJson(rp));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_rp_detail;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Views must be bound and repositories injected before loadMedicine, which uses
        // openRpRepository and writes into the views.
        ButterKnife.bind(this);
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule()).inject(this);
        Intent intent = getIntent();
        rxId = intent.getLongExtra(REQ_PARAM_RX_ID, -1);
        medicineId = intent.getLongExtra(REQ_PARAM_MEDICINE_ID, -1);
        String rpJson = intent.getStringExtra(REQ_PARAM_RP);
        // A missing or empty extra means a new drug and leaves editRp null; that choice drives the
        // button label here and addRp versus updateRp on save.
        if (!TextUtils.isEmpty(rpJson)) {
            editRp = new Gson().fromJson(rpJson, RpEntity.class);
        }
        postBtn.setText(editRp == null ? "添加" : "更新");
        // Disabled until the drug detail arrives, so a save never runs without medicine.
        postBtn.setEnabled(false);
        // Listeners are set before loadMedicine fills the tables.
        initTableListeners();
        loadMedicine();
    }

    private void initTableListeners() {
        path.setOnChildItemCheckedListener(new ToggleButtonGroupTableLayout.OnChildItemCheckedListener() {
            @Override
            public void onChecked(RadioButton radioButton) {
                checkedPath = radioButton.getText().toString();
                otherPathView.setVisibility(OPTION_OTHER.equals(checkedPath) ? View.VISIBLE : View.GONE);
            }
        });
        usage.setOnChildItemCheckedListener(new ToggleButtonGroupTableLayout.OnChildItemCheckedListener() {
            @Override
            public void onChecked(RadioButton radioButton) {
                checkedUsage = radioButton.getText().toString();
                otherUsageView.setVisibility(OPTION_OTHER.equals(checkedUsage) ? View.VISIBLE : View.GONE);
            }
        });
        frequency.setOnChildItemCheckedListener(new ToggleButtonGroupTableLayout.OnChildItemCheckedListener() {
            @Override
            public void onChecked(RadioButton radioButton) {
                checkedFrequency = radioButton.getText().toString();
                otherFrequencyView.setVisibility(OPTION_OTHER.equals(checkedFrequency) ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadMedicine() {
        // The loading dialog is dismissed on both success and error.
        showLoading(getString(R.string.app_loading));
        managerSubscription(openRpRepository.getMedicineDetail(rxId, medicineId)
                .subscribe(new DefaultErrorHandlerSubscriber<OpenRpEntity>() {
                    @Override
                    public void onNext(OpenRpEntity openRpEntity) {
                        dismissLoading();
                        medicine = openRpEntity;
                        renderMedicine();
                        // Only a successful load enables saving; after an error the button stays
                        // disabled.
                        postBtn.setEnabled(true);
                    }

                    @Override
                    public void onErrorCompleted() {
                        dismissLoading();
                    }
                }));
    }

    private void renderMedicine() {
        rpTitle.setText(medicine.drugName);
        rpType.setText(medicine.specification);
        rpPackUnit.setText(medicine.packageUnit);
        rpUseUnit.setText(medicine.useUnit);
        // Editing starts from the values on file; a value not among the options goes to "其他".
        String initPath = editRp == null ? null : editRp.path;
        String initUsage = editRp == null ? null : editRp.usage;
        String initFrequency = editRp == null ? null : editRp.frequency;
        // Each table is rebuilt from this drug's list; for a new drug the init value is null, so
        // nothing is prechecked.
        fillTable(path, medicine.pathList, initPath, pathOther);
        fillTable(usage, medicine.usageList, initUsage, usageOther);
        fillTable(frequency, medicine.frequencyList, initFrequency, frequencyOther);
        if (editRp != null) {
            // A stored amount or day count of 0 or less is shown as an empty field rather than
            // "0".
            rpPackEt.setText(editRp.drugAmount > 0 ? String.valueOf(editRp.drugAmount) : "");
            rpUseEt.setText(editRp.perDosage);
            rpUseDays.setText(editRp.days > 0 ? String.valueOf(editRp.days) : "");
        }
    }

    /**
     * Adds the options row by row, then "其他", and checks the one equal to initValue.
     */
    private void fillTable(ToggleButtonGroupTableLayout table, @Nullable List<String> options,
                           @Nullable String initValue, EditText otherEt) {
        // Cleared first, so a repeated call replaces the options instead of appending to them.
        table.removeAllViews();
        TableRow row = null;
        RadioButton toCheck = null;
        // A null list counts as empty: the loop then runs once and the table holds only "其他".
        int count = options == null ? 0 : options.size();
        // The bound is inclusive, and the extra pass at i == count adds "其他". A new TableRow
        // starts at every multiple of OPTIONS_PER_ROW, and i = 0 always starts one, so row is set
        // before it is used.
        for (int i = 0; i <= count; i++) {
            if (i % OPTIONS_PER_ROW == 0) {
                row = new TableRow(this);
                table.addView(row);
            }
            String text = i < count ? options.get(i) : OPTION_OTHER;
            RadioButton button = new RadioButton(this);
            button.setText(text);
            button.setTextSize(14);
            row.addView(button);
            // A button equal to initValue wins; failing that, "其他" is picked on the last pass.
            // Example: options 口服 and 外用 with initValue 舌下 match nothing at i = 0 or 1, so "其他" is
            // picked at i = 2 and 舌下 is written into the free-text field. An empty initValue
            // checks nothing.
            if (!TextUtils.isEmpty(initValue) && (text.equals(initValue) || (i == count && toCheck == null))) {
                toCheck = button;
            }
        }
        if (toCheck != null) {
            table.onClick(toCheck);
            if (OPTION_OTHER.equals(toCheck.getText().toString())) {
                otherEt.setText(initValue);
            }
        }
    }

    @OnClick(R.id.rp_detail_add_or_update)
    void onAddOrupdate() {
        // Returns early when the drug detail has not loaded.
        if (medicine == null) {
            return;
        }
        // parseInt yields 0 for blank, non-numeric or out-of-range text such as "2.5" or
        // "99999999999", so such input fails the check below.
        int amount = parseInt(rpPackEt.getText().toString());
        String perDosage = rpUseEt.getText().toString().trim();
        int days = parseInt(rpUseDays.getText().toString());
        String pathValue = pickedValue(checkedPath, pathOther);
        String usageValue = pickedValue(checkedUsage, usageOther);
        String frequencyValue = pickedValue(checkedFrequency, frequencyOther);
        // All six inputs are required; a single toast covers any missing or invalid field, and
        // nothing is sent.
        if (amount <= 0 || TextUtils.isEmpty(perDosage) || days <= 0
                || TextUtils.isEmpty(pathValue) || TextUtils.isEmpty(usageValue) || TextUtils.isEmpty(frequencyValue)) {
            ToastUtils.show(getApplicationContext(), R.string.app_alert_drug_no_complete);
            return;
        }
        // An edit updates the parsed editRp in place and keeps its other fields; a new drug starts
        // from an empty RpEntity.
        RpEntity rp = editRp != null ? editRp : new RpEntity();
        rp.rxId = rxId;
        rp.drugId = medicineId;
        // Name, specification and units come from the freshly loaded medicine, not from the old
        // line.
        rp.drugName = medicine.drugName;
        rp.specification = medicine.specification;
        rp.packageUnit = medicine.packageUnit;
        rp.useUnit = medicine.useUnit;
        rp.drugAmount = amount;
        rp.perDosage = perDosage;
        rp.days = days;
        rp.path = pathValue;
        rp.usage = usageValue;
        rp.frequency = frequencyValue;
        // The presence of editRp picks the request again: updateRp for an edit, addRp for a new
        // drug.
        Observable<Boolean> request = editRp != null ? rxRepository.updateRp(rp) : rxRepository.addRp(rp);
        showLoading(getString(R.string.app_loading));
        managerSubscription(request.subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                dismissLoading();
                // Only an explicit true closes the screen; false or null just dismisses the
                // loading dialog and leaves the form as it was.
                if (Boolean.TRUE.equals(success)) {
                    setResult(Activity.RESULT_OK);
                    // onRpSaved calls whichever add or edit listener PrescriptionManager holds and
                    // then clears both.
                    PrescriptionManager.getInstance().onRpSaved();
                    finish();
                }
            }

            @Override
            public void onErrorCompleted() {
                dismissLoading();
            }
        }));
    }

    /**
     * The checked option, or the typed text when "其他" is checked; null when nothing is checked.
     */
    @Nullable
    private String pickedValue(@Nullable String checked, EditText otherEt) {
        // Example: with "其他" checked and " 舌下 " typed, 舌下 is returned; with nothing typed, the
        // empty string fails validation.
        if (OPTION_OTHER.equals(checked)) {
            return otherEt.getText().toString().trim();
        }
        return checked;
    }

    /**
     * Surrounding spaces are trimmed first, so " 3 " gives 3.
     */
    private int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_rp_detail;
    }
}
