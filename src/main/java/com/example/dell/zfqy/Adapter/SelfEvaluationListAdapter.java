/*
 * Shows a list of self-evaluation indicators in a RecyclerView, one row per entry of the list
 * passed to the constructor. onCreateViewHolder inflates a row, and ItemHolder looks up its text
 * views and registers the adapter itself as the row's click handler. onBindViewHolder fills those
 * views from the entry at the row's position and stores that position as the row's tag. onClick
 * reads the tag back and hands the position to the listener set through setOnItemClickListener.
 * The list is kept by reference, so a change to it needs a notify call before the rows reflect it.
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

public class SelfEvaluationListAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context context;
    private final List<SelEvaluationBean.InfoBean.ZhibBean> dataList;
    /**
     * Boxed row indexes for the selection, with -1 meaning no row; select moves the current index
     * into lastSeleIndex before it stores the new one.
     */
    private Integer lastSeleIndex = -1, curSeleIndex = -1;

    public SelfEvaluationListAdapter(Activity context, List<SelEvaluationBean.InfoBean.ZhibBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selfevaluation_listview_add, parent, false);

        return new ItemHolder(v);
    }
    public class ItemHolder extends RecyclerView.ViewHolder {
        // 定义内容
        public TextView  tvPractise;
        public TextView  sqr,zt;
        public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv9;

        public ItemHolder(View view) {
            super(view);

            // ckxq is looked up here, but only the row root, below, gets the adapter as its click
            // listener.
            tvPractise = view.findViewById(R.id.ckxq);
            sqr = view.findViewById(R.id.sqr);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            tv5 = view.findViewById(R.id.tv5);
            tv6 = view.findViewById(R.id.tv6);
            tv9 = view.findViewById(R.id.tv9);
            zt = view.findViewById(R.id.zt);
            // 实例化点击事件
            view.setOnClickListener(SelfEvaluationListAdapter.this);

        }
    }

    /**
     * Refreshes the old and the new selected row so that each is bound again. Example: after
     * select(1), a call to select(3) sets lastSeleIndex to 1 and curSeleIndex to 3 and notifies
     * rows 1 and 3. The very first call notifies only the new row, and select(-1) notifies only
     * the old one.
     */
    private void select(int index) {
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = index;
        // 先取消之前的选择
        if (lastSeleIndex != -1) {
            notifyItemChanged(lastSeleIndex);
        }
        // 刷新当前项，让它显示被选中了
        if (curSeleIndex != -1) {
            notifyItemChanged(curSeleIndex);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // onClick reads this tag back to know which row was tapped, so it has to be set on every
        // bind of a reused holder.
        holder.itemView.setTag(position);

        if (dataList.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, dataList);
            notifyItemChanged(position);
        } else {
            // Labels the row by indicator type with a 1-based number, e.g. position 0 of type 2
            // shows 扣分项(1). A type outside 0 to 4 leaves tv1 with whatever text it already holds.
            if(dataList.get(position).getType()==0){
                holder.tv1.setText("关键指标(" + (position + 1) + ")");
            }else if(dataList.get(position).getType()==1) {
                holder.tv1.setText("工作指标(" + (position + 1) + ")");
            }else if(dataList.get(position).getType()==2) {
                holder.tv1.setText("扣分项(" + (position + 1) + ")");
            }else if(dataList.get(position).getType()==3) {
                holder.tv1.setText("加分项(" + (position + 1) + ")");
            }else if(dataList.get(position).getType()==4) {
                holder.tv1.setText("否决项(" + (position + 1) + ")");
            }

            // A score of "-1" shows 待评分 instead of a number, and any other value gets a percent
            // sign: "85" shows 85%, and a null score, which TextUtils.equals does not match, shows
            // null%.
            if(TextUtils.equals(dataList.get(position).getMyscore(),"-1")) {
                holder.tv5.setText("待评分");
            }else{
                holder.tv5.setText(dataList.get(position).getMyscore()+"%");
            }

            // The same -1 rule applies to getUpscore in tv6.
            if(TextUtils.equals(dataList.get(position).getUpscore(),"-1")) {
                holder.tv6.setText("待评分");
            }else {
                holder.tv6.setText(dataList.get(position).getUpscore()+"%");
            }

            holder.tv2.setText(dataList.get(position).getTitle());
            // Concatenating with an empty string turns the weight into text whatever its type, so
            // setText takes the CharSequence overload and never reads a number as a resource id.
            holder.tv3.setText(dataList.get(position).getWeight()+"");
            holder.tv4.setText(dataList.get(position).getContent());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /*define interface*/
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    /**
     * onClick below only ever sends PRACTISE; ITEM is not sent.
     */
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
        // Only a view whose id is ckxq is forwarded, and always as PRACTISE; when no listener is
        // set, the click is dropped.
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
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }


}
