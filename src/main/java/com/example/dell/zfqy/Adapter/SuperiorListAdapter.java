/*
 * Shows a list of PerformanceBean.InfoBean.ZhibBean items as editable RecyclerView rows. Each row
 * has a heading chosen by type, title, weight and content fields, and a delete icon. Text edits
 * flow from each EditText through a TextSwitcher watcher to the hosting Activity, which must
 * implement SaveEditListener. Clicks on a row or its delete icon reach this adapter's single
 * onClick, which reads the row position from the view tag written in onBindViewHolder and passes
 * it to the listener given to setOnItemClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.PerformanceBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 自定义RecycleView 的Adapter
 */

public class SuperiorListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Only read by TextSwitcher, which casts it to SaveEditListener, so the Activity passed in
     * must implement that interface.
     */
    private Context context;
    /**
     * The caller's own list, not a copy, so changes the caller makes show up at the next bind and
     * in getItemCount.
     */
    private final List<PerformanceBean.InfoBean.ZhibBean> dataList;
    private final int datassize;
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;

    public SuperiorListAdapter(Activity context, List<PerformanceBean.InfoBean.ZhibBean> dataList, int datassize) {
        this.context = context;
        this.dataList = dataList;
        this.datassize = datassize;
    }

    @Override
    //加载自定义的继承了RecycleView.ViewHolder类的自定义布局
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.superiormodify_listview_add, parent, false);
        return new ItemHolder(view);
    }

    private void select(int curSeleIndex) {
        // /记住上一次选中的
        lastSeleIndex = new Integer(this.curSeleIndex.intValue());
        this.curSeleIndex = curSeleIndex;

        // //这里最好不要使用 notifyDataSetChanged
        if (lastSeleIndex != -1) {
            notifyItemChanged(lastSeleIndex);
        }
        if (this.curSeleIndex != -1){
            notifyItemChanged(this.curSeleIndex);
        }
    }

    /**
     * 设置RecycleView的OnBindViewHolder方法的实现
     * 设置内部控件的输入监听
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;

        // These tags are the only source of position for onClick and the watchers, so every bind
        // of a recycled holder must rewrite them.
        itemHolder.itemView.setTag(position);
        // The watchers go on before the fields are filled below, so the setText calls at the end
        // also fire them and report the bound values back through SavedEdit; index 1 is the title,
        // 2 the weight, 3 the content.
        itemHolder.tv2.addTextChangedListener(new TextSwitcher(itemHolder,position,1));
        itemHolder.tv2.setTag(position);
        itemHolder.tv3.addTextChangedListener(new TextSwitcher(itemHolder,position,2));
        itemHolder.tv3.setTag(position);
        itemHolder.tv4.addTextChangedListener(new TextSwitcher(itemHolder,position,3));
        itemHolder.tv4.setTag(position);

        itemHolder.dell.setTag(position);

        //根据数据集合或其他条件修改itemView中控件的属性
            if (dataList.isEmpty()) {
                super.onBindViewHolder(holder, position, dataList);
                notifyItemChanged(position);
                return;
            } else {
                // getType() picks the heading and whether tv5 and the delete icon show; type 0 at
                // position 0 reads 关键指标(1) with the icon visible.
                if (dataList.get(position).getType() == 0) {
                    itemHolder.tv1.setText("关键指标(" + (position + 1) + ")");
                    itemHolder.tv5.setVisibility(View.GONE);
                    itemHolder.dell.setVisibility(View.VISIBLE);
                } else if (dataList.get(position).getType() == 1) {
                    itemHolder.tv1.setText("工作指标(" + position + ")");
                    // Types 1 to 4 hide the delete icon, and types 2 to 4 also show tv5 (type 0
                    // shows the icon and type 1 hides tv5, whatever the recycled holder showed).
                    itemHolder.tv5.setVisibility(View.GONE);
                    itemHolder.dell.setVisibility(View.GONE);
                } else if (dataList.get(position).getType() == 2) {
                    itemHolder.tv1.setText("扣分项目(" + position + ")");
                    itemHolder.tv5.setVisibility(View.VISIBLE);
                    itemHolder.dell.setVisibility(View.GONE);
                } else if (dataList.get(position).getType() == 3) {
                    itemHolder.tv1.setText("加分项目(" + position + ")");
                    itemHolder.tv5.setVisibility(View.VISIBLE);
                    itemHolder.dell.setVisibility(View.GONE);
                } else if (dataList.get(position).getType() == 4) {
                    itemHolder.tv1.setText("否决项目(" + position + ")");
                    itemHolder.tv5.setVisibility(View.VISIBLE);
                    itemHolder.dell.setVisibility(View.GONE);
                }
            }
            // setSelection puts the cursor after the text just set, so title and content must be
            // non-null for length() to work.
            itemHolder.tv2.setText(dataList.get(position).getTitle());
            itemHolder.tv2.setSelection(dataList.get(position).getTitle().length());
            // A weight of 30 becomes "30", so the cursor lands at index 2.
            String msg = "" + dataList.get(position).getWeight();
            itemHolder.tv3.setText("" + dataList.get(position).getWeight());
            itemHolder.tv3.setSelection(msg.length());
            itemHolder.tv4.setText(dataList.get(position).getContent());
            itemHolder.tv4.setSelection(dataList.get(position).getContent().length());


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    //自定义的继承了RecycleView.ViewHolder类的自定义布局
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv1;
        public TextView tvPractise;
        public TextView sqr;
        public EditText tv2;
        public EditText tv3;
        public EditText tv4;
        public TextView tv5;
        public ImageView dell;
        public TextView zt;

        public ItemHolder(View itemView) {
            super(itemView);
            tvPractise = itemView.findViewById(R.id.ckxq);
            sqr = itemView.findViewById(R.id.sqr);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            dell = itemView.findViewById(R.id.dell);
            zt = itemView.findViewById(R.id.zt);
            // Row and delete icon share this adapter as their click listener, so onClick tells
            // them apart by view id.
            itemView.setOnClickListener(SuperiorListAdapter.this);
            dell.setOnClickListener(SuperiorListAdapter.this);
        }
    }


    // 自定义一个回调接口来实现Click事件
    public interface OnRecyclerViewItemClickListener {
        void onClick(View v, ViewName viewName, int position);
    }


    /**
     * Stays null until setOnItemClickListener is called; while null, onClick reports nothing and
     * sends no delete notifications.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;// // 主要是用于RecycleView的触摸监听

    // 设置RecycleView的触摸监听
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //onClick()方法
    @Override
    public void onClick(View v) {
        // Unboxing needs the tag from onBindViewHolder; a clicked view with no tag would throw a
        // NullPointerException here.
        final int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            // A click from a view whose id is neither ckxq nor dell falls through and nothing is
            // reported.
            switch (v.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                case R.id.dell:
                    // Both notifications go out before the listener is called, and the adapter
                    // does not remove the item from dataList itself.
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    mOnItemClickListener.onClick(v, ViewName.DELL, position);
                    break;
            }
        }

    }


    public enum ViewName {
        ITEM,
        PRACTISE,
        DELL

    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an item's id shifts when an earlier item is removed.
        return i;
    }

    // /自定义输入监听
    class TextSwitcher implements TextWatcher{
        private final ItemHolder itemHolder;
        /**
         * Which field this watcher serves: 1 is the title, 2 the weight, 3 the content.
         */
        private final int index;//区别是哪一个
        private final int position;//position
        public TextSwitcher(ItemHolder itemHolder,int position,int index) {
            this.itemHolder = itemHolder;
            this.position = position;
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cast runs on every change, so an Activity that lacks SaveEditListener fails at
            // the first setText or keystroke, not at construction.
            SaveEditListener listener = (SaveEditListener) context;
            if (s != null) {
                // The position comes from the field's tag at the moment of the change; typing in
                // the weight field of row 4 calls SavedEdit(4, text, 2).
                if (index == 1) {
                    listener.SavedEdit(Integer.parseInt(itemHolder.tv2.getTag().toString()), s.toString(),index);
                }
                if (index == 2) {
                    listener.SavedEdit(Integer.parseInt(itemHolder.tv3.getTag().toString()), s.toString(),index);
                }
                if (index== 3) {
                    listener.SavedEdit(Integer.parseInt(itemHolder.tv4.getTag().toString()), s.toString(),index);
                }
            }
        }
    }
    // /保存修改的数据的接口
    public interface SaveEditListener {
        /**
         * tag is the row position, data the field's whole current text and id the field index 1, 2
         * or 3.
         */
        void SavedEdit(int tag, String data , int id);
    }

}
