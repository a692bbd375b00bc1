/*
 * Shows audited requests as RecyclerView cards, one for each MySend3Bean.InfoBean, and every card
 * gets the same approved background, status colour and status text. The constructor keeps a
 * reference to the caller's list, and each bind reads from it by position, so the caller must
 * notify the adapter after changing that list. onBindViewHolder stores the position as a tag on
 * the card and on its ckxq view. The adapter is the click listener for both views, and it passes
 * the tagged position to the callback registered through setOnItemClickListener. The item's type
 * decides which fields fill the card's text views.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MySend3Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * The adapter is also the View.OnClickListener, so a single instance handles clicks from every
 * holder and gets the position from the clicked view's tag instead of from the holder.
 */
public class AuditedAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The context is read only in binding, where it resolves the status colour resource.
     */
    private Context context;
    /**
     * The list is final but is not copied, so getItemCount and every bind always see its current
     * contents.
     */
    private final List<MySend3Bean.InfoBean> dataList;//设置显示的数据

    public AuditedAdapter(Activity context, List<MySend3Bean.InfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * The holder is an inner class, not a static one, so it can register the enclosing adapter as
     * listener. It looks up each view once per inflated mysend1_listview_add card, and later binds
     * reuse those references.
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
        public RelativeLayout rl;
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
            rl= itemView.findViewById(R.id.rl);
            // The card and its ckxq view share one listener, and onClick separates them by view
            // id.
            itemView.setOnClickListener(AuditedAdapter.this);
            tvPractise.setOnClickListener(AuditedAdapter.this);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent only supplies
        // the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mysend1_listview_add,parent,false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // Tags are written on every bind because holders are recycled, and a reused card must
        // report its new position, not the one it was first bound to.
        holder.itemView.setTag(position);
        holder.tvPractise.setTag(position);
        // Background, status colour and status text are set the same way for every row before the
        // type branch, so no branch needs to reset them.
        holder.rl.setBackgroundResource(R.drawable.backdrop_ytgs_and);
        holder.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
        holder.zt.setText("已审核");
        // The type selects the tv2 label and what tv4 and tv6 show. Types 0, 2, 3 and 5 show start
        // and end times, 1 shows the contract title and 4 the conference name. Types 6 to 10 and
        // 13 show the type name, with the creation time in tv4. Any other type shows its title and
        // creation time and no type label, so a recycled holder keeps none of its last texts.
        if(dataList.get(position).getType() == 0){
            // Concatenating with "" turns a null title into the text "null" rather than handing
            // null to setText; the other fields that use +"" behave the same way.
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("出差");//事由
            holder.tv4.setText(dataList.get(position).getStart_time()+"");//出差时间
            holder.tv5.setText("完成时间:");
            holder.tv6.setText(dataList.get(position).getEnd_time()+"");
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间
        }else  if(dataList.get(position).getType() == 1){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("合同");
            holder.tv5.setText("合同名称:");
            holder.tv6.setText(""+dataList.get(position).getContract_title());


            holder.tv4.setText(dataList.get(position).getCreated_at()+"");//申请时间
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间
        }else  if(dataList.get(position).getType() == 2){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("外出");
            holder.tv4.setText(dataList.get(position).getStart_time()+"");  //外出时间
            holder.tv5.setText("完成时间:");
            holder.tv6.setText(dataList.get(position).getEnd_time()+"");
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间
        }else  if(dataList.get(position).getType() == 3){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("请假");
            holder.tv4.setText(dataList.get(position).getStart_time()+"");  //请假时间
            holder.tv5.setText("完成时间:");
            holder.tv6.setText(dataList.get(position).getEnd_time()+"");
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间

        }else if(dataList.get(position).getType() == 4){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("会议");
            holder.tv4.setText(dataList.get(position).getStart_time()+"");  //会议时间
            holder.tv5.setText("会议名称:");
            holder.tv6.setText(dataList.get(position).getConference_name()+"");
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间

        }else  if(dataList.get(position).getType() == 5){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("加班");
            holder.tv4.setText(dataList.get(position).getStart_time()+"");  //加班时间
            holder.tv5.setText("完成时间:");
            holder.tv6.setText(dataList.get(position).getEnd_time()+"");
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间

        }else  if(dataList.get(position).getType() == 6){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("采购");
            holder.tv4.setText(dataList.get(position).getCreated_at()+"");  //申请时间
            holder.tv5.setText("采购类型:");
            // type_name is passed without +"", so a null value is not turned into the text "null"
            // as the other fields are.
            holder.tv6.setText(dataList.get(position).getType_name());
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间

        }else  if(dataList.get(position).getType() == 7){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("报销");
            holder.tv5.setText("报销类型:");
            holder.tv6.setText(dataList.get(position).getType_name());
            holder.tv4.setText(dataList.get(position).getCreated_at()+"");  //报销时间
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间

        }else if(dataList.get(position).getType() == 8){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("总结");
            holder.tv4.setText(dataList.get(position).getCreated_at()+"");  //申请时间
            holder.tv5.setText("总结类型:");
            holder.tv6.setText(dataList.get(position).getType_name());
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间
        }else  if(dataList.get(position).getType() == 9){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("办公用章");
            holder.tv4.setText(dataList.get(position).getCreated_at()+"");  //申请时间
            holder.tv5.setText("用章部门:");
            holder.tv6.setText(dataList.get(position).getType_name());
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间

        }else  if(dataList.get(position).getType() == 10){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("备用资金");
            holder.tv4.setText(dataList.get(position).getCreated_at()+"");  //申请时间
            holder.tv5.setText("申请部门:");
            holder.tv6.setText(dataList.get(position).getType_name());
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间
        }else if(dataList.get(position).getType() == 13){
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("办公申请");
            holder.tv4.setText(dataList.get(position).getCreated_at()+"");  //申请时间
            holder.tv5.setText("申请部门:");
            holder.tv6.setText(dataList.get(position).getType_name());
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");//提交时间


        }else{
            holder.sqr.setText(dataList.get(position).getTitle()+"");
            holder.tv2.setText("");
            holder.tv4.setText(dataList.get(position).getCreated_at()+"");
            holder.tv5.setText("");
            holder.tv6.setText("");
            holder.tv9.setText(dataList.get(position).getCreated_at()+"");
        }

    }

    @Override
    public int getItemCount() {
        // The count is read from the list on each call; an empty list shows no cards.
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    //将OnRecyclerViewItemClickListener默认为null
    private AuditedAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    //自定义点击事件监听
    public interface OnRecyclerViewItemClickListener {
        /**
         * The callback receives the clicked view, which part of the card was clicked, and the
         * position read from that view's tag.
         */
        void onClick(View view, AuditedAdapter.ViewName viewName, int position);
    }
    /**
     * Names the part of a card that was clicked; onClick only ever reports PRACTISE.
     */
    public enum ViewName{
        ITEM,
        PRACTISE
    }
    /**
     * Replaces any earlier listener; passing null stops every callback.
     */
    public void setOnItemClickListener(AuditedAdapter.OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    @Override
    public void onClick(View view) {
        // The tag is read and cast before the id check, so any view routed here must carry an
        // Integer tag; both registered views get one in onBindViewHolder.
        final int position = (Integer) view.getTag();
        // Only clicks on ckxq reach the listener, and a click on the card body fails the id test
        // and does nothing.
        if (mOnItemClickListener != null&&view.getId()==R.id.ckxq){
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onClick(view, AuditedAdapter.ViewName.PRACTISE, position);
        }
    }
}
