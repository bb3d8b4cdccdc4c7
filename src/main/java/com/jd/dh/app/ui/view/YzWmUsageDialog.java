/*
 * Shows a list of usage options in a bottom-sheet dialog. The constructor sets the layout and
 * makes the window full screen width and half the screen height, anchored to the bottom with a
 * slide animation. It then builds the RecyclerView and its adapter. Callers supply the title, the
 * option list and the item click listener through forwarding methods. Tapping the cancel area
 * dismisses the dialog.
 */
package com.jd.dh.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.andcomm.utils.DpiUtils;
import com.jd.dh.app.ui.rx.adapter.YzMedicalPropertyAdapter;
import com.jd.dh.app.ui.rx.adapter.entity.YzMedicalPropertyEntity;
import com.jd.yz.R;

import java.util.List;

/**
 * 用法用量底部选择对话框
 */
public class YzWmUsageDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mMedicalPropertyName;
    private FrameLayout mDialogCancel;
    private RecyclerView recyclerView;
    /**
     * Created in initView during construction, so it exists before any caller can use the setters.
     */
    YzMedicalPropertyAdapter adapter;

    public YzWmUsageDialog(@NonNull Context context) {
        super(context, R.style.wm_layer_theme);
        mContext = context;
        this.setCancelable(true);
        this.setContentView(R.layout.wm_usage_bottom_dialog);
        Window dialogWindow = this.getWindow();
        // Attributes are changed on a copy and applied back with setAttributes; on a
        // 1920-pixel-high screen the height becomes 960.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = DpiUtils.getWidth(mContext);//获得屏幕宽度--->像素
        int height = DpiUtils.getHeight(mContext);//获得屏幕高度--->像素
        dialogWindow.setWindowAnimations(R.style.style_usage_dialog_style);
        lp.width = width; //宽度
        lp.height = (int) ((height) * 0.5); //高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.wm_usage_dialog_list);
        mMedicalPropertyName = (TextView) findViewById(R.id.wm_bottom_dialog_title);
        mDialogCancel = (FrameLayout) findViewById(R.id.wm_bottom_dialog_cancel);
        mDialogCancel.setOnClickListener(this);
        adapter = new YzMedicalPropertyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(YzMedicalPropertyAdapter.OnItemClickListener onItemClickListener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Passes the list and paging values straight to the adapter, which decides how they are
     * displayed.
     */
    public void setNewData(List<YzMedicalPropertyEntity> entities, int page, int pagesize) {
        if (adapter != null) {
            adapter.setNewData(entities, page, pagesize);
        }
    }

    public void setTitleName(String name) {
        mMedicalPropertyName.setText(name);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel area registers this listener, so any click here closes the dialog.
        this.dismiss();
    }
}
