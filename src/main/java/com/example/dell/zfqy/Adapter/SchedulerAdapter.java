/*
 * Lists schedule entries in a RecyclerView, one row per element, showing title, start time, end
 * time, address and the publishing user's name with a fixed suffix. Binding also tags the row and
 * tv7 with the position. Both views send clicks to onClick, which forwards only tv7 clicks, as
 * PRACTISE, with that position to the listener set by setOnItemClickListener. When no listener is
 * set, or the row itself is clicked, nothing is forwarded.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.SchedulBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class SchedulerAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Kept as given; getItemCount and onBindViewHolder both read this same list.
     */
    private final List<SchedulBean.InfoBean> dataList;
    private Context context;

    public SchedulerAdapter(Activity context, List<SchedulBean.InfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment1_taskadd1_listview, parent, false);
        return new ItemHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        // tv7 is tagged separately because onClick takes the position from the clicked view, and
        // tv7 is a click target of its own.
        itemHolder.tv7.setTag(position);
                // Each value is joined with a string to form text, so a null field shows as the
                // word "null" instead of failing.
                itemHolder.tv1.setText(dataList.get(position).getTitle()+"");
                itemHolder.tv2.setText(dataList.get(position).getStart_time()+"");
                itemHolder.tv3.setText(dataList.get(position).getEnd_time()+"");
                itemHolder.tv4.setText(dataList.get(position).getAddress()+"");
                // The user name comes first, followed by a fixed suffix.
                itemHolder.tv9.setText(dataList.get(position).getUser_name()+"发布的日程");

    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * 接口定义
     */
    public interface OnRecyclerViewItemClickListener {

        void onClick(View view, ViewName viewName, int position);
    }
    public enum ViewName {
        ITEM,
        PRACTISE
    }
    /**
     * 接口实例
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener i) {
        mOnItemClickListener = i;
    }

    /**
     * 这里实现了1个类来响应所有的点击事件.
     */

    @Override
    public void onClick(View v) {
        // Either the row or tv7 reaches here, and both carry the bound position as an Integer tag.
        int position = (Integer) v.getTag();
        //通过tag来传递点击位置
        if (mOnItemClickListener != null) {
            ViewName viewName = null;
            // Only tv7 gets a ViewName; for a row click viewName stays null and the listener is
            // not called.
            switch (v.getId()) {
                case R.id.tv7:
                    viewName = ViewName.PRACTISE;
                    break;
            }
            if (viewName != null)
                mOnItemClickListener.onClick(v, viewName, position);
        }
    }
    /**
     * 描述：获取每一个item的ID
     */
    @Override
    public long getItemId(int position) {
        // The position is the id, so ids describe places in the list, not the entries.
        return position;
    }


    /**
     * Looks up the row's views once; tv1 to tv4 and tv9 are filled on bind, and tv7 and the row
     * get the adapter as click listener.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv1,tv2,tv3,tv4,tv5,tv7,tv9;

        public ItemHolder(View view) {
            super(view);
            tv1= view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            tv5 = view.findViewById(R.id.tv5);
            tv7 = view.findViewById(R.id.tv7);
            tv9 = view.findViewById(R.id.tv9);

            view.setOnClickListener(SchedulerAdapter.this);
            tv7.setOnClickListener(SchedulerAdapter.this);
        }
    }



}
