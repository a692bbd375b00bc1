/*
 * Shows a list of task entries in a RecyclerView, one inflated row per InfoBean, and reports taps
 * on a row's tv7 view to a single registered listener. onCreateViewHolder inflates a row and
 * ItemHolder looks up its views once and routes their clicks to this adapter. onBindViewHolder
 * fills the texts and writes the position into the row's and tv7's tags, and onClick reads that
 * tag back and forwards it. The adapter keeps the list reference it was given, so the caller
 * changes the list and then notifies the adapter.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.HangTask1ListBean;
import com.example.dell.zfqy.R;

import java.util.List;

/*
* 任务清单
* */
public class HangAirAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private final List<HangTask1ListBean.InfoBean> dataList;
    /**
     * Stays null until setOnItemClickListener is called, and onClick drops every tap while it is
     * null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public HangAirAdapter2(final Activity activity, final List<HangTask1ListBean.InfoBean> dataList) {
        this.context = activity;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fragment1_hangair1_listview, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // The tags let the shared onClick know which row was tapped, and they hold the position
        // from the last bind until the row is bound again.
        itemHolder.itemView.setTag(position);
        itemHolder.tv7.setTag(position);
        // The separator is hidden only above the first row: position 0 gives GONE and position 1
        // or later gives VISIBLE. Both branches are needed because holders are reused across
        // positions.
        if (position==0){
            itemHolder.view.setVisibility(View.GONE);
        } else {
            itemHolder.view.setVisibility(View.VISIBLE);
        }
        // Prefixing "" turns any getter value into text, and a null value becomes the text "null".
        itemHolder.tv1.setText("" + dataList.get(position).getName());
        itemHolder.tv2.setText("" + dataList.get(position).getTitle());
        itemHolder.tv3.setText("" + dataList.get(position).getEnd_time());
        itemHolder.tv4.setText("" + dataList.get(position).getCompletion());
        itemHolder.tv5.setText(dataList.get(position).getCreated_at() + "-发布");
        itemHolder.tv6.setText("" + dataList.get(position).getCompletion_status());
        itemHolder.tv19.setText("" + dataList.get(position).getIsyuqi());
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
        // Unboxes the Integer written by setTag(position). Only the row view and tv7 carry such a
        // tag and have this listener.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Taps on the row itself also arrive here but match no case, so only tv7 reaches the
            // listener, always as PRACTISE.
            switch (v.getId()) {
                case R.id.tv7:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv19;
        public View view;
        public ItemHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            tv6 = itemView.findViewById(R.id.tv6);
            tv7 = itemView.findViewById(R.id.tv7);
            tv19 = itemView.findViewById(R.id.tv19);
            view=itemView.findViewById(R.id.view);
            itemView.setOnClickListener(HangAirAdapter2.this);
            tv7.setOnClickListener(HangAirAdapter2.this);
        }
    }
}
