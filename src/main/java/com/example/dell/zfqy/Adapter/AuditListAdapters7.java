package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.OvertimeDetails6Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 办公申请的抄送人: 每行一个名字 (tv11)
 */
public class AuditListAdapters7 extends RecyclerView.Adapter<AuditListAdapters7.ItemHolder> {
    private final Activity context;
    private final List<OvertimeDetails6Bean.InfoBean.CcUseridsBean> dataList;

    public AuditListAdapters7(Activity context, List<OvertimeDetails6Bean.InfoBean.CcUseridsBean> dataList) {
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
        holder.tv12.setText("抄送");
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
