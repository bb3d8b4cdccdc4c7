/*
 * Shows a bottom-anchored dialog that embeds DepartmentChooseFragment and passes the chosen first
 * and second department ids to a Callback. Builder finds a dialog already registered under
 * FRAGMENT_TAG or makes a new one, then applies the default ids and callback before show() uses
 * the stored FragmentManager. The child fragment is created in onViewCreated from the default ids
 * held at that moment, so they must be set before the dialog is shown, and setState reaches the
 * child only after that.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jd.dh.app.ui.certify.DepartmentChooseFragment;
import com.jd.yz.R;

/**
 * 转诊弹框
 */
public class DiagTransferDialog extends DialogFragment {

    /**
     * Used both to look up an existing dialog in Builder and to show one, so a second Builder
     * reuses the dialog that is already added.
     */
    private static final String FRAGMENT_TAG = "DiagTransferDialog";

    private DepartmentChooseFragment fragment;

    private String defFirstDeptId;
    private String defSecondDeptId;
    private Callback callback;

    /**
     * Set by Builder; while it is null show() does nothing.
     */
    private FragmentManager manager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is configured before inflation: no title bar, dismiss on outside touch,
        // anchored to the bottom edge.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_diag_transfer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiagTransferDialog.this.dismiss();
            }
        });

        // The listener reads the callback field when a department is picked, so a callback set
        // later still receives it; with none set the choice is dropped.
        fragment = DepartmentChooseFragment.newInstance(defFirstDeptId, defSecondDeptId, new DepartmentChooseFragment.Callback() {
            @Override
            public void onDeptSelected(String firstdeptId, String secondId) {
                if (callback != null) {
                    callback.onDepartmentSelected(firstdeptId, secondId);
                }
            }
        });
        // Replacing whatever occupies the placeholder keeps a single child there each time the
        // view is created.
        getChildFragmentManager().beginTransaction().replace(R.id.placeholder, fragment, DepartmentChooseFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog spans the full width and is only as tall as its content.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); //设置这行代码就是透明
        }
    }

    public void show() {
        if (manager == null) {
            return;
        }
        show(manager, FRAGMENT_TAG);
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    public void setDefaultDeptIds(String firstId, String secondId) {
        this.defFirstDeptId = firstId;
        this.defSecondDeptId = secondId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Only states 1, 2 and 3 reach the child fragment; any other value is ignored.
     */
    public void setState(int state) {
        switch (state) {
            case 1:
            case 2:
            case 3:
                fragment.setState(state);
                break;
            default:
                break;
        }
    }

    /**
     * 转诊科室回调
     */
    public interface Callback {

        void onDepartmentSelected(String firstId, String secondId);
    }

    public static class Builder {
        private DiagTransferDialog dialog;

        public Builder(FragmentManager manager) {
            dialog = (DiagTransferDialog) manager.findFragmentByTag(FRAGMENT_TAG);
            if (dialog == null) {
                dialog = new DiagTransferDialog();
            }
            // Applied on every build, including to a reused dialog.
            dialog.setCancelable(false);
            dialog.setManager(manager);
        }


        public Builder setDefaultDeptIds(String firstId, String secondId) {
            dialog.setDefaultDeptIds(firstId, secondId);
            return this;
        }

        public Builder setCallback(Callback callback) {
            dialog.setCallback(callback);
            return this;
        }

        public DiagTransferDialog create() {
            return dialog;
        }
    }
}
