/*
 * Shared row adapter for approver and carbon-copy lists. Subclasses supply name() and may override
 * label(); each bound row writes these into tv11 and tv12 of auditlist_add. The list is kept by
 * reference, so later changes to it show only after the adapter is notified.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 审批人或抄送人的行 (auditlist_add): 名字 (tv11) 和状态 (tv12), 最后一行不画分隔线
 */
abstract class AuditRowsAdapter<T> extends RecyclerView.Adapter<AuditRowsAdapter.ItemHolder> {
    private final Activity context;
    private final List<T> dataList;

    AuditRowsAdapter(Activity context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    abstract String name(T item);

    /**
     * The default empty label is what carbon-copy lists inherit when they override only name().
     */
    String label(T item) {
        return "";
    }

    /** 审批状态: 0, 1 审核中, 2 已通过, 3 已撤销, 4 已拒绝 */
    static String statusLabel(int status) {
        String[] labels = {"审核中", "审核中", "已通过", "已撤销", "已拒绝"};
        // Bounds check before indexing: status 3 gives 已撤销, while 5 or -1 give an empty string
        // instead of throwing.
        return status >= 0 && status < labels.length ? labels[status] : "";
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.auditlist_add, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.tv11.setText("" + name(dataList.get(position)));
        holder.tv12.setText(label(dataList.get(position)));
        // The divider is set both ways because holders are recycled. It is hidden only on the
        // final row, so a one-item list shows no divider.
        holder.view.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids change whenever the list shifts.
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
