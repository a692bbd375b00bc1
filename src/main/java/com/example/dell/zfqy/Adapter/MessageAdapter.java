/*
 * Shows message entries as rows of title, content and creation time, all inflated from one layout.
 * Taps on a row's title go to the listener given to setOnItemClickListener. onBindViewHolder
 * stores each row's position as a view tag, and onClick reads that tag back and passes it on with
 * the PRACTISE value, so a row must be bound before its tap can be reported.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MesssgeBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    public enum ViewName {
        ITEM,
        PRACTISE,
    }

    private final List<MesssgeBean.InfoEntity> dataList;


    private Context context;

    public MessageAdapter(Activity context, List<MesssgeBean.InfoEntity> dataList) {

        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored and each holder is an ItemHolder,
        // which the cast in onBindViewHolder relies on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_listview_add, parent, false);
        return new MessageAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MessageAdapter.ItemHolder itemView = (MessageAdapter.ItemHolder) holder;
        // The row's position is stored as its tag, and the title's, because onClick reads it back
        // and unboxes it as an Integer.
        itemView.itemView.setTag(position);
        itemView.tv1.setTag(position);

        // Joining with "" turns each value into text; a null field shows as the word "null".
        itemView.tv1.setText("" + dataList.get(position).getTitle());


        itemView.tv2.setText("" + dataList.get(position).getContent());


        itemView.tv3.setText("" + dataList.get(position).getCreated_at());


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id shifts when rows before it are added or removed.
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public TextView tv1;

        public TextView tv2;

        public TextView tv3;





        public ItemHolder(View view) {
            super(view);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            // Only the title gets this adapter as its click listener, so taps elsewhere on the row
            // report nothing.
            tv1.setOnClickListener(MessageAdapter.this);


        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName name, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(MessageAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public void onClick(View v) {

        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            // Only the title's id passes here, so listeners receive PRACTISE and never ITEM.
            if (v.getId() == R.id.tv1) {
                mOnItemClickListener.onClick(v, MessageAdapter.ViewName.PRACTISE, position);
            }
        }
    }
}
