/*
 * Shows a list of image Uris as a RecyclerView of thumbnails: each row is inflated from
 * imagetext_add3 and its ImageView is filled by Glide from the Uri at that position. The adapter
 * reads the caller's list directly, so after that list changes the caller must notify the adapter
 * for the rows to match.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.dell.zfqy.R;

import java.util.ArrayList;

/**
 * 选好的本地图片缩略图
 */
public class FruitAdapter2 extends RecyclerView.Adapter<FruitAdapter2.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder both read it live.
     */
    private final ArrayList<Uri> mFruitList;
    private final Activity mActivity;

    public FruitAdapter2(ArrayList<Uri> mFruitList, Activity mActivity) {
        this.mFruitList = mFruitList;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.imagetext_add3, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide loads the Uri at this position, tied to the activity's lifecycle, and resizes it
        // to 70 by 90 pixels; binding a recycled holder starts a new load into the same ImageView.
        Glide.with(mActivity).load(mFruitList.get(position)).override(70, 90).into(holder.fruitImage);
    }

    @Override
    public int getItemCount() {
        return mFruitList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView fruitImage;

        ViewHolder(View view) {
            super(view);
            fruitImage = view.findViewById(R.id.fruit_image);
        }
    }
}
