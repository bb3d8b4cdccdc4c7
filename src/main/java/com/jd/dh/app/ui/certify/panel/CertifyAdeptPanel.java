/*
 * Drives the form for a doctor's specialty and self-description. Both fields must reach
 * STR_MIN_LENGTH characters after trimming. Text watchers keep two validity flags. Each change
 * re-evaluates the shared next button, which is enabled only when both flags hold and any linked
 * ICheckE panel also reports valid. Because checkBtnable dereferences next, setCheckBtn must run
 * before a watcher fires or init restores valid data. getStep1O copies the trimmed text and the
 * login pin into the step-one entity and returns the repository's save request.
 */
package com.jd.dh.app.ui.certify.panel;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.certify.DocCerStep1Entity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.CountedEditText;
import com.jd.yz.R;

import javax.inject.Inject;

import rx.Observable;

public class CertifyAdeptPanel implements ICheckE {

    /**
     * Minimum trimmed length for both fields. A specialty of 9 characters after trimming leaves
     * goodAtIsE false and the button disabled.
     */
    public static final int STR_MIN_LENGTH = 10;

    @BindView(R.id.mine_edit_goodat_goodat)
    CountedEditText goodAtEd;

    @BindView(R.id.mine_edit_goodat_des)
    CountedEditText des;

    @BindView(R.id.mine_edit_goodat_goodat_counter)
    TextView goodAtCounter;

    @BindView(R.id.mine_edit_goodat_des_counter)
    TextView desCounter;

    @Inject
    CommonRepository commonRepository;

    @Inject
    CertifyRepository certifyRepository;

    @BindView(R.id.goodat_tip_tv)
    TextView getGoodAtTipTv;

    /**
     * Either passed to init or created there. getStep1O and getStep1Data write into it, so init
     * must run before either of them or they dereference null.
     */
    DocCerStep1Entity step1Data;

    Context context;

    /**
     * The other panel consulted by checkBtnable. When it is null, only this panel's two flags
     * decide.
     */
    private ICheckE iCheckE;

    /**
     * Set by either watcher on any text change, so a setText made after initListeners also counts.
     * Nothing here resets it.
     */
    private boolean isUpdated;

    /**
     * True when the matching field's trimmed text has at least STR_MIN_LENGTH characters.
     */
    boolean goodAtIsE;
    boolean desIsE;

    Button next;

    /**
     * Dagger fills the two repositories here. The bound views do not exist yet, so view setup
     * waits for initView.
     */
    public CertifyAdeptPanel(Context context) {
        this.context = context;
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule())
                .inject(this);
    }

    public void initView() {
        // Ties each field to its counter view, with limits of 100 for the specialty and 200 for
        // the description.
        goodAtEd.setCounter(goodAtCounter, 100);
        des.setCounter(desCounter, 200);
        getGoodAtTipTv.setText(R.string.goodat_tip);
    }

    public void initListeners() {
        goodAtEd.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isUpdated = true;
                // Validity uses the trimmed length, so "  abc  " counts as 3 and padding with
                // spaces cannot pass.
                if (s.toString().trim().length() < STR_MIN_LENGTH) {
                    goodAtIsE = false;
                } else {
                    goodAtIsE = true;
                }
                checkBtnable();
            }

            public void afterTextChanged(Editable s) {

            }
        });
        des.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isUpdated = true;
                if (s.toString().trim().length() < STR_MIN_LENGTH) {
                    desIsE = false;
                } else {
                    desIsE = true;
                }
                checkBtnable();
            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With null, it starts an empty entity and leaves the flags and button alone. Otherwise it
     * fills the fields from saved data. If both values pass, it forces both flags true and
     * re-evaluates the button, which still depends on the linked panel.
     */
    public void init(DocCerStep1Entity step1Data) {
        if (step1Data == null) {
            this.step1Data = new DocCerStep1Entity();
        } else {
            this.step1Data = step1Data;
            initData();
            // Checks without toasts so that restoring saved data shows no message.
            if (verify(false)) {
                initE();
                checkBtnable();
            }
        }
    }

    public String getGoodatStr() {
        return goodAtEd.getText().toString().trim();
    }

    public String getDesStr() {
        return des.getText().toString().trim();
    }

    /**
     * Writes the pin and the current trimmed text into step1Data at call time, so the request
     * carries what is on screen.
     */
    public Observable<Boolean> getStep1O() {
        step1Data.pin = LoginSession.getPin();
        step1Data.adept = getGoodatStr();
        step1Data.introduction = getDesStr();
        return certifyRepository.saveQualifyExtendInfo(step1Data);
    }

    /**
     * Each field is filled only when its saved value is non-empty, so a blank value leaves that
     * field and its flag unchanged.
     */
    private void initData() {
        if (!TextUtils.isEmpty(step1Data.adept)) {
            goodAtEd.setText(step1Data.adept);
            goodAtIsE = getGoodatStr().length() >= STR_MIN_LENGTH;
        }
        if (!TextUtils.isEmpty(step1Data.introduction)) {
            des.setText(step1Data.introduction);
            desIsE = getDesStr().length() >= STR_MIN_LENGTH;
        }
    }

    /**
     * Two-stage check. If either field is empty, the content tip is shown. Otherwise, if either
     * field is shorter than STR_MIN_LENGTH, the length tip is shown, formatted with that number.
     * With showTip false, both tips are suppressed. A 12-character specialty with an empty
     * description fails at the first stage.
     */
    public boolean verify(boolean showTip) {
        String goodatStr = getGoodatStr();
        String desStr = getDesStr();
        if (TextUtils.isEmpty(goodatStr) || TextUtils.isEmpty(desStr)) {
            if (showTip) {
                ToastUtils.show(context, R.string.app_goodAt_input_content_tip);
            }
            return false;
        }
        if (goodatStr.length() < STR_MIN_LENGTH || desStr.length() < STR_MIN_LENGTH) {
            if (showTip) {
                ToastUtils.show(context, context.getString(R.string.app_goodAt_input_length_tip,
                        STR_MIN_LENGTH));
            }
            return false;
        }
        return true;
    }

    public boolean verify() {
        return verify(true);
    }

    @Override
    public boolean checkIsE() {
        return isE();
    }

    /**
     * Enables next only when both own flags hold and the other panel, if set, reports valid.
     */
    private void checkBtnable() {
        if (isE() && (iCheckE == null || iCheckE.checkIsE())) {
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }
    }

    public void setOtherCheckE(ICheckE iCheckE) {
        this.iCheckE = iCheckE;
    }

    private boolean isE() {
        return goodAtIsE && desIsE;
    }

    private void initE() {
        goodAtIsE = true;
        desIsE = true;
    }

    public void setCheckBtn(Button next) {
        this.next = next;
    }

    /**
     * Refreshes adept and introduction from the fields but leaves pin untouched, unlike getStep1O.
     */
    public DocCerStep1Entity getStep1Data() {
        step1Data.adept = goodAtEd.getText().toString()
                .trim();
        step1Data.introduction = des.getText().toString()
                .trim();
        return step1Data;
    }

    public boolean isUpdated() {
        return isUpdated;
    }
}
