/*
 * Shows a RecyclerView list of entries, each with a title, content and time. ItemHolder registers
 * the adapter as the click handler on the row and on ckxq. onBindViewHolder writes the entry
 * fields and stores the row position as the tag of both views. onClick reads that tag back and
 * reports the position to the listener set through setOnItemClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MySendWeekBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class SendWeekAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context context;
    private final List<MySendWeekBean.InfoEntity> dataList;


    public SendWeekAdapter(Activity context, List<MySendWeekBean.InfoEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_sendzzj_add, parent, false);

        return new ItemHolder(v);
    }
    public class ItemHolder extends RecyclerView.ViewHolder {
        // 定义内容
        public TextView  tvPractise;
        /**
         * sqr is looked up, but the bind below never writes to it, so it keeps the layout's text.
         */
        public TextView  sqr;
        public TextView tv1, tv2, tv3;

        public ItemHolder(View view) {
            super(view);

            tvPractise = view.findViewById(R.id.ckxq);
            sqr = view.findViewById(R.id.sqr);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);

            // 实例化点击事件
            view.setOnClickListener(SendWeekAdapter.this);
            tvPractise.setOnClickListener(SendWeekAdapter.this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        holder.itemView.setTag(position);
        // Tagging ckxq as well as the row lets onClick find the position whichever of the two was
        // tapped, including on a holder reused for another row.
        holder.tvPractise.setTag(position);

            // The empty-string prefix shows a null field as the text null rather than passing null
            // to setText.
            holder.tv1.setText(""+dataList.get(position).getTitle());
            holder.tv2.setText(""+dataList.get(position).getContent());
            holder.tv3.setText(""+dataList.get(position).getTime());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /*define interface*/
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public static enum ViewName {
        ITEM,
        PRACTISE
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Only clicks on ckxq reach the listener, tagged PRACTISE; the row's own clicks and clicks
        // with no listener set are dropped.
        if(mOnItemClickListener != null) {
            switch(v.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself and changes when entries move.
        return position;
    }
}
