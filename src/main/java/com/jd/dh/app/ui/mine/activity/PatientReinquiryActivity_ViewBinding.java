/*
 * Extends the base QR-code binding for PatientReinquiryActivity. The constructor lets the base
 * binding find its views first and then binds three more views into the activity. unbind clears
 * those three fields and only then hands over to the base binding's unbind, so teardown runs in
 * the reverse order of setup.
 */
package com.jd.dh.app.ui.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jd.yz.R;

public class PatientReinquiryActivity_ViewBinding extends BaseQrcodeActivity_ViewBinding {
    private PatientReinquiryActivity target;

    @UiThread
    public PatientReinquiryActivity_ViewBinding(PatientReinquiryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatientReinquiryActivity_ViewBinding(PatientReinquiryActivity target, View source) {
        // Java requires super to run first, and here it also binds the fields declared in the base
        // activity.
        super(target, source);
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.myqrcode_name, "field 'name'", TextView.class);
        target.titleDepartmentAndHospital = Utils.findRequiredViewAsType(source, R.id.myqrcode_department_hospital_title, "field 'titleDepartmentAndHospital'", TextView.class);
        // The logo is bound as a plain View, so no class check is made for it.
        target.qrcodeLogoIv = Utils.findRequiredView(source, R.id.qrcode_logo_iv, "field 'qrcodeLogoIv'");
    }

    @Override
    public void unbind() {
        PatientReinquiryActivity target = this.target;
        // This target is separate from the base binding's own reference, so each class checks its
        // own double-unbind state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.titleDepartmentAndHospital = null;
        target.qrcodeLogoIv = null;

        // The base fields are cleared after the subclass fields. A second unbind throws above,
        // before the base unbind is reached.
        super.unbind();
    }
}
