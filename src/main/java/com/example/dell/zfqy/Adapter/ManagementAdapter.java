/*
 * Lists management records in a RecyclerView. Each row shows its title, date, department, position
 * and creation time and a coloured status badge chosen from the record's status code. Taps on a
 * row's ckxq view go to one registered listener together with the row position. ItemHolder looks
 * up the row's views once and routes their clicks to this adapter, and onBindViewHolder tags the
 * row and ckxq with the position so that onClick can recover it. The adapter keeps the list
 * reference it was given, so the caller changes the list and then notifies the adapter.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.ManageBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class ManagementAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private final List<ManageBean.InfoBean> dataList;
    /**
     * Stays null until setOnItemClickListener is called, and onClick ignores taps while it is
     * null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public ManagementAdapter(final Activity activity, final List<ManageBean.InfoBean> dataList) {
        this.context = activity;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.management_listview_add, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        // The tags hold the position from the last bind, and onClick reads them back to name the
        // tapped row.
        itemHolder.tvPractise.setTag(position);
        // Unlike the other adapters, these getters go to setText without a "" prefix.
        itemHolder.sqr.setText(dataList.get(position).getTitle());
        itemHolder.tv2.setText(dataList.get(position).getJxdate());
        itemHolder.tv4.setText(dataList.get(position).getDepartment());
        itemHolder.tv6.setText(dataList.get(position).getPosition());
        itemHolder.tv9.setText(dataList.get(position).getCreated_at());
        //状态
        if (TextUtils.equals(dataList.get(position).getStatus()+"","0")){
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_shzs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.shzs));
            itemHolder.zt.setText("已保存");
        }else if (TextUtils.equals(dataList.get(position).getStatus()+"","1")){
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_shzs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.shzs));
            itemHolder.zt.setText("审核中");
        }else if (TextUtils.equals(dataList.get(position).getStatus()+"","4")){
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_yjjs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.yjjs));
            itemHolder.zt.setText("已拒绝");
        }else if (TextUtils.equals(dataList.get(position).getStatus()+"","3")){
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_ycxs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.ycxs));
            itemHolder.zt.setText("已撤销");
        }else if (TextUtils.equals(dataList.get(position).getStatus()+"","2")){
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_ytgs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
            itemHolder.zt.setText("已通过");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static enum ViewName {
        ITEM,
        PRACTISE
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer written by setTag(position). Only the row view and ckxq carry such a
        // tag and have this listener.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Row taps also land here but match no case, so only ckxq forwards to the listener,
            // always as PRACTISE.
            switch (v.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an id follows the index rather than the record.
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv1, tv2, tv3, tv4,tv5,tv6, sqr, tvPractise,tv9,zt;
        /**
         * Being private does not stop onBindViewHolder from using it, because the outer class can
         * reach private members of its inner class.
         */
        private RelativeLayout rl;
        public ItemHolder(View itemView) {
            super(itemView);
            tvPractise = itemView.findViewById(R.id.ckxq);
            sqr = itemView.findViewById(R.id.sqr);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            tv6 = itemView.findViewById(R.id.tv6);
            tv9 = itemView.findViewById(R.id.tv9);
            rl = itemView.findViewById(R.id.rl);
            zt = itemView.findViewById(R.id.zt);
            itemView.setOnClickListener(ManagementAdapter.this);
            // The row and ckxq both route to the adapter's single onClick, which tells them apart
            // by view id.
            tvPractise.setOnClickListener(ManagementAdapter.this);
        }
    }
}
