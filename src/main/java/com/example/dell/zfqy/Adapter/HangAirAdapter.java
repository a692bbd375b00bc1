/*
 * Lists task entries as rows from the fragment1_hangair_listview layout, showing name, end time,
 * completion, creation time and completion status. onBindViewHolder stores the row position as the
 * tag of the row and of its tv7 view. The adapter is the click listener for both, so onClick reads
 * the tag and passes tv7 taps to the listener set with setOnItemClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.HangTaskListBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class HangAirAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held as passed in; binding and getItemCount read it directly, so changes need a notify call
     * on the adapter.
     */
    private final List<HangTaskListBean.InfoBean> dataList;
    private Context context;

    public HangAirAdapter(Activity context, List<HangTaskListBean.InfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment1_hangair_listview, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder viewHolder = (ItemHolder) holder;
        // Both clickable views get the position as a tag, because the single onClick handler has
        // no other way to find the row.
        viewHolder.itemView.setTag(position);
        viewHolder.tv7.setTag(position);

        //赋值
        viewHolder.tv1.setText("" + dataList.get(position).getName());
        viewHolder.tv3.setText("" + dataList.get(position).getEnd_time());
        viewHolder.tv4.setText("" + dataList.get(position).getCompletion());
        // The creation time is followed by the 发布 ("published") suffix. Concatenation turns a null
        // time into the text "null".
        viewHolder.tv5.setText( dataList.get(position).getCreated_at()+"-发布");
        viewHolder.tv6.setText("" + dataList.get(position).getCompletion_status());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv7;
        public TextView tv1, tv2, tv3, tv4, tv5, tv6;

        public ItemHolder(View itemView) {
            super(itemView);
            tv7 = itemView.findViewById(R.id.tv7);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            tv6 = itemView.findViewById(R.id.tv6);

            // The adapter itself is the listener for every row, registered once per holder; the
            // tag set on each bind tells rows apart.
            itemView.setOnClickListener(HangAirAdapter.this);
            tv7.setOnClickListener(HangAirAdapter.this);


        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public static enum ViewName {
        ITEM,
        PRACTISE
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //setter
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed before the listener check. Both registered views receive an Integer
        // tag on every bind.
        int position = (int) v.getTag();
        if (null != mOnItemClickListener) {
            switch (v.getId()) {
                // Only tv7 is matched, reported as PRACTISE; a tap on the row itself falls through
                // the switch and reaches no listener.
                case R.id.tv7:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }
}
