/*
 * Shows completed items as rows with title, end time, completion, publish time, an overdue field,
 * a name and a status, all from one layout. onBindViewHolder writes each row's position into tags
 * on the row and on its ckxq view. onClick reads the tag back and forwards only ckxq taps to the
 * listener as PRACTISE.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MyCompleteBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class MyCompleteAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    private final List<MyCompleteBean.InfoBean> dataList;


    private Context context;

    public MyCompleteAdapter(Activity context, List<MyCompleteBean.InfoBean> dataList) {

        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all rows, so each holder is an ItemHolder, as the cast in
        // onBindViewHolder expects.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mysend_listview3_add, parent, false);
        return new MyCompleteAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyCompleteAdapter.ItemHolder itemView = (MyCompleteAdapter.ItemHolder) holder;
        itemView.itemView.setTag(position);
        itemView.tvPractise.setTag(position);

        // The view found by R.id.view is hidden on the first row only and shown again on the
        // others, since holders are reused across positions.
        if (position == 0) {
            itemView.view.setVisibility(View.GONE);
        } else {
            itemView.view.setVisibility(View.VISIBLE);
        }

        // Joining with "" turns each value into text, so a null field shows "null".
        itemView.tv2.setText("" + dataList.get(position).getTitle());


        itemView.tv4.setText("" + dataList.get(position).getEnd_time());


        itemView.tv6.setText("" + dataList.get(position).getCompletion());


        itemView.tv9.setText(dataList.get(position).getCreated_at() + "-发布");


        itemView.tv19.setText("" + dataList.get(position).getIsyuqi());
        itemView.sqr.setText("" + dataList.get(position).getName());
        itemView.zt.setText("" + dataList.get(position).getCompletion_status());


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when earlier rows are added or removed.
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        public TextView sqr;

        public TextView tv1;

        public TextView tv2;

        public TextView tv3;

        public TextView tv4;

        public TextView tv5;

        public TextView tv6;
        public TextView tv19;

        public TextView tv9;
        public TextView zt;
        public View view;


        public ItemHolder(View view) {
            super(view);

            tvPractise = view.findViewById(R.id.ckxq);
            sqr = view.findViewById(R.id.sqr);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            tv5 = view.findViewById(R.id.tv5);
            tv6 = view.findViewById(R.id.tv6);
            tv9 = view.findViewById(R.id.tv9);
            tv19 = view.findViewById(R.id.tv19);
            this.view = view.findViewById(R.id.view);
            zt = view.findViewById(R.id.zt);

            // Both the whole row and ckxq send taps to onClick, which forwards only those whose id
            // is R.id.ckxq.
            view.setOnClickListener(MyCompleteAdapter.this);
            tvPractise.setOnClickListener(MyCompleteAdapter.this);


        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName name, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(MyCompleteAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public void onClick(View v) {

        // The tag is the Integer set in onBindViewHolder, so the cast holds only after the view
        // has been bound.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            // Only ckxq taps reach the listener, as PRACTISE; ITEM is never sent.
            if (v.getId() == R.id.ckxq) {
                mOnItemClickListener.onClick(v, MyCompleteAdapter.ViewName.PRACTISE, position);
            }
        }
    }
}
