/*
 * A bottom sheet offering gallery, camera or cancel as the way to upload an image, reporting the
 * choice through ImageUploadWaySelectListener. Every tap closes the sheet, after the matching
 * callback when a listener exists. The listener is set only in newInstance and is not saved, so
 * after recreation taps only close the sheet.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jd.yz.R;

/**
 * 选择图片上传方式对话框
 **/
public class YZSelectImageUploadWayDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Public and not restored on recreation. onClick checks it for null before any callback.
     */
    public ImageUploadWaySelectListener listener;

    public static YZSelectImageUploadWayDialog newInstance(ImageUploadWaySelectListener listener) {
        YZSelectImageUploadWayDialog dialog = new YZSelectImageUploadWayDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom sheet theme in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removes the title and lets a tap outside the sheet close it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_select_image_upload_ways, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three options share this click listener and are told apart by view id in onClick.
        view.findViewById(R.id.tv_image_upload_way_gallery).setOnClickListener(this);
        view.findViewById(R.id.tv_image_upload_way_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_image_upload_way_dismiss).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener every tap only closes the dialog, without a callback.
        if (listener == null) {
            dismiss();
            return;
        }
        // Gallery and camera each call their own callback before dismissing.
        switch (v.getId()) {
            case R.id.tv_image_upload_way_gallery:
                listener.onUploadFromGallerySelected();
                dismiss();
                break;
            case R.id.tv_image_upload_way_camera:
                listener.onUploadFromCameraSelected();
                dismiss();
                break;
            // This covers tv_image_upload_way_dismiss: it closes the sheet without a callback.
            default:
                dismiss();
                break;
        }
    }

    /**
     * The implementer gets exactly one of these calls per chosen upload way, and none on cancel.
     */
    public interface ImageUploadWaySelectListener {
        public void onUploadFromCameraSelected();

        public void onUploadFromGallerySelected();
    }

}
