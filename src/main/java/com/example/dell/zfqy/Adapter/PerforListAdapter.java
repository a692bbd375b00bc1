/*
 * Shows performance indicator entries in a RecyclerView, one inflated row per list element, with a
 * numbered category label, title, weight and content. onCreateViewHolder inflates the row and
 * builds an ItemHolder, whose constructor makes the adapter itself the row's click listener.
 * onBindViewHolder fills the row and writes its position into the row's tag. onClick reads that
 * tag back and passes the view, a ViewName and the position to the listener given to
 * setOnItemClickListener; with no listener set, clicks are ignored.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.PerformanceBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class PerforListAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    /**
     * The caller's list, stored without a copy; getItemCount and onBindViewHolder read it on each
     * call, so the caller's later changes show once the adapter is notified.
     */
    private final List<PerformanceBean.InfoBean.ZhibBean> dataList;
    private Context context;
    /**
     * Row indices kept by select, where -1 means no row.
     */
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;

public PerforListAdapter(Activity context, List<PerformanceBean.InfoBean.ZhibBean> dataList) {
    this.context = context;
    this.dataList = dataList;
}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.performance_listview_add, parent, false);

        return new ItemHolder(view);
    }

    /**
     * The old current index becomes the last index and position becomes current, and each index
     * other than -1 is redrawn; for example, going from 2 to 5 rebinds rows 2 and 5, while going
     * from -1 to 5 rebinds only row 5.
     */
    private void select(int position) {
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = position;
        if (lastSeleIndex!=-1) {
            notifyItemChanged(lastSeleIndex);
        }

        if (curSeleIndex!=-1) {
            notifyItemChanged(curSeleIndex);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Holders are recycled across positions, so the tag is rewritten on every bind to keep
        // onClick reporting the row now shown.
        itemHolder.itemView.setTag(position);
        if (dataList.isEmpty()){
            super.onBindViewHolder(holder, position, dataList);
            notifyItemChanged(position);
        }else {
            // Types 0 to 4 each pick a fixed label followed by the 1-based position, so type 1 at
            // position 2 ends in "(3)"; any other type leaves tv1 with the text the recycled
            // holder last showed.
            if (dataList.get(position).getType()==0){
                itemHolder.tv1.setText("关键指标" + "(" + (position + 1) + ")");
            }else if (dataList.get(position).getType()==1){
                itemHolder.tv1.setText("工作指标" + "(" + (position + 1) + ")");
            }else if (dataList.get(position).getType()==2){
                itemHolder.tv1.setText("扣分项" + "(" + (position + 1) + ")");
            }else if (dataList.get(position).getType()==3){
                itemHolder.tv1.setText("加分项" + "(" + (position + 1) + ")");
            }else if (dataList.get(position).getType()==4){
                itemHolder.tv1.setText("否决项" + "(" + (position + 1) + ")");
            }
          itemHolder.tv2.setText(dataList.get(position).getTitle());
          // Joining with a string makes the weight text, so setText gets a CharSequence rather
          // than an int that it would read as a resource id.
          itemHolder.tv3.setText(dataList.get(position).getWeight()+"");
          itemHolder.tv4.setText(dataList.get(position).getContent());
        }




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
        // The tag must be the Integer set in onBindViewHolder; unboxing throws if the view has
        // never been bound.
        int position = (Integer) v.getTag();
        //通过tag来传递点击位置
        if (mOnItemClickListener != null) {
            ViewName viewName = null;
            // A view with id ckxq is forwarded as PRACTISE, and the row itself (the only view
            // registered here) as ITEM.
            switch (v.getId()) {
                case R.id.ckxq:
                    viewName = ViewName.PRACTISE;
                    break;
                default:
                    viewName = ViewName.ITEM;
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
        // The id is the position itself, so it is tied to where a row sits, not to the entry it
        // shows.
        return position;
    }


    /**
     * Looks up the row's views once per inflated row; onBindViewHolder writes to tv1 to tv4 of
     * them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView sqr,zt;
public TextView tvPractise;
        public TextView tv1,tv2,tv3,tv4;

        public ItemHolder(View view) {
            super(view);
            tvPractise = ((TextView) view.findViewById(R.id.ckxq));
            sqr = view.findViewById(R.id.sqr);
            tv1= view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            zt = view.findViewById(R.id.zt);

            view.setOnClickListener(PerforListAdapter.this);
        }
    }



}
