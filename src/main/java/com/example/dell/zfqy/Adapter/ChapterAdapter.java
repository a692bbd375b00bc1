/*
 * Lists MySendBean.InfoEntity requests in RecyclerView cards that show a title, applicant, start
 * and end time, creation time and a status word. The constructor keeps a reference to the caller's
 * list, and each bind reads from it by position. Binding tags the card and its ckxq view with the
 * position. The adapter itself handles clicks and forwards ckxq clicks, with that position, to the
 * listener registered through setOnItemClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MySendBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private final List<MySendBean.InfoEntity> dataList;//设置显示的数据

    public ChapterAdapter(Activity context, List<MySendBean.InfoEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * The holder finds each view of a mysend_listview_add card once and registers the enclosing
     * adapter for clicks on the card and on ckxq.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{

        public TextView tvPractise;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tv6;
        public TextView sqr;
        public TextView tv9;
        public TextView zt;
        public ItemHolder(View itemView){
            super(itemView);
            tvPractise = itemView.findViewById(R.id.ckxq);
            sqr=itemView.findViewById(R.id.sqr);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            tv6 = itemView.findViewById(R.id.tv6);
            tv9 = itemView.findViewById(R.id.tv9);
            zt = itemView.findViewById(R.id.zt);
            itemView.setOnClickListener(ChapterAdapter.this);
            tvPractise.setOnClickListener(ChapterAdapter.this);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView attaches the view itself and parent only supplies
        // layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mysend_listview_add,parent,false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // Tags are rewritten on each bind so that a recycled card reports its current position.
        holder.itemView.setTag(position);
        holder.tvPractise.setTag(position);
        // +"" turns a null field into the text "null" instead of passing null to setText.
        holder.sqr.setText(dataList.get(position).getTitle()+"");
        holder.tv2.setText(dataList.get(position).getApplicant()+"");
        holder.tv4.setText(dataList.get(position).getStart_time()+"");
        holder.tv6.setText(dataList.get(position).getEnd_time()+"");
        holder.tv9.setText(dataList.get(position).getCreated_at()+"");
        // Status 0, 1 and 2 map to in progress, approved and rejected, and any other status writes
        // no text to zt.
        if(dataList.get(position).getStatus() == 0){
            holder.zt.setText("进行中");
        }else if(dataList.get(position).getStatus() == 1){
            holder.zt.setText("通过");
        }else if(dataList.get(position).getStatus() == 2){
            holder.zt.setText("拒绝");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when earlier items are inserted or removed.
        return position;
    }

    //将OnRecyclerViewItemClickListener默认为null
    private ChapterAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    //自定义点击事件监听
    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ChapterAdapter.ViewName viewName, int position);
    }
    public enum ViewName{
        ITEM,
        PRACTISE
    }
    /**
     * Replaces any earlier listener; null stops every callback.
     */
    public void setOnItemClickListener(ChapterAdapter.OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    @Override
    public void onClick(View view) {
        // The cast needs an Integer tag on every view routed here; onBindViewHolder sets one on
        // both registered views.
        final int position = (Integer) view.getTag();
        // Only ckxq clicks are forwarded, always as PRACTISE; clicks on the card body do nothing.
        if (mOnItemClickListener != null&&view.getId()==R.id.ckxq){
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onClick(view, ChapterAdapter.ViewName.PRACTISE, position);
        }
    }
}
