/*
 * Bottom-sheet dialog listing the entries from SingleSelectBean.getOpenRxSelectBeans, one row
 * each. onCreateDialog styles the window as a full-width bottom panel, onCreateView inflates the
 * list layout, and onViewCreated fills the RecyclerView. Tapping a row dismisses the dialog and
 * first reports the row if it has a non-empty selectValue and a listener was set.
 */
package com.jd.dh.app.widgets.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jd.dh.app.Bean.SingleSelectBean;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.dh.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.yz.R;

import java.util.List;

public class SingleSelectDialog extends DialogFragment {
    private View contentView;
    /**
     * Set through setOnSelectListener; while it is null, taps only dismiss.
     */
    private OnSelectListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomMenuStyle);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (dialog.getWindow() != null) {
            window.setGravity(Gravity.BOTTOM);
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so root layout attributes in dialog_single_select are
        // ignored; contentView is kept for onViewCreated.
        contentView = inflater.inflate(R.layout.dialog_single_select, null);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is rebuilt on each view creation from SingleSelectBean alone, not from
        // arguments or saved state.
        List<SingleSelectBean> openRxSelectBeans = SingleSelectBean.getOpenRxSelectBeans();
        rv.setAdapter(new RvAdapter(rv, openRxSelectBeans));
    }


    private class RvAdapter extends BaseQuickAdapter<SingleSelectBean, BaseViewHolder> {

        public RvAdapter(RecyclerView recyclerView, List<SingleSelectBean> data) {
            super(recyclerView, R.layout.item_single_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SingleSelectBean item, int position, boolean isScrolling) {
            TextView tv_name = helper.getView(R.id.tvName);
            tv_name.setText(item.showName);
            // The divider vLine is shown only for rows whose selectValue is non-empty.
            helper.setVisible(R.id.vLine, !TextUtils.isEmpty(item.selectValue));
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row whose selectValue is empty is never reported; for example a row with a
                    // showName and selectValue "" closes the dialog without calling onSelect.
                    if (listener != null && !TextUtils.isEmpty(item.selectValue)) {
                        listener.onSelect(item);
                    }
                    dismiss();
                }
            });
        }
    }

    public interface OnSelectListener {
        void onSelect(SingleSelectBean item);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
