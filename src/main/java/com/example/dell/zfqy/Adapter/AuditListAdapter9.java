package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.PerformanceBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 绩效的审批流程: 每行审批人 (tv11) 和审批状态 (tv12)
 */
public class AuditListAdapter9 extends RecyclerView.Adapter<AuditListAdapter9.ItemHolder> {
    private final Activity context;
    private final List<PerformanceBean.InfoBean.ApprovalIdBean> dataList;

    public AuditListAdapter9(Activity context, List<PerformanceBean.InfoBean.ApprovalIdBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.auditlist_add, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        PerformanceBean.InfoBean.ApprovalIdBean item = dataList.get(position);
        holder.tv11.setText("" + item.getName());
        String[] labels = {"审核中", "审核中", "已通过", "已撤销", "已拒绝"};
        holder.tv12.setText(item.getStatus() >= 0 && item.getStatus() < labels.length ? labels[item.getStatus()] : "");
        holder.view.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView tv11, tv12;
        final View view;

        ItemHolder(View itemView) {
            super(itemView);
            tv11 = itemView.findViewById(R.id.tv11);
            tv12 = itemView.findViewById(R.id.tv12);
            view = itemView.findViewById(R.id.view);
        }
    }
}
