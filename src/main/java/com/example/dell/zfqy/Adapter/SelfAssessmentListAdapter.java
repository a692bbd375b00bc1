/*
 * Shows indicator entries for self-evaluation, each row with a numbered label, title, weight,
 * content, score text and an editable field tv5. Each bind detaches the holder's previous
 * TextSwitcher, clears tv5, attaches a new watcher for the row's position and tags tv5 with it.
 * When tv5's text changes, the watcher casts the adapter's context to SaveEditListener and passes
 * the position, the text, mark 1 and the entry's id as a string. The Activity given to the
 * constructor must implement SaveEditListener; otherwise the cast fails inside the try and the
 * edit is only printed. Clicks are forwarded only for views with id ckxq, and a click on the row
 * itself matches no case.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.SelEvaluationBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class SelfAssessmentListAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    /**
     * The caller's list, used directly; TextSwitcher also reads entry ids from it at the moment
     * the text changes.
     */
    private final List<SelEvaluationBean.InfoBean.ZhibBean> dataList;
    private Context context;
    /**
     * Row indices kept by select, where -1 means no row is selected.
     */
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;

    public SelfAssessmentListAdapter(Activity context, List<SelEvaluationBean.InfoBean.ZhibBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selfeassessment_listview_add, parent, false);

        return new ItemHolder(view);
    }

    /**
     * Moves the current index into lastSeleIndex and rebinds both rows if they are not -1; from -1
     * to 3, only row 3 is redrawn.
     */
    private void select(int position) {
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = position;
        if (lastSeleIndex!=-1) {
            notifyItemChanged(lastSeleIndex);
        }

        if (curSeleIndex!=-1) {
            notifyItemChanged(curSeleIndex);
        }
    }
    /**
     * Points at the holder bound most recently and is overwritten on each bind; each TextSwitcher
     * keeps its own holder reference instead.
     */
    private ItemHolder itemHolder;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);

        // The holder's watcher from an earlier row goes first, and the field starts empty, so
        // neither that row's edits nor its text carry over to this one.
        itemHolder.tv5.removeTextChangedListener(itemHolder.watcher);
        itemHolder.tv5.setText("");
        // The new watcher is attached after the field is cleared, so clearing it does not report
        // an empty edit for this row.
        itemHolder.tv5.addTextChangedListener(itemHolder.watcher = new TextSwitcher(itemHolder,position,1));
        // afterTextChanged reads the reported position from this tag, so the tag must match the
        // index given to the watcher.
        itemHolder.tv5.setTag(position);
        if (dataList.isEmpty()){
            super.onBindViewHolder(holder, position, dataList);
            notifyItemChanged(position);
        }else {
            if (dataList.get(position).getType()==0){
                itemHolder.tv1.setText("关键指标" + "(" + (position + 1) + ")");
                itemHolder.tv9.setVisibility(View.GONE);
            }else if (dataList.get(position).getType()==1){
                itemHolder.tv1.setText("工作指标" + "(" + (position + 1) + ")");
                itemHolder.tv9.setVisibility(View.GONE);
            }else if (dataList.get(position).getType()==2){
                itemHolder.tv1.setText("扣分项" + "(" + (position + 1) + ")");
                // tv9 is made visible for types 2, 3 and 4 and hidden for types 0 and 1, whatever
                // the recycled holder showed.
                itemHolder.tv9.setVisibility(View.VISIBLE);
            }else if (dataList.get(position).getType()==3){
                itemHolder.tv1.setText("加分项" + "(" + (position + 1) + ")");
                itemHolder.tv9.setVisibility(View.VISIBLE);
            }else if (dataList.get(position).getType()==4){
                itemHolder.tv1.setText("否决项" + "(" + (position + 1) + ")");
                itemHolder.tv9.setVisibility(View.VISIBLE);
            }
            // TextUtils.equals accepts null, so a null upscore takes the else branch; "-1" shows a
            // fixed placeholder, and otherwise myscore shows with a percent sign, e.g. 80 becomes
            // "80%".
            if (TextUtils.equals(dataList.get(position).getUpscore(),"-1")){
                itemHolder.tv6.setText("待评分");
            }else {
                itemHolder.tv6.setText(dataList.get(position).getMyscore()+"%");
            }
          itemHolder.tv2.setText(dataList.get(position).getTitle());
          // Joining with a string gives setText text rather than a number it would read as a
          // resource id.
          itemHolder.tv3.setText(dataList.get(position).getWeight()+"");
          itemHolder.tv4.setText(dataList.get(position).getContent());
        }




    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * 接口定义
     */
    public interface OnRecyclerViewItemClickListener {

        void onClick(View view, ViewName viewName, int position);
    }
    public enum ViewName {
        ITEM,
        PRACTISE
    }
    /**
     * 接口实例
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener i) {
        mOnItemClickListener = i;
    }

    /**
     * 这里实现了1个类来响应所有的点击事件.
     */

    @Override
    public void onClick(View v) {
        // Reads the Integer tag set on bind; an untagged view would fail here.
        int position = (Integer) v.getTag();
        //通过tag来传递点击位置
        if (mOnItemClickListener != null) {
            ViewName viewName = null;
            switch (v.getId()) {
                case R.id.ckxq:
                    viewName = ViewName.PRACTISE;
                    break;
            }
            if (viewName != null)
                mOnItemClickListener.onClick(v, viewName, position);
        }
    }
    /**
     * 描述：获取每一个item的ID
     */
    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes when an entry moves.
        return position;
    }
/**
     * 返回编辑文本
     */
    class TextSwitcher implements TextWatcher {
        private final ItemHolder itemHolder;
        /**
         * Picks the action in afterTextChanged: 1 reports the edit, 3 does nothing, and any other
         * value falls through the switch doing nothing.
         */
        private final int mark;
        private final int index;

        /**
         * The second argument is stored as index (the row) and the third as mark;
         * the call in onBindViewHolder passes row and then 1.
         */
        public TextSwitcher(ItemHolder itemHolder, int index, int mark) {
            this.itemHolder = itemHolder;
            this.mark = mark;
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
            try {
                // The cast runs on every text change; if the context does not implement
                // SaveEditListener, the ClassCastException is caught below and nothing is saved.
                SaveEditListener listener = (SaveEditListener) context;
                if (s == null) return;
                switch (mark) {
                    case 1:
    // The position goes through a string round trip, so tag 3 becomes "3" and then 3, and the
    // entry's id is sent as text.
    listener.SavedEdit(Integer.parseInt(itemHolder.tv5.getTag()+""), s.toString(), mark,(""+dataList.get(index).getId()));
    break;
                        case 3:
                    break;



                }


            } catch (Exception e) {
                // Any failure in this method, including a bad cast or an index no longer in the
                // list, is printed and the text change goes unreported.
                e.printStackTrace();
            }
        }

    }
    /**
     * 用于传递编辑框内容
     */
    public interface SaveEditListener {
        void SavedEdit(int position, String content, int mark,String dataid);
    }

    /**
     * Holds the row's views; watcher keeps the TextSwitcher attached to tv5 so the next bind can
     * remove it before attaching its own.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView sqr,zt;
public TextView tvPractise;
        public TextView tv1,tv2,tv3,tv4,tv6,tv9;
        public EditText tv5;
        public LinearLayout ll;
        public TextSwitcher watcher;

        public ItemHolder(View view) {
            super(view);
            tvPractise = ((TextView) view.findViewById(R.id.ckxq));
            sqr = view.findViewById(R.id.sqr);
            tv1= view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            tv5 = view.findViewById(R.id.tv5);
            tv6 = view.findViewById(R.id.tv6);
            tv9 = view.findViewById(R.id.tv9);
            zt = view.findViewById(R.id.zt);
            ll = view.findViewById(R.id.ll);

            view.setOnClickListener(SelfAssessmentListAdapter.this);
        }
    }



}
