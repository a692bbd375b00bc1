package com.example.dell.zfqy.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 选中的抄送人名字(网格)
 */
public class FruitAdapter extends RecyclerView.Adapter<FruitAdapter.ViewHolder> {
    private final List<String> names;

    public FruitAdapter(List<String> names) {
        this.names = names;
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
        holder.fruitName.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
