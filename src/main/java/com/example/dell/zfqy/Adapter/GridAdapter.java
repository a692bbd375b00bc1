/*
 * Draws a month grid of day cells from the attendstatistics_activity_add layout, one cell per
 * DkMonBean.DataBeanX. Each bind sets the day number, a light or white cell background for the
 * current day, a type icon and a highlight for a clicked day. It also shows a weekday label on the
 * first seven cells. A tap on a cell is passed, with its type string, to the listener set with
 * setOnPlayClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.DkMonBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
    private static final String TAG = "GridAdapter";
    private final Activity mActivity;
    private final List<DkMonBean.DataBeanX> data;
    /**
     * type and Current_day are adapter fields, not per row. Each bind overwrites them, so outside
     * onBindViewHolder they hold the values of the cell bound last.
     */
    private String type;
    private String Current_day;
    public GridAdapter(Activity mActivity, List<DkMonBean.DataBeanX> data) {
        this.mActivity = mActivity;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendstatistics_activity_add,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv.setText(String.valueOf(data.get(position).getDay()));
        holder.tv.setText(data.get(position).getDay()+"");
        type = data.get(position).getType();
        Current_day = data.get(position).getCurrent_day();
        // Only the string "1" marks the current day, with the light blue background. Any other
        // value, including null, gets the white background, so recycled cells are always reset.
        if (TextUtils.equals(Current_day,"1")){
            holder.ll.setBackgroundResource(R.mipmap.icon_calendar_mark_big_blue_light);
        }else{
            holder.ll.setBackgroundResource(R.mipmap.icon_calendar_mark_big_white);
        }
        Log.v("GZM_Current_day",""+Current_day);
        // Type "0" and "1" choose their icons; "2" and any other value show none (a recycled cell
        // drops the icon of its earlier day).
        holder.iv.setBackgroundResource(0);
        if ((TextUtils.equals(type,"0"))){
            holder.iv.setBackgroundResource(R.mipmap.icon_calendar_mark_big_blue);
        }else if ((TextUtils.equals(type,"1"))){
            holder.iv.setBackgroundResource(R.mipmap.icon_calendar_mark_big);
        }else if ((TextUtils.equals(type,"2"))){

        }
        // The clicked flag is kept on the data item, not on the view. The caller sets it and
        // refreshes the cells; both branches set the background and colour so a recycled cell
        // never keeps an old highlight.
        if (data.get(position).isClicked()) {
            holder.tv.setBackgroundResource(R.drawable.selector_vertical_indicator);
            holder.tv.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else {
            holder.tv.setBackgroundResource(0);
            holder.tv.setTextColor(mActivity.getResources().getColor(R.color.black));
        }

        // Cells 0 to 6 carry the weekday labels Monday to Sunday, so the first row serves as the
        // header. For example, position 3 shows 四 and position 9 hides tv1. Each branch sets
        // visibility, because a recycled cell from the first row would otherwise keep its label.
        if (position == 0) {
            holder.tv1.setText("一");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if (position == 1){
            holder.tv1.setText("二");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if(position == 2){
            holder.tv1.setText("三");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if(position == 3){
            holder.tv1.setText("四");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if(position == 4){
            holder.tv1.setText("五");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if(position == 5){
            holder.tv1.setText("六");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if(position == 6){
            holder.tv1.setText("日");
            holder.tv1.setVisibility(View.VISIBLE);
        }else{
            holder.tv1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The click listener on ll is attached once per holder. It reads the position when the tap
     * happens instead of holding one captured at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv,tv1;
        ImageView iv;
        LinearLayout ll;
        public ViewHolder(View view){
            super(view);
            tv=view.findViewById(R.id.tv);
            tv1=view.findViewById(R.id.tv1);
            iv=view.findViewById(R.id.iv);
            ll=view.findViewById(R.id.ll);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemPlayClick != null) {
                        // getLayoutPosition is read at click time, so the callback gets the row's
                        // current position. The third argument is the row's type string.
                        onItemPlayClick.onItemClick(1,getLayoutPosition(),data.get(getLayoutPosition()).getType());
                    }
                }
            });

        }
    }

    //添加点击事件的接口
    OnPlayClickListener onItemPlayClick;
    /**
     * action is always 1 when this adapter calls it; type is the tapped day's type string, which
     * may be null.
     */
    public interface OnPlayClickListener {
        void onItemClick(int action, int position, String type);
    }

    //实现点击事件的设置回调的方法
    public void setOnPlayClickListener(OnPlayClickListener onItemPlayClick) {
        this.onItemPlayClick = onItemPlayClick;
    }

}
