/*
 * Lists the ApprovalIdBean entries of an OvertimeDetails6Bean as RecyclerView rows that show each
 * entry's name, its status label and, when present, the reason it was rejected. onCreateViewHolder
 * inflates aulist_add, which adds tv13 for the reason, and ItemHolder caches all the child views.
 * onBindViewHolder fills these views and tags the row with its position, and onClick hands that
 * position to the listener from setOnItemClickListener.
 */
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

public class AuditListAdapter15 extends RecyclerView.Adapter implements View.OnClickListener {

    private Activity context;
    private final List<OvertimeDetails6Bean.InfoBean.ApprovalIdBean>dataList;

    public AuditListAdapter15(Activity context, List<OvertimeDetails6Bean.InfoBean.ApprovalIdBean> dataList){
        this.context=context;
        this.dataList=dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses aulist_add rather than auditlist_add because rows here also need tv13 for the
        // reason text.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.aulist_add, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder myViewHolder = (ItemHolder) holder;
        myViewHolder.itemView.setTag(position);
        myViewHolder.tv11.setText(""+dataList.get(position).getName());
        // getReason() must not be null, since equals is called on it; an empty reason hides tv13,
        // and any other reason shows 拒绝理由: (rejection reason) followed by the text.
        if (dataList.get(position).getReason().equals("")){
            myViewHolder.tv13.setVisibility(View.GONE);
        }else {
            myViewHolder.tv13.setText("拒绝理由:"+dataList.get(position).getReason());
            // Set back to VISIBLE explicitly because a recycled row may have had tv13 hidden by an
            // earlier bind.
            myViewHolder.tv13.setVisibility(View.VISIBLE);
        }
        // 0 and 1 both give 审核中 (under review), 2 已通过 (approved), 3 已撤销 (revoked), 4 已拒绝
        // (rejected); other codes set no label.
        if (dataList.get(position).getStatus()==0){
            myViewHolder.tv12.setText("审核中");
        }else if (dataList.get(position).getStatus()==1){
            myViewHolder.tv12.setText("审核中");
        }else if (dataList.get(position).getStatus()==2){
            myViewHolder.tv12.setText("已通过");
        }else if (dataList.get(position).getStatus()==3){
            myViewHolder.tv12.setText("已撤销");
        }else if (dataList.get(position).getStatus()==4){
            myViewHolder.tv12.setText("已拒绝");
        }
        // Only the last row hides the view with id view; with 3 items that is position 2.
        if (position==dataList.size()-1){
            myViewHolder.views.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public TextView tv1,tv2,tv3,tv11,tv12,tv13;
        public View views;

        public ItemHolder(View view) {
            super(view);
            tv1=view.findViewById(R.id.tv1);
            tv2=view.findViewById(R.id.tv2);
            tv3=view.findViewById(R.id.tv3);
            views=view.findViewById(R.id.view);
            tv11=view.findViewById(R.id.tv11);
            tv12=view.findViewById(R.id.tv12);
            tv13=view.findViewById(R.id.tv13);
        }
    }
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public  enum ViewName{
        ITEM,
        PRACTISE
    }
    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName,int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry an Integer tag to unbox, as itemView does after binding;
        // only id tv7 is forwarded, as PRACTISE.
        int position= (int)v.getTag();
        if (mOnItemClickListener != null) {

            switch (v.getId()){
                case R.id.tv7:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE,position);
                    break;
            }
        }
    }
    public long getItemId(int position) {
        return position;
    }
}
