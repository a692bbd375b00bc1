/*
 * Shows a list of image URLs, one image per row from the imagetext_add3 layout, loaded by Glide
 * through the owning Activity. A tap on an image goes to the listener set with
 * setOnPlayClickListener. The listener gets the fixed action value 1, the row position and that
 * row's URL.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dell.zfqy.R;

import java.util.ArrayList;

public class FruitAdapter4 extends RecyclerView.Adapter<FruitAdapter4.ViewHolder> {

    /**
     * Held as passed in, not copied. getItemCount and binding read its current size and entries,
     * so whoever owns the list must notify the adapter after changing it.
     */
    private final ArrayList<String> mFruitList;
    private final Activity mActivity;

    public FruitAdapter4(ArrayList<String> mFruitList, Activity mActivity) {
        this.mFruitList = mFruitList;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.imagetext_add3,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Math.random();
        // override(70,90) asks Glide for a 70 by 90 pixel image. into() on a recycled ImageView
        // replaces the request made for the row it showed before.
        Glide.with(mActivity).load(mFruitList.get(position)).override(70,90).into(holder.fruitImage);
        // The listener is set again on every bind, so a recycled holder reports the position and
        // URL of the item bound to it last.
        holder.fruitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until setOnPlayClickListener is called, taps do nothing.
                if (onItemPlayClick != null) {
                    onItemPlayClick.onItemClick(1, position, mFruitList.get(position));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView fruitName;/*水果名称*/
        ImageView fruitImage;/*水果图片*/
        public ViewHolder(View view){
            super(view);
            fruitImage=view.findViewById(R.id.fruit_image);

        }
    }

    @Override
    public int getItemCount() {
        return mFruitList.size();
    }

    //添加点击事件的接口
    OnPlayClickListener onItemPlayClick;

    public interface OnPlayClickListener {
        void onItemClick(int voice, int position, String url);
    }

    //实现点击事件的设置回调的方法
    public void setOnPlayClickListener(OnPlayClickListener onItemPlayClick) {
        this.onItemPlayClick = onItemPlayClick;
    }
}
