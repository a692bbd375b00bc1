/*
 * Lists approval requests in a RecyclerView. Each row shows a coloured status badge chosen from
 * the entry's status code and, from its type code, a type label and two detail fields. A tap on
 * the row's ckxq view is reported to one registered listener together with the row position.
 * ItemHolder looks up each row's views once and sends their clicks to this adapter, and
 * onBindViewHolder writes the position into the row's and ckxq's tags so that onClick can read it
 * back. The adapter keeps the list reference it was given, so the caller updates the list and then
 * notifies the adapter.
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

import com.example.dell.zfqy.Bean.MySend1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/*
* 我收到的
* */
public class IReceivedsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Used only to resolve the badge text colours. The constructor passes an Activity, so this
     * field holds that Activity.
     */
    private Context context;
    private final List<MySend1Bean.InfoBean> dataList;
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;
    /**
     * Stays null until setOnItemClickListener is called, and onClick ignores every tap while it is
     * null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped ckxq view, the PRACTISE value and the position that was stored in
         * the view's tag at bind time.
         */
        void onClick(View view, ViewName viewName, int position);
    }

    public IReceivedsAdapter(final Activity activity, final List<MySend1Bean.InfoBean> dataList) {
        this.context = activity;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.mysend_listview1_add, parent, false);
        return new ItemHolder(view);
    }

    private void select(int pos) {
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = pos;//更新选中的item位置
        if (lastSeleIndex != -1) {
            notifyItemChanged(lastSeleIndex);//更新之前选中的item，使其改变UI为未选中
        }
        if (curSeleIndex != -1) {
            notifyItemChanged(curSeleIndex);//更新当前选中的item，使其改变UI为选中
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        // The row and ckxq get the same position tag, but only ckxq leads to the listener.
        itemHolder.tvPractise.setTag(position);
        //状态
        if (TextUtils.equals(dataList.get(position).getStatus()+"","0")){
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_shzs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.shzs));
            itemHolder.zt.setText("审核中");
        }else if (TextUtils.equals(dataList.get(position).getStatus()+"","1")){
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_yjjs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.shzs));
            itemHolder.zt.setText("审核中");
        }else if (TextUtils.equals(dataList.get(position).getStatus()+"","4")){
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_yjjs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.yjjs));
            itemHolder.zt.setText("已拒绝");
        }else if (TextUtils.equals(dataList.get(position).getStatus()+"","3")){
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_ycxs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.ycxs));
            itemHolder.zt.setText("已撤销");
        }else if (TextUtils.equals(dataList.get(position).getStatus()+"","2")){
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_ytgs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
            itemHolder.zt.setText("已通过");
        }
        if (dataList.isEmpty()){
            super .onBindViewHolder(holder,position,dataList);
            notifyItemChanged(position);
            return;
        }
        // tv1 gets the same caption on every bind, whatever the type.
        itemHolder.tv1.setText("审核类型:");
        // Types 0, 2, 3 and 5 put the start time in tv4 and the end time in tv6. Type 1 shows the
        // contract title and type 4 the meeting name. Types 6 to 9 show type_name, and 10 and 13
        // show the applicant name. Types 1, 6 to 10 and 13 put created_at in tv4 instead of a
        // start time. Any other type, such as 11 or 12, shows its title and created_at and no type
        // label, so a recycled holder keeps none of the old row's texts.
        if (dataList.get(position).getType()==0){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("出差");
            itemHolder.tv4.setText("" + dataList.get(position).getStart_time());
            itemHolder.tv5.setText("完成时间:");
            itemHolder.tv6.setText("" +dataList.get(position).getEnd_time());
            // In every branch tv9 shows created_at, so a row that uses created_at in tv4 shows the
            // same value twice.
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==1){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("合同");
            itemHolder.tv5.setText("合同名称:");
            itemHolder.tv6.setText("" +dataList.get(position).getContract_title());
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==2){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("外出");
            itemHolder.tv4.setText("" + dataList.get(position).getStart_time());
            itemHolder.tv5.setText("完成时间:");
            itemHolder.tv6.setText("" +dataList.get(position).getEnd_time());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==3){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("请假");
            itemHolder.tv4.setText("" + dataList.get(position).getStart_time());
            itemHolder.tv5.setText("完成时间:");
            itemHolder.tv6.setText("" +dataList.get(position).getEnd_time());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==4){
            // Type 4 differs from types 0, 2, 3 and 5 only in its tv5 caption and in showing
            // conference_name instead of end_time.
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("会议");
            itemHolder.tv4.setText("" + dataList.get(position).getStart_time());
            itemHolder.tv5.setText("会议名称:");
            itemHolder.tv6.setText("" +dataList.get(position).getConference_name());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==5){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("加班");
            itemHolder.tv4.setText("" + dataList.get(position).getStart_time());
            itemHolder.tv5.setText("完成时间:");
            itemHolder.tv6.setText("" +dataList.get(position).getEnd_time());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==6){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("采购");
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv5.setText("采购类型:");
            itemHolder.tv6.setText(dataList.get(position).getType_name());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==7){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("报销");
            itemHolder.tv5.setText("报销类型:");
            itemHolder.tv6.setText(dataList.get(position).getType_name());
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==8){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("绩效");
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv5.setText("绩效类型:");
            itemHolder.tv6.setText(dataList.get(position).getType_name());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==9){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("办公用章");
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv5.setText("用章部门:");
            itemHolder.tv6.setText(dataList.get(position).getType_name());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==10){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("备用资金");
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv5.setText("申请人:");
            itemHolder.tv6.setText(dataList.get(position).getName());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==13){
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("办公申请");
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv5.setText("申请人:");
            itemHolder.tv6.setText(dataList.get(position).getName());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }else{
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText("");
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv5.setText("");
            itemHolder.tv6.setText("");
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static enum ViewName {
        ITEM,
        PRACTISE
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer written by setTag(position). Only the row view and ckxq carry such a
        // tag and have this listener.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Taps on the whole row also arrive here but match no case, so only ckxq forwards to
            // the listener, always as PRACTISE.
            switch (v.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an entry's id changes whenever it moves to another
        // index.
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * These views are found once when the holder is created and are reused on every later bind
         * of that holder.
         */
        public TextView tv1, tv2, tv3, tv4, tv5, tv6, sqr, tvPractise, tv9, zt;
        public RelativeLayout rl;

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
            tv9 = itemView.findViewById(R.id.tv9);
            rl = itemView.findViewById(R.id.rl);
            zt = itemView.findViewById(R.id.zt);
            // The row and ckxq both go to the adapter's single onClick, which tells them apart by
            // view id.
            itemView.setOnClickListener(IReceivedsAdapter.this);
            tvPractise.setOnClickListener(IReceivedsAdapter.this);
        }
    }
}
