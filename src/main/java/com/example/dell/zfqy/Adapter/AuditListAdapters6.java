/*
 * Lists reserve-fund carbon-copy names one per row in the auditlist_add layout. It works like
 * AuditRowsAdapter, but it fills only tv11 and leaves tv12 as the layout inflates it.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.ReserveFundBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 备用金的抄送人: 每行一个名字 (tv11)
 */
public class AuditListAdapters6 extends RecyclerView.Adapter<AuditListAdapters6.ItemHolder> {
    private final Activity context;
    private final List<ReserveFundBean.InfoBean.CcUsersidBean> dataList;

    public AuditListAdapters6(Activity context, List<ReserveFundBean.InfoBean.CcUsersidBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.auditlist_add, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.tv11.setText("" + dataList.get(position).getName());
        // The divider is set on every bind, both hidden and shown, because recycled holders keep
        // their last visibility. With three names, rows 0 and 1 show the divider and row 2 hides
        // it.
        holder.view.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever the list shifts.
        return position;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView tv11;
        final View view;

        ItemHolder(View itemView) {
            super(itemView);
            tv11 = itemView.findViewById(R.id.tv11);
            view = itemView.findViewById(R.id.view);
        }
    }
}
