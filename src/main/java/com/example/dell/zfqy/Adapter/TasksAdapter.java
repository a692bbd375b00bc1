/*
 * Shows task list entries (title, start time, end time, address) in fragment1_task_add_listview
 * rows. The adapter itself is the shared click listener for every row and its tv7 view. Each bind
 * writes the row position into both views' tags, and onClick reads that tag back. When a listener
 * has been set, only tv7 clicks are forwarded, as ViewName.PRACTISE with that position. Taps on
 * the row itself reach onClick but match no case, so nothing is forwarded.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.TaskListBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 首页(任务)列表的适配器
 *
 */
public class TasksAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context context;
    private final List<TaskListBean.InfoEntity> dataList  ;


    public TasksAdapter(Activity context, List<TaskListBean.InfoEntity>  datas) {
        this.context = context;
        this.dataList=datas;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment1_task_add_listview, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ItemHolder ih = ((ItemHolder) holder);
        // The holder registers the clicks once, and onClick learns the position only from these
        // tags. Both tags must therefore be rewritten on every bind, or a recycled holder would
        // report the position it had before.
        ih.itemView.setTag(position);
        ih.tv7.setTag(position);

        // Appending "" turns a null field into the text "null" instead of passing null to setText.
        ih.tv1.setText(dataList.get(position).getTitle()+"");
        ih.tv2.setText(dataList.get(position).getStart_time()+"");
        ih.tv3.setText(dataList.get(position).getEnd_time()+"");
        ih.tv4.setText(dataList.get(position).getAddress()+"");


    }
    @Override
    public int getItemCount() {
        // 数据集合的大小
        return dataList.size();
    }
    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }



    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tv7;

        public ItemHolder(View view) {
            super(view);

            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            tv5 = view.findViewById(R.id.tv5);
            tv7 = view.findViewById(R.id.tv7);
            // ItemHolder is an inner class, so TasksAdapter.this is the single listener shared by
            // every holder.
            view.setOnClickListener(TasksAdapter.this);
            tv7.setOnClickListener(TasksAdapter.this);
        }
    }



    // RecyclerView的事件监听
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    // 提供set方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void onClick(View v) {
        // The cast relies on the Integer tag set in onBindViewHolder, and it runs even when no
        // listener is set.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            switch (v.getId()) {
                case R.id.tv7:
                    mOnItemClickListener.onClick(v,ViewName.PRACTISE, position);
                    break;

            }


        }
    }
    /**
     * RecyclerView的Item的和 控件的onclick事件
     */
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View v, ViewName viewName, int position);
    }

    /**
     * item中控件名称
     */
    public static enum ViewName {
        ITEM,
        PRACTISE,
    }

}
