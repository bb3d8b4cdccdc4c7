package com.jd.dh.app.ui.certify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.api.common.DepartmentInfoVO;
import com.jd.yz.R;

import java.util.List;

/**
 * 一级科室列表，选中项高亮
 */
public class FirstDepartmentAdapter extends RecyclerView.Adapter<FirstDepartmentAdapter.ViewHolder> {

    private List<DepartmentInfoVO> deptList;
    private Callback callback;

    public FirstDepartmentAdapter(List<DepartmentInfoVO> deptList, Callback callback) {
        this.deptList = deptList;
        this.callback = callback;
    }

    public void updateDeptList(List<DepartmentInfoVO> deptList) {
        this.deptList = deptList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_department1, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DepartmentInfoVO dept = deptList.get(position);
        holder.name.setText(dept.deptName);
        holder.name.setSelected(dept.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(holder.getAdapterPosition(), dept.deptId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deptList == null ? 0 : deptList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.department1_name);
        }
    }

    public interface Callback {
        void onItemClick(int position, String deptId);
    }
}
