/*
 * Shows a QR-code page for patient revisits on top of BaseQrcodeActivity. The subclass supplies
 * the layout, the toolbar title, a business type of 1 and a toolbar menu. Its updateView fills the
 * doctor's name, plus the title, department and hospital, after the base class has handled the
 * same DocInfoEntity.
 */
package com.jd.dh.app.ui.mine.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.mine.DocInfoEntity;
import com.jd.yz.R;

public class PatientReinquiryActivity extends BaseQrcodeActivity {

    @BindView(R.id.myqrcode_name)
    TextView name;

    @BindView(R.id.myqrcode_department_hospital_title)
    TextView titleDepartmentAndHospital;

    @BindView(R.id.qrcode_logo_iv)
    View qrcodeLogoIv;

    @Override
    protected int toolbarTitleRes() {
        return R.string.app_patient_revisit_qrcode;
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_reinquiry_qrcode;
    }

    /**
     * Both QR-code hooks are empty, so this screen adds no work before or after the base class
     * creates the code.
     */
    @Override
    public void handleBeforeCreateQrcode() {
    }

    @Override
    public void handleAfterCreateQrcode() {

    }

    @Override
    public void updateView(DocInfoEntity docInfoEntity) {
        // The base update runs first, and then the two text views specific to this layout are
        // filled.
        super.updateView(docInfoEntity);
        name.setText(docInfoEntity.name);
        // Example: titleName "A", secondDepartmentName "B" and hospitalName "C" give "A | B" on
        // one line and "C" on the next. A null part appears as the text "null".
        titleDepartmentAndHospital.setText(docInfoEntity.titleName+" | "+docInfoEntity.secondDepartmentName+"\n"+docInfoEntity.hospitalName);
    }

    @Override
    public int getBusinessType() {
        return 1;
    }

    @Override
    public void initMenu() {
        toolbar.inflateMenu(R.menu.menu_tip_share);
    }

    /**
     * The item argument is not read, so any call opens the post-diagnosis tip screen through
     * Navigater.
     */
    public void toTips(MenuItem item) {
        Navigater.gotoPostDiagnosisTip(this);
    }
}
