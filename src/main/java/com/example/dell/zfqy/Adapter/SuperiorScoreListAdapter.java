/*
 * Shows a list of evaluation indicators, one row each, with a title, weight, content, a score
 * status and an editable score field. onBindViewHolder fills a recycled ItemHolder from dataList
 * and attaches a fresh TextSwitcher to the score field, so each edit is reported to the hosting
 * context, which must implement SaveEditListener. Row clicks come back to onClick through the
 * row's Integer tag and go to the listener set by setOnItemClickListener. dataList is the caller's
 * own list object, so the adapter sees any change to it once the caller notifies it.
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
import android.widget.TextView;

import com.example.dell.zfqy.Bean.SelEvaluationBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class SuperiorScoreListAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Same list object the caller passed in; getItemCount and every bind read it directly.
     */
    private final List<SelEvaluationBean.InfoBean.ZhibBean> dataList;
    private Context context;
    /**
     * Holds the holder bound most recently; each bind overwrites it.
     */
    private ItemHolder itemHolder;
    /**
     * Both indices start at -1, meaning no row is selected; select moves the current index into
     * the last one.
     */
    private Integer lastSeleIndex = -1;
	private Integer curSeleIndex = -1;

    /**
     * 设置回调监听
     *
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    /**
     * Passing null stops forwarding, since onClick checks for null before calling.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    //    接口 定义 监听器 点击事件
    public interface OnRecyclerViewItemClickListener {
        /**
         * position is the adapter position read from the clicked view's Integer tag.
         */
        void onClick(View view, ViewName viewName, int position);

    }



    /**
     * context is later cast to SaveEditListener in TextSwitcher, so the activity passed here must
     * implement that interface or the first score edit throws ClassCastException.
     */
    public SuperiorScoreListAdapter(Activity context, List<SelEvaluationBean.InfoBean.ZhibBean> mData) {
        this.context = context;
        dataList = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.superiorscore_listview_add, viewGroup, false);
        return new ItemHolder(v);
    }

    /**
     * Redraws the previous and the new selected row: with curSeleIndex 2 and position 5, rows 2
     * and 5 are notified, and an index of -1 is skipped.
     */
    private void select(int position) {
        lastSeleIndex = new Integer(curSeleIndex);
		curSeleIndex = position;
        if(lastSeleIndex != -1)
			notifyItemChanged(lastSeleIndex);
		if(curSeleIndex != -1)
			notifyItemChanged(curSeleIndex);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        itemHolder = (ItemHolder) viewHolder;
        itemHolder.itemView.setTag(i);
        // The holder's watcher from an earlier row goes first, and the field starts empty, so
        // neither that row's edits nor its text carry over to this one.
        itemHolder.tv5.removeTextChangedListener(itemHolder.watcher);
        itemHolder.tv5.setText("");
        itemHolder.tv5.addTextChangedListener(itemHolder.watcher = new TextSwitcher(itemHolder,i,1));
        itemHolder.tv5.setTag(i);
        if (dataList.isEmpty()) {
            super.onBindViewHolder(viewHolder, i, dataList);
            notifyItemChanged(i);
        } else {
            // Type 0 is labelled a key indicator and every other type a work indicator; the number
            // is i + 1, so row 0 reads (1).
            if (dataList.get(i).getType() == 0) {
                itemHolder.tv1.setText("关键指标(" + (i + 1) + ")");
            } else {
                itemHolder.tv1.setText("工作指标(" + (i + 1) + ")");
            }
            // Only an upscore of exactly "0" shows the pending label; otherwise myscore is shown
            // with a percent sign, e.g. "80%". TextUtils.equals treats null as equal only to null,
            // so a null upscore takes the score branch.
            if (TextUtils.equals(dataList.get(i).getUpscore(), "0")) {
                itemHolder.tv6.setText("待评分");
            } else {
                itemHolder.tv6.setText(dataList.get(i).getMyscore() + "%");

            }

            itemHolder.tv2.setText(dataList.get(i).getTitle());
            itemHolder.tv3.setText(dataList.get(i).getWeight());
            itemHolder.tv4.setText(dataList.get(i).getContent());

        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list's current size.
        return dataList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is set in onBindViewHolder; a view without an Integer tag fails this cast. A
        // view with id ckxq is forwarded as PRACTISE, and the row itself as ITEM.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    mOnItemClickListener.onClick(v, ViewName.ITEM, position);
                    break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows move.
        return position;
    }

    /**
     * Looks up the row's views once per inflated row; only the row view itself is given the
     * adapter as its click listener.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        public TextView sqr;
        public TextView tv1,tv2,tv3,tv4,tv6;

        public EditText tv5;
        public TextView zt;
        /**
         * The watcher now attached to tv5, kept so the next bind can remove it before adding its
         * own.
         */
        public TextSwitcher watcher;
        public ItemHolder(View v) {
            super(v);
            tvPractise = v.findViewById(R.id.ckxq);
            sqr = v.findViewById(R.id.sqr);
            tv1 = v.findViewById(R.id.tv1);
            tv2 = v.findViewById(R.id.tv2);
            tv3 = v.findViewById(R.id.tv3);
            tv4 = v.findViewById(R.id.tv4);
            tv5 = v.findViewById(R.id.tv5);
            tv6 = v.findViewById(R.id.tv6);
            zt = v.findViewById(R.id.zt);
            v.setOnClickListener(SuperiorScoreListAdapter.this);
        }
    }
    public interface SaveEditListener {
        /**
         * position comes from tv5's tag, str is the whole field text, type is the watcher's type
         * and id is the row's id as text.
         */
        public void SavedEdit(int position, String str,int type,String id);
    }

    /**
     * Only type 1 is reported, with the id of the row this watcher was created for.
     */
    class TextSwitcher implements TextWatcher {

        /**
         * row is fixed when the watcher is made, while tv5's tag is reset on every bind; for the
         * attached watcher both hold the same position.
         */
        private final ItemHolder itemHolder;
        private final int type;
        private final int row;

        public TextSwitcher(ItemHolder holder,int row,int type) {
            itemHolder=holder;
            this.type=type;
            this.row=row;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The cast is repeated on each text change, so the context must implement
            // SaveEditListener for as long as the list is shown.
            SaveEditListener listener=(SaveEditListener) context;
            if(editable != null) {
                if(type==1) {
                    // Reports tv5's current tag as the position, and the id of the row the watcher
                    // was created for.
                    listener.SavedEdit(Integer.parseInt(itemHolder.tv5.getTag().toString()), editable.toString(),type,dataList.get(row).getId()+"");
                }else if(type==3){

                }else {

                }
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }
}
