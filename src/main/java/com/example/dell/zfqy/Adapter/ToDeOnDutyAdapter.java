/*
 * Lists duty-roster entries (time and name) in todeonduty_list_add rows, each with a done or
 * not-done mark. The done state lives in the isSelected map, keyed by position and filled once by
 * init from each entry's is_zr. Binding reads the mark from that map. A tap on the row's image is
 * allowed only when is_edit is nonzero; it marks the entry done, redraws the row and reports
 * ViewName.PRACTISE to the listener. The ll header block is shown only on the first row.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Bean.ToDeOnDuty;
import com.example.dell.zfqy.R;

import java.util.HashMap;
import java.util.List;

/**
 * 待值日的适配器
 *
 *
 */
public class ToDeOnDutyAdapter extends RecyclerView.Adapter  {

    private Context context;
    private final List<ToDeOnDuty.InfoBean.DataBean>  dataList ;
    /**
     * Holds whichever holder was bound most recently; every bind overwrites it.
     */
    private  ItemHolder  itemHolder;
    /**
     * Maps position to done; it is the only source bind uses for the mark and icon.
     */
    private HashMap<Integer,Boolean>  isSelected ;
    private HashMap<Integer,Boolean>  isSelected1 ;

    public ToDeOnDutyAdapter(Activity context, List<ToDeOnDuty.InfoBean.DataBean>  datas) {
        this.context = context;
        this.dataList=datas;
        // init loops over dataList, so it has to run after the list is assigned.
        init();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.todeonduty_list_add, parent, false);
        return new ItemHolder(view);
    }
    /**
     * Rebuilds both maps, dropping any marks set by earlier taps. is_zr 0 maps to false and any
     * other value to true. For example, is_zr values [0, 1, 2] give {0:false, 1:true, 2:true}.
     * Keys cover only positions 0 to size-1 at the time of the call.
     */
    public void init() {
        isSelected = new HashMap<>();
        isSelected1 = new HashMap<>();
        // 初始化数据
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getIs_zr()==0){
                isSelected.put(i,false);
            }else
                isSelected.put(i,true);
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof ItemHolder) {
            itemHolder = ((ItemHolder) holder);
            itemHolder.itemView.setTag(position);
            itemHolder.ll1.setTag(position);

            // Other rows set GONE explicitly, because a holder recycled from row 0 would otherwise
            // still show the header.
            if (position==0){
                itemHolder.ll.setVisibility(View.VISIBLE);
            }else{
                itemHolder.ll.setVisibility(View.GONE);
            }


            itemHolder.tv1.setText(dataList.get(position).getTime());
            itemHolder.tv2.setText(dataList.get(position).getName());

            // The map value is unboxed, so every bound position must have an entry in isSelected.
            if (isSelected.get(position)){
                itemHolder.tv3.setText("已值日");
                itemHolder.iv.setBackgroundResource(R.mipmap.icon_clean_choose);
            }else{
                itemHolder.tv3.setText("未值日");
                itemHolder.iv.setBackgroundResource(R.mipmap.icon_clean_uncheck);
            }

            // The tap handler is attached only if a listener is already set when the row is bound.
            // A listener set later reaches only rows bound after that.
            if (mOnItemClickListener != null) {
                itemHolder.iv.setOnClickListener(  new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        // is_edit 0 shows a toast saying the action is outside its time window or
                        // already done, and changes nothing. Otherwise the entry is set to true;
                        // no code here ever sets it back to false.
                        if (dataList.get(position).getIs_edit() == 0) {
                            Toast.makeText(context,"操作不在时间内或者已操作",Toast.LENGTH_SHORT).show();
                        } else {
                            isSelected.put(position, true);
                            // Rebinding the row makes it read the new map value and show the done
                            // text and the chosen icon.
                            notifyItemChanged(position);
                            // position is the value captured when this row was bound, not read
                            // again at tap time.
                            mOnItemClickListener.onClick(view, ViewName.PRACTISE, position);
                        }

                    }
                });
            }

        }
    }
    @Override
    public int getItemCount() {
        // 数据集合的大小
        return dataList.size();
    }
    @Override
    public long getItemId(int position) {
        // The id equals the position, so it does not stay with an entry if the list shifts.
        return position;
    }



    public class ItemHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl;
        public TextView tvPractise;
        public TextView sqr;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tv6;
        public TextView tv8;
        public TextView tv9;
        public TextView zt;
        public TextView tv11 ;
        public TextView tv13;
        public ImageView iv;
        private LinearLayout ll;
        private LinearLayout ll1;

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
            tv8 = view.findViewById(R.id.tv8);
            tv9 = view.findViewById(R.id.tv9);
            tv11 = view.findViewById(R.id.tv11);
            tv13 = view.findViewById(R.id.tv13);
            rl = view.findViewById(R.id.rl);
            ll = view.findViewById(R.id.ll);
            ll1 = view.findViewById(R.id.ll1);

            zt = view.findViewById(R.id.zt);
            iv = view.findViewById(R.id.iv);
        }
    }



    // RecyclerView的事件监听
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    // 提供set方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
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
