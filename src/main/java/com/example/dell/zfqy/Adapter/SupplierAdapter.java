/*
 * Shows supplier records, one row each, with name, items, price, contact, phone, creation time and
 * after-sales details. Taps on a row's ckxq view are forwarded to a caller-set listener as
 * PRACTISE with that row's position. The position travels as the Integer tag that onBindViewHolder
 * puts on the row and on ckxq.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.SupplierBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class SupplierAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Same list object the caller passed in; each bind and count reads it directly.
     */
    private final List<SupplierBean.InfoBean> dataList;
    private Context context;

    /**
     * 设置回调监听
     *
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public enum ViewName {
        ITEM,
        PRACTISE
    }

    //    接口 定义 监听器 点击事件
    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);

    }



    /**
     * The list is kept by reference, so the caller notifies the adapter after changing it.
     */
    public SupplierAdapter(Activity context, List<SupplierBean.InfoBean> mData) {
        this.context = context;
        dataList = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.supplier_list_add, viewGroup, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ItemHolder itemHolder = (ItemHolder) viewHolder;
        // Both tags are reset on every bind so a recycled holder reports its current position, not
        // its earlier one.
        itemHolder.itemView.setTag(i);

        itemHolder.tvPractise.setTag(i);


        itemHolder.sqr.setText(dataList.get(i).getName());
        itemHolder.tv2.setText(dataList.get(i).getItems());
        itemHolder.tv4.setText(dataList.get(i).getPrice());
        itemHolder.tv6.setText(dataList.get(i).getContact());
        itemHolder.tv8.setText(dataList.get(i).getTel());
        // Concatenation turns created_at into text; a null value shows as "null".
        itemHolder.tv9.setText(dataList.get(i).getCreated_at()+"");
        itemHolder.tv11.setText(dataList.get(i).getAfter_sales());
        //客服电话
        itemHolder.tv13.setText(dataList.get(i).getAfter_sales_tel());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The row and ckxq both send clicks here, each carrying the Integer tag from onBindViewHolder.
     * Only ckxq is forwarded; a row tap falls to the default branch and is dropped, and nothing is
     * forwarded while no listener is set.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows move.
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        public TextView sqr;
        public TextView tv1,tv2,tv3,tv4,tv5,tv6,tv8,tv9,tv11,tv13;
        private RelativeLayout rl;
        public TextView zt;

        public ItemHolder(View v) {
            super(v);
            tvPractise = v.findViewById(R.id.ckxq);
            sqr = v.findViewById(R.id.sqr);
            tv1 = v.findViewById(R.id.tv1);
            tv2 = v.findViewById(R.id.tv2);
            tv3 = v.findViewById(R.id.tv3);
            tv4 = v.findViewById(R.id.tv4);
            tv5 = v.findViewById(R.id.tv5);
            tv6 = v.findViewById(R.id.tv6);
            tv8 = v.findViewById(R.id.tv8);
            tv9 = v.findViewById(R.id.tv9);
            tv11 = v.findViewById(R.id.tv11);
            tv13 = v.findViewById(R.id.tv13);
            rl = v.findViewById(R.id.rl);
            zt = v.findViewById(R.id.zt);
            v.setOnClickListener(SupplierAdapter.this);
            // The row and ckxq both register the adapter, so onClick tells them apart by view id.
            tvPractise.setOnClickListener(SupplierAdapter.this);
        }
    }
}
