/*
 * Lists the names of CcUseridsBean entries in a RecyclerView, one fruit_item row per entry, with
 * each name shown in the row's fruitname TextView.
 */
package com.example.dell.zfqy.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.TaskDetails1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 任务详情的抄送人(网格)
 */
public class TaskDetailsAdapter extends RecyclerView.Adapter<TaskDetailsAdapter.ViewHolder> {
    /**
     * Kept by reference; the row count follows this list's current size.
     */
    private final List<TaskDetails1Bean.InfoBean.CcUseridsBean> list;

    public TaskDetailsAdapter(List<TaskDetails1Bean.InfoBean.CcUseridsBean> list) {
        this.list = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fruitName;

        ViewHolder(View view) {
            super(view);
            fruitName = (TextView) view.findViewById(R.id.fruitname);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fruit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Appending an empty string yields a String even when getName returns null, in which case
        // the row shows the text null.
        holder.fruitName.setText(list.get(position).getName() + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
