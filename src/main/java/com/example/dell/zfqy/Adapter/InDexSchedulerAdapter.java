/*
 * Shows schedule entries in a RecyclerView, one inflated row per ScheduleBean, and passes taps on
 * a row's tv7 view to one registered listener with the row position. ItemHolder finds each row's
 * views once and routes their clicks to this adapter. onBindViewHolder fills the title, start and
 * end time, address and publisher line and tags the row and tv7 with the position, which onClick
 * then reads back. The adapter keeps the list reference it was given, so the caller updates that
 * list and then notifies the adapter.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.Index1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/*
* 首页日程
* */
public class InDexSchedulerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private final List<Index1Bean.InfoBean.ScheduleBean> dataList;
    /**
     * Stays null until setOnItemClickListener is called, and taps are dropped while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public InDexSchedulerAdapter(final Activity activity, final List<Index1Bean.InfoBean.ScheduleBean> dataList) {
        this.context = activity;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fragment1_taskadd_listview, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        // The tag holds the position from the last bind, and onClick reads it back to report which
        // row was tapped.
        itemHolder.tv7.setTag(position);
        // Prefixing "" turns any getter value into text, and a null value becomes the text "null".
        itemHolder.tv1.setText("" + dataList.get(position).getTitle());
        itemHolder.tv2.setText("" + dataList.get(position).getStart_time());
        itemHolder.tv3.setText("" + dataList.get(position).getEnd_time());
        itemHolder.tv4.setText("" + dataList.get(position).getAddress());
        // String concatenation also turns a null user name into "null", followed by the suffix.
        itemHolder.tv19.setText(dataList.get(position).getUser_name() + "发布的日程");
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
        // Unboxes the Integer written by setTag(position) in onBindViewHolder.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Row taps also arrive here but match no case, so only tv7 reaches the listener,
            // always as PRACTISE.
            switch (v.getId()) {
                case R.id.tv7:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an entry's id follows its index, not the entry
        // itself.
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv1, tv2, tv3, tv4, tv5, tv7, tv19;
        public LinearLayout ll;

        public ItemHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            tv7 = itemView.findViewById(R.id.tv7);
            tv19 = itemView.findViewById(R.id.tv19);
            ll = itemView.findViewById(R.id.ll);
            itemView.setOnClickListener(InDexSchedulerAdapter.this);
            tv7.setOnClickListener(InDexSchedulerAdapter.this);
        }
    }
}
