/*
 * Lists submitted requests in a RecyclerView, one row per entry of the list passed in. ItemHolder
 * looks up the row's views and registers the adapter as the click handler for both the row and its
 * ckxq view. onBindViewHolder colours the row by its status text, then uses the numeric type to
 * choose which entry fields fill the row. onClick reads the position tag stored during binding and
 * passes it to the listener set through setOnItemClickListener. The list is held by reference, so
 * a change to it needs a notify call before the rows reflect it.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.SendBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class SendAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Used during binding to resolve status colours from resources.
     */
    private Context context;
    private final List<SendBean.InfoBean> dataList;


    public SendAdapter(Activity context, List<SendBean.InfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mysend_listview_add, parent, false);

        return new ItemHolder(v);
    }
    public class ItemHolder extends RecyclerView.ViewHolder {
        // 定义内容
        public TextView  tvPractise;
        public TextView  sqr,zt;
        private RelativeLayout rl;
        public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv9;

        public ItemHolder(View view) {
            super(view);

            tvPractise = view.findViewById(R.id.ckxq);
            sqr = view.findViewById(R.id.sqr);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            tv5 = view.findViewById(R.id.tv5);
            tv6 = view.findViewById(R.id.tv6);
            tv9 = view.findViewById(R.id.tv9);
            rl = view.findViewById(R.id.rl);
            zt = view.findViewById(R.id.zt);

            // 实例化点击事件
            view.setOnClickListener(SendAdapter.this);
            // ckxq gets its own listener here and its own position tag in onBindViewHolder, so a
            // tap on this child view still reports its row.
            tvPractise.setOnClickListener(SendAdapter.this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // Both tags must be set on each bind, because holders are reused for other positions and
        // onClick relies on the tag to find the row.
        holder.itemView.setTag(position);
        holder.tvPractise.setTag(position);

            // Four status strings each pick a background for rl and a text colour for zt. A status
            // outside these four changes neither, so a reused holder keeps the look of its
            // previous row.
            if(TextUtils.equals(dataList.get(position).getStatus(),"审核中")){
                holder.rl.setBackgroundResource(R.drawable.backdrop_shzs_and);
                // Resources.getColor turns the colour resource id into a colour value;
                // setTextColor would otherwise read the id as a raw ARGB value.
                holder.zt.setTextColor(context.getResources().getColor(R.color.shzs));
            }else if(TextUtils.equals(dataList.get(position).getStatus(),"已拒绝")){
                holder.rl.setBackgroundResource(R.drawable.backdrop_yjjs_and);
                holder.zt.setTextColor(context.getResources().getColor(R.color.yjjs));
            }else if(TextUtils.equals(dataList.get(position).getStatus(),"已撤销")){
                holder.rl.setBackgroundResource(R.drawable.backdrop_ycxs_and);
                holder.zt.setTextColor(context.getResources().getColor(R.color.ycxs));
            }else if(TextUtils.equals(dataList.get(position).getStatus(),"已通过")){
                holder.rl.setBackgroundResource(R.drawable.backdrop_ytgs_and);
                holder.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
            }
            // The empty-string prefix makes a null status display as null rather than passing null
            // to setText. Several type branches below overwrite this text.
            holder.zt.setText(""+dataList.get(position).getStatus());

            // type decides which fields fill the row and what label tv5 carries. A type with no
            // branch, such as 11 or 12, shows its title, person and times and no label.
            if (dataList.get(position).getType() == 0){

                // Type 0 takes the person from getApplicant and shows the start and end times;
                // type 2 below fills the same fields the same way.
                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getApplicant());
                holder.tv4.setText(""+dataList.get(position).getStart_time());
                holder.tv5.setText("完成时间:");
                holder.tv6.setText(""+dataList.get(position).getEnd_time());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());

            }else if (dataList.get(position).getType()==1){

                // Types 1 and 7 put created_at in both tv4 and tv9.
                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getApplicant());
                holder.tv5.setText("合同名称:");
                holder.tv6.setText(""+dataList.get(position).getContract_title());
                holder.tv4.setText(""+dataList.get(position).getCreated_at());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());

            }else if (dataList.get(position).getType()==2){
                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getApplicant());
                holder.tv4.setText(""+dataList.get(position).getStart_time());
                holder.tv5.setText("完成时间:");
                holder.tv6.setText(""+dataList.get(position).getEnd_time());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());

            }else if (dataList.get(position).getType()==3){
                holder.sqr.setText(""+dataList.get(position).getTitle());
                // Type 3 matches type 0, except that the person comes from getUser instead of
                // getApplicant.
                holder.tv2.setText(""+dataList.get(position).getUser());
                holder.tv4.setText(""+dataList.get(position).getStart_time());
                holder.tv5.setText("完成时间:");
                holder.tv6.setText(""+dataList.get(position).getEnd_time());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());
            }else if (dataList.get(position).getType()==4){
                holder.sqr.setText(""+dataList.get(position).getTitle());
                // Types 4 to 8 all take the person from getName; type 4 shows the conference name
                // in tv6.
                holder.tv2.setText(""+dataList.get(position).getName());
                holder.tv4.setText(""+dataList.get(position).getStart_time());
                holder.tv5.setText("会议名称:");
                holder.tv6.setText(""+dataList.get(position).getConference_name());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());

            }else if (dataList.get(position).getType()==5){
                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getName());
                holder.tv4.setText(""+dataList.get(position).getStart_time());
                holder.tv5.setText("完成时间:");
                holder.tv6.setText(""+dataList.get(position).getEnd_time());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());
            }else if (dataList.get(position).getType()==6){

                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getName());
                holder.tv4.setText(""+dataList.get(position).getCreated_at());
                holder.tv5.setText("采购类型:");
                // From type 6 on, tv6 gets getType_name or getContent without the empty-string
                // prefix, so a null value reaches setText as is and TextView shows it as empty.
                holder.tv6.setText(dataList.get(position).getType_name());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());

            }else if (dataList.get(position).getType()==7){
                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getName());
                holder.tv5.setText("报销类型:");
                holder.tv6.setText(dataList.get(position).getType_name());
                holder.tv4.setText(""+dataList.get(position).getCreated_at());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());

            }else if (dataList.get(position).getType()==8){
                // Type 8 replaces the status in zt with the fixed text 已提交, while the background
                // and colour chosen above from the real status stay.
                holder.zt.setText("已提交");
                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getName());
                holder.tv4.setText(""+dataList.get(position).getCreated_at());
                holder.tv5.setText("总结类型:");
                holder.tv6.setText(dataList.get(position).getType_name());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());

            }else if (dataList.get(position).getType()==9){
                // Types 9, 10 and 13 and the final branch set zt again from the raw status; this
                // differs from the earlier text only when the status is null.
                holder.zt.setText(dataList.get(position).getStatus());
                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getUser());
                holder.tv4.setText(""+dataList.get(position).getCreated_at());
                holder.tv5.setText("用章部门:");
                holder.tv6.setText(dataList.get(position).getType_name());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());

            }else if (dataList.get(position).getType()==10){
                holder.zt.setText(dataList.get(position).getStatus());
                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getUser());
                holder.tv4.setText(""+dataList.get(position).getCreated_at());
                holder.tv5.setText("申请部门:");
                holder.tv6.setText(dataList.get(position).getType_name());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());

            }else  if (dataList.get(position).getType()==13){
                holder.zt.setText(dataList.get(position).getStatus());
                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getUser());
                holder.tv4.setText(""+dataList.get(position).getCreated_at());
                holder.tv5.setText("申请内容:");
                // Type 13 shows the entry content as the value under its label.
                holder.tv6.setText(dataList.get(position).getContent());
                holder.tv9.setText(""+dataList.get(position).getCreated_at());
            }else{
                // Any other type clears tv5 and tv6, so a reused holder does not keep the label
                // and value of a different type.
                holder.zt.setText(dataList.get(position).getStatus());
                holder.sqr.setText(""+dataList.get(position).getTitle());
                holder.tv2.setText(""+dataList.get(position).getUser());
                holder.tv4.setText(""+dataList.get(position).getCreated_at());
                holder.tv5.setText("");
                holder.tv6.setText("");
                holder.tv9.setText(""+dataList.get(position).getCreated_at());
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
        // Both the row and ckxq carry the position tag, so the cast finds an Integer whichever of
        // the two was tapped.
        int position = (Integer) v.getTag();
        // Only a view whose id is ckxq is forwarded, as PRACTISE; other clicks, and any click made
        // while no listener is set, do nothing.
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
        // The id equals the position, so it does not follow an entry when the list is reordered.
        return position;
    }
}
