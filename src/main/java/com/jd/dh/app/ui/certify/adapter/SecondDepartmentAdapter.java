package com.jd.dh.app.ui.certify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.common.DepartmentInfoVO;
import com.jd.yz.R;

import java.util.List;

/**
 * 二级科室列表，选中项高亮并显示箭头
 */
public class SecondDepartmentAdapter extends RecyclerView.Adapter<SecondDepartmentAdapter.ViewHolder> {

    private List<DepartmentInfoVO> dataList;
    private Callback callback;

    public SecondDepartmentAdapter(List<DepartmentInfoVO> dataList, Callback callback) {
        this.dataList = dataList;
        this.callback = callback;
    }

    public void updateDataList(List<DepartmentInfoVO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_department2, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DepartmentInfoVO dept = dataList.get(position);
        holder.name.setText(dept.deptName);
        holder.arrow.setVisibility(dept.selected ? View.VISIBLE : View.GONE);
        holder.name.setTextColor(DoctorHelperApplication.instance.getResources().getColor(
                dept.selected ? R.color.app_color_brand : R.color.app_color_stress_text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(holder.getAdapterPosition(), dept.deptId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        View arrow;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.department2_name);
            arrow = itemView.findViewById(R.id.department2_arrow);
        }
    }

    public interface Callback {
        void onItemClick(int position, String deptId);
    }
}
