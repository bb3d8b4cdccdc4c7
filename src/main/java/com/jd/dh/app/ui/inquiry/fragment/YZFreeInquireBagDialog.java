/*
 * A bottom sheet where the user picks one of three counts and reports it through
 * OnFreeCountSelectedListener. The three FreeInquireBagCountView checkers work as a single-choice
 * group: tapping an unchecked one checks it and clears the other two. Confirm maps the selection
 * to 1, 3 or 5, calls the listener if there is one, and dismisses. The listener is set only in
 * newInstance and is not saved, so after recreation it is null and confirm just closes.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jd.dh.app.ui.inquiry.view.FreeInquireBagCountView;
import com.jd.yz.R;

/**
 * 赠送预问诊包选择弹窗
 **/
public class YZFreeInquireBagDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Receives 1, 3 or 5, as mapped in the confirm branch of onClick.
     */
    public interface OnFreeCountSelectedListener {
        public void onFreeCountSelected(int count);
    }

    private FreeInquireBagCountView checker1;
    private FreeInquireBagCountView checker2;
    private FreeInquireBagCountView checker3;

    /**
     * Public and not restored on recreation, so it can be null when confirm is tapped.
     */
    public OnFreeCountSelectedListener listener;

    public static YZFreeInquireBagDialog newInstance(OnFreeCountSelectedListener listener) {
        YZFreeInquireBagDialog dialog = new YZFreeInquireBagDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom sheet theme. This must happen in onCreate, before the dialog
        // is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The dialog exists by the time onCreateView runs. Removing its title leaves only the
        // inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.dialog_yz_free_inquire_bag, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checker1 = view.findViewById(R.id.countChecker01);
        checker2 = view.findViewById(R.id.countChecker02);
        checker3 = view.findViewById(R.id.countChecker03);
        checker1.setOnClickListener(this);
        checker2.setOnClickListener(this);
        checker3.setOnClickListener(this);

        view.findViewById(R.id.free_inquire_bag_close).setOnClickListener(this);
        view.findViewById(R.id.free_inquire_bag_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_inquire_bag_close:
                dismiss();
                break;
            case R.id.countChecker01:
                // Tapping a checker that is already checked changes nothing, so the user cannot
                // clear all three by tapping.
                if (!checker1.isChecked) {
                    checker1.setChecked(true);
                    checker2.setChecked(false);
                    checker3.setChecked(false);
                }
                break;
            case R.id.countChecker02:
                if (!checker2.isChecked) {
                    checker1.setChecked(false);
                    checker2.setChecked(true);
                    checker3.setChecked(false);
                }
                break;
            case R.id.countChecker03:
                if (!checker3.isChecked) {
                    checker1.setChecked(false);
                    checker2.setChecked(false);
                    checker3.setChecked(true);
                }
                break;
            case R.id.free_inquire_bag_confirm:
                // This default covers both the first checker being checked and none being checked.
                // For example, with checker2 checked the count is 3, with checker3 checked it is
                // 5, and otherwise it is 1.
                int count = 1;
                if (checker2.isChecked) {
                    count = 3;
                } else if (checker3.isChecked) {
                    count = 5;
                }

                // With no listener the choice is dropped, but the sheet still closes.
                if (listener != null) {
                    listener.onFreeCountSelected(count);
                }
                dismiss();
                break;
        }
    }
}
