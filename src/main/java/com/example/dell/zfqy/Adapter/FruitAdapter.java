/*
 * Shows a list of plain strings, one per imagetext_add cell, through its fruitname TextView. It
 * inflates from the parent's context, so no Activity is needed. The shown subclasses differ only
 * in how they build the string list.
 */
package com.example.dell.zfqy.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 审批人或抄送人的名字, 一人一格
 */
public class FruitAdapter extends RecyclerView.Adapter<FruitAdapter.ViewHolder> {
    private final List<String> mFruitList;

    public FruitAdapter(List<String> mFruitList) {
        this.mFruitList = mFruitList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.imagetext_add, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.fruitName.setText(mFruitList.get(position));
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so appending to the same list needs only a
        // notify; WeekSummaryActivity builds a new adapter instead.
        return mFruitList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView fruitName;

        ViewHolder(View view) {
            super(view);
            fruitName = view.findViewById(R.id.fruitname);
        }
    }
}
