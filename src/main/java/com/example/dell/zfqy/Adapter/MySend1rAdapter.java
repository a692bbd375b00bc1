/*
 * Shows submitted requests of eight kinds as rows. The entry's type code chooses the kind label
 * and which times appear, and its status code chooses a status text. Position tags set on the row
 * and its ckxq view let onClick forward ckxq taps, with their position, to the listener as
 * PRACTISE.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.LaunchedBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class MySend1rAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    /**
     * onBindViewHolder maps type codes 0 to 7 and status codes 0 to 2 to text; any other code
     * leaves the views it would fill unchanged, keeping what a recycled holder showed.
     */
    private final List<LaunchedBean.InfoBean> dataList;


    private Context context;

    public MySend1rAdapter(Activity context, List<LaunchedBean.InfoBean> dataList) {

        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mysend_listview2_add, parent, false);
        // One layout and one holder type serve every kind of request; the kinds differ only in the
        // text that onBindViewHolder writes.
        return new MySend1rAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MySend1rAdapter.ItemHolder itemView = (MySend1rAdapter.ItemHolder) holder;
        // These tags are what onClick reads as the position, so they are set on every bind.
        itemView.itemView.setTag(position);
        itemView.tvPractise.setTag(position);


        // Each branch puts the kind label in tv2, the title in sqr and the creation time in tv9;
        // types 0, 2, 3, 4 and 5 show the start time in tv4 and the end time in tv6, while types
        // 1, 6 and 7 show the creation time in tv4 instead.
        if (dataList.get(position).getType()==0) {
            itemView.tv2.setText("出差");


            itemView.sqr.setText("" + dataList.get(position).getTitle());


            itemView.tv4.setText("" + dataList.get(position).getStart_time());


            itemView.tv6.setText("" + dataList.get(position).getEnd_time());


            itemView.tv9.setText("" + dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==1) {

            itemView.tv2.setText("合同");


            itemView.sqr.setText("" + dataList.get(position).getTitle());


            itemView.tv4.setText("" + dataList.get(position).getCreated_at());


            // Type 1 has no end time or status branch here: tv6 always reads "已提交".
            itemView.tv6.setText("已提交");
            itemView.tv9.setText("" + dataList.get(position).getCreated_at());

        }else if (dataList.get(position).getType()==2) {

            itemView.tv2.setText("外出");


            itemView.sqr.setText("" + dataList.get(position).getTitle());

            itemView.tv4.setText("" + dataList.get(position).getStart_time());


            itemView.tv6.setText("" + dataList.get(position).getEnd_time());


            itemView.tv9.setText("" + dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==3) {

            itemView.tv2.setText("请假");


            itemView.sqr.setText("" + dataList.get(position).getTitle());


            itemView.tv4.setText("" + dataList.get(position).getStart_time());


            itemView.tv6.setText("" + dataList.get(position).getEnd_time());


            itemView.tv9.setText("" + dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==4) {

            itemView.tv2.setText("会议");


            itemView.sqr.setText("" + dataList.get(position).getTitle());


            itemView.tv4.setText("" + dataList.get(position).getStart_time());


            itemView.tv6.setText("" + dataList.get(position).getEnd_time());


            itemView.tv9.setText("" + dataList.get(position).getCreated_at());
        }else if (dataList.get(position).getType()==5) {

            itemView.tv2.setText("加班");


            itemView.sqr.setText("" + dataList.get(position).getTitle());


            itemView.tv4.setText("" + dataList.get(position).getStart_time());


            itemView.tv6.setText("" + dataList.get(position).getEnd_time());


            itemView.tv9.setText("" + dataList.get(position).getCreated_at());
        }
        else if (dataList.get(position).getType()==6) {

            itemView.tv2.setText("采购");


            itemView.sqr.setText("" + dataList.get(position).getTitle());


            itemView.tv4.setText("" + dataList.get(position).getCreated_at());
            itemView.tv9.setText("" + dataList.get(position).getCreated_at());
            // For types 6 and 7, tv6 shows the status text as well as zt; for example type 6 with
            // status 1 gives "采购" in tv2 and "通过" in both tv6 and zt.
            if (dataList.get(position).getStatus()==0){

            itemView.tv6.setText("进行中");}
            else if (dataList.get(position).getStatus()==1){
                itemView.tv6.setText("通过");

            }                        else if (dataList.get(position).getStatus()==2){
                itemView.tv6.setText("拒绝");

            }


        }
        else if (dataList.get(position).getType()==7) {

            itemView.tv2.setText("报销");


            itemView.sqr.setText("" + dataList.get(position).getTitle());


            itemView.tv4.setText("" + dataList.get(position).getCreated_at());
            itemView.tv9.setText("" + dataList.get(position).getCreated_at());
            if (dataList.get(position).getStatus()==0){
                itemView.tv6.setText("进行中");}
            else if (dataList.get(position).getStatus()==1){
                itemView.tv6.setText("通过");

            }                        else if (dataList.get(position).getStatus()==2){
                itemView.tv6.setText("拒绝");

            }


        }



        // Runs for every type after the branch above; a status other than 0, 1 or 2 leaves zt as
        // it was.
        if (dataList.get(position).getStatus()==0){
            itemView.zt.setText("进行中");}
        else if (dataList.get(position).getStatus()==1){
            itemView.zt.setText("通过");

        }                        else if (dataList.get(position).getStatus()==2){
            itemView.zt.setText("拒绝");

        }



    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes when rows before it are added or removed.
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        public TextView sqr;

        public TextView tv1;

        public TextView tv2;

        public TextView tv3;

        public TextView tv4;

        public TextView tv5;

        public TextView tv6;

        public TextView tv9;
        public TextView zt;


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
            zt = view.findViewById(R.id.zt);

            // Both the row and ckxq send taps to onClick, but only taps whose id is R.id.ckxq
            // reach the listener.
            view.setOnClickListener(MySend1rAdapter.this);
            tvPractise.setOnClickListener(MySend1rAdapter.this);


        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName name, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(MySend1rAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public void onClick(View v) {

        // The cast expects the Integer tag from onBindViewHolder, so it holds only for views that
        // have been bound.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            if (v.getId() == R.id.ckxq) {
                // The position passed is the one stored at bind time, not a fresh lookup, and the
                // name is always PRACTISE.
                mOnItemClickListener.onClick(v, MySend1rAdapter.ViewName.PRACTISE, position);
            }
        }
    }
}
