/*
 * Shows the approval chain of a travel record, one row per TraveDtaeBean approver entry. Each row
 * puts the name in tv11 and a label for the numeric status in tv12, and the divider is dropped
 * under the last row. The row count always tracks the current size of the list given to the
 * constructor, which the adapter keeps by reference.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.TraveDtaeBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class AuditListAdapter1 extends RecyclerView.Adapter implements View.OnClickListener {

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM,

        PRACTISE
    }

    private Activity context;
    private final List<TraveDtaeBean.InfoBean.ApprovalIdBean> dataList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public AuditListAdapter1(Activity context,List<TraveDtaeBean.InfoBean.ApprovalIdBean> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.auditlist_add, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // This position tag is what onClick later casts back to Integer.
        itemHolder.itemView.setTag(position);
        // Concatenating with an empty string hands setText a String; a null name appears as the
        // text null.
        itemHolder.tv11.setText(""+dataList.get(position).getName());
        // Codes 0 and 1 share the under-review label 审核中; 2 is approved, 3 withdrawn and 4
        // rejected, so a status of 2 sets 已通过. Values outside 0 to 4 set nothing, so a reused
        // holder keeps its old label.
        if (dataList.get(position).getStatus()==0){
            itemHolder.tv12.setText("审核中");
        }else if (dataList.get(position).getStatus()==1){
            itemHolder.tv12.setText("审核中");
        }else if (dataList.get(position).getStatus()==2){
            itemHolder.tv12.setText("已通过");
        }else if (dataList.get(position).getStatus()==3){
            itemHolder.tv12.setText("已撤销");
        }else if (dataList.get(position).getStatus()==4){
            itemHolder.tv12.setText("已拒绝");
        }
        // size() - 1 picks the final row; for a list of 4 that is position 3, whose divider is set
        // to GONE.
        if (position ==dataList.size() -1){
            itemHolder.views.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A click reaches the listener only when one is set and the clicked view's id is tv7;
        // other ids fall through to the default case.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.tv7:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public View views;
        public TextView tv11;
        public TextView tv12;

        public ItemHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            views = itemView.findViewById(R.id.view);
            tv11 = itemView.findViewById(R.id.tv11);
            tv12 = itemView.findViewById(R.id.tv12);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
