/*
 * Lists tasks, one row each, with the publisher, completion status, end time, completion, creation
 * time and an overdue note shown only when present. Taps on a row's tv7 are forwarded to a
 * caller-set listener as PRACTISE with that row's position, which travels as the Integer tag set
 * on tv7 at bind time.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.Index1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Same list object the caller passed in; each bind and count reads it directly.
     */
    private final List<Index1Bean.InfoBean.TaskBean> dataList;
    private Context context;

    /**
     * 设置回调监听
     *
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    //    接口 定义 监听器 点击事件
    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);

    }



    public TaskAdapter(Activity context, List<Index1Bean.InfoBean.TaskBean> mData) {
        this.context = context;
        dataList = mData;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment1_task2_listview, viewGroup, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ItemHolder itemHolder = (ItemHolder) viewHolder;
        // Tags are reset on every bind so a recycled holder reports its current position.
        itemHolder.itemView.setTag(i);
        itemHolder.tv7.setTag(i);

        // The publisher's user name is followed by a fixed suffix.
        itemHolder.tv1.setText(dataList.get(i).getUser_name()+"发布的任务");
        // Concatenating with "" turns each value into text; a null value shows as "null".
        itemHolder.tv2.setText(dataList.get(i).getCompletion_status()+"");
        itemHolder.tv3.setText(dataList.get(i).getEnd_time()+"");
        itemHolder.tv4.setText(dataList.get(i).getCompletion()+"");
        //创建时间
        itemHolder.tv5.setText(dataList.get(i).getCreated_at()+"");

        itemHolder.tv6.setText(dataList.get(i).getCompletion()+"");

        itemHolder.tv6.setText(dataList.get(i).getCompletion()+"");

        //判断是否为空，展示逾期
        if (TextUtils.isEmpty(dataList.get(i).getIsyuqi())) {
            // TextUtils.isEmpty treats null as empty, so a null or empty isyuqi hides ll; both
            // branches set visibility so a recycled row never keeps another row's overdue note.
            itemHolder.ll.setVisibility(View.GONE);
        } else {
            itemHolder.ll.setVisibility(View.VISIBLE);
            itemHolder.tv19.setText(dataList.get(i).getIsyuqi()+"");

        }


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only tv7 is forwarded; a row tap matches the default branch and is dropped, and nothing
        // happens while no listener is set.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.tv7:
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
        public TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv19;
        public LinearLayout ll;

        public ItemHolder(View v) {
            super(v);
            tv1 = v.findViewById(R.id.tv1);
            tv2 = v.findViewById(R.id.tv2);
            tv3 = v.findViewById(R.id.tv3);
            tv4 = v.findViewById(R.id.tv4);
            tv5 = v.findViewById(R.id.tv5);
            tv6 = v.findViewById(R.id.tv6);
            tv7 = v.findViewById(R.id.tv7);
            tv19 = v.findViewById(R.id.tv19);
            ll = v.findViewById(R.id.ll);
            // The row and tv7 both register the adapter, so onClick tells them apart by view id.
            v.setOnClickListener(TaskAdapter.this);
            tv7.setOnClickListener(TaskAdapter.this);
        }
    }
}
