/*
 * Shows a read-only list of SelEvaluationBean.InfoBean.ZhibBean items. Each row gives a type
 * heading numbered from 1, the title, weight and content, and the superior and self scores. A
 * score that is an empty string shows the pending label 待评分, and any other value gets a percent
 * sign. Row clicks reach onClick, which forwards only views with id ckxq, with the position taken
 * from the tag set while binding, to the listener registered through setOnItemClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.SelEvaluationBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 自定义RecycleView 的Adapter
 */

public class SuperiorRatingListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * The caller's list by reference; getItemCount and each bind read it directly.
     */
    private final List<SelEvaluationBean.InfoBean.ZhibBean> dataList;
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;

    public SuperiorRatingListAdapter(Activity context, List<SelEvaluationBean.InfoBean.ZhibBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    //加载自定义的继承了ViewHolder类的自定义布局
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.superiorrating_listview_add, parent, false);
        return new ItemHolder(view);
    }

    private void select(int curSeleIndex) {
        // /记住上一次选中的
        lastSeleIndex = new Integer(this.curSeleIndex.intValue());
        this.curSeleIndex = curSeleIndex;

        // //这里最好不要使用 notifyDataSetChanged
        if (lastSeleIndex != -1) {
            notifyItemChanged(lastSeleIndex);
        }
        if (this.curSeleIndex != -1){
            notifyItemChanged(this.curSeleIndex);
        }
    }

    /**
     * 设置RecycleView的OnBindViewHolder方法的实现
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemHolder itemHolder = (ItemHolder) holder;

        // The tag is rewritten on every bind because onClick takes the position from it.
        itemHolder.itemView.setTag(position);


        //根据数据集合或其他条件修改itemView中控件的属性
        if (dataList.isEmpty()) {
            super.onBindViewHolder(holder, position, dataList);
            notifyItemChanged(position);
            return;
        } else {
            // Every type numbers its heading from 1, so type 2 at position 0 reads 扣分项(1); a type
            // outside 0 to 4 keeps the recycled holder's heading.
            if (dataList.get(position).getType() == 0) {
                itemHolder.tv1.setText("关键指标(" + (position + 1) + ")");
            } else if (dataList.get(position).getType() == 1) {
                itemHolder.tv1.setText("工作指标(" + (position + 1) + ")");
            } else if (dataList.get(position).getType() == 2) {
                itemHolder.tv1.setText("扣分项(" + (position + 1) + ")");
            } else if (dataList.get(position).getType() == 3) {
                itemHolder.tv1.setText("加分项(" + (position + 1) + ")");
            } else if (dataList.get(position).getType() == 4) {
                itemHolder.tv1.setText("否决项(" + (position + 1) + ")");
            }
        }
        //上级评价
        if (TextUtils.equals(dataList.get(position).getUpscore(),"")) {
            itemHolder.tv5.setText("待评分");
        }else{
            itemHolder.tv5.setText(dataList.get(position).getUpscore() + "%");
        }
        // The self score follows the same rule as the superior score above.
        if (TextUtils.equals(dataList.get(position).getMyscore(),"")) {
            itemHolder.tv6.setText("待评分");
        }else{
            itemHolder.tv6.setText(dataList.get(position).getMyscore() + "%");
        }
        // Concatenating with "" turns each value into a String before setText; a weight of 20
        // shows as "20".
        itemHolder.tv2.setText("" + dataList.get(position).getTitle());
        itemHolder.tv3.setText("" + dataList.get(position).getWeight());
        itemHolder.tv4.setText("" + dataList.get(position).getContent());


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    //自定义的继承了ViewHolder类的自定义布局
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv1;
        public TextView tvPractise;
        public TextView sqr;
        //考评指标
        public TextView tv2;
        //权重
        public TextView tv3;
        //考评内容
        public TextView tv4;
        //上级评分
        public TextView tv5;
        //自评
        public TextView tv6;
        public TextView zt;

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
            zt = itemView.findViewById(R.id.zt);
            // Only the row itself gets a click listener here.
            itemView.setOnClickListener(SuperiorRatingListAdapter.this);

        }
    }


    // 自定义一个回调接口来实现Click事件
    public interface OnRecyclerViewItemClickListener {
        void onClick(View v, ViewName viewName, int position);
    }


    /**
     * Null until setOnItemClickListener is called; until then, clicks are dropped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;// // 主要是用于RecycleView的触摸监听

    // 设置RecycleView的触摸监听
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //onClick()方法
    @Override
    public void onClick(View v) {
        // Needs the tag from onBindViewHolder; an untagged view would fail this unboxing.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                // Only a view with id ckxq is forwarded, as PRACTISE; clicks from other ids
                // produce no callback.
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }

    }


    public enum ViewName {
        ITEM,
        PRACTISE

    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an item's id shifts when the list changes before it.
        return i;
    }
}
