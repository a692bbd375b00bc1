/*
 * Lists evaluation indicators, labels five indicator types, switches the score prompt for veto
 * items and keeps two per-row flags, isSelected and isSelected1, that choose a complete or
 * unfinished icon for two image views. init fills both maps with false for each current index, and
 * onBindViewHolder reads them with get(i), so the maps must cover every position that binds. Score
 * edits reach the hosting context through TextSwitcher and SaveEditListener. Each row view is
 * registered with onClick, whose body is empty, so row taps are not forwarded.
 */
package com.example.dell.zfqy.Adapter;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.SelEvaluationBean;
import com.example.dell.zfqy.Interface.OnItemClickLitener;
import com.example.dell.zfqy.R;

import java.util.HashMap;
import java.util.List;

public class SuperiorScoresListAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private final List<SelEvaluationBean.InfoBean.ZhibBean> dataList;
    private Context context;
    private ItemHolder itemHolder;
    private SelEvaluationBean.InfoBean.ZhibBean model;
    private String paytype;
    private Integer lastSeleIndex = -1;
	private Integer curSeleIndex = -1;

    /**
     * 设置回调监听
     *
     */
    private OnItemClickLitener mOnItemClickLitener;

    public enum ViewName {
        ITEM,
        PRACTISE,
        LL1,
        LL2
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position, ItemHolder holder, int firstState, int secondState);
    }

    /**
     * Keys are row indices from 0 to size - 1; a value says whether that row's first icon shows
     * complete. The maps are public, so a caller can change a flag and then notify that row.
     */
    public HashMap<Integer, Boolean> isSelected;
    public HashMap<Integer, Boolean> isSelected1;

    public SuperiorScoresListAdapter(Activity context, List<SelEvaluationBean.InfoBean.ZhibBean> mData) {
        this.context = context;
        dataList = mData;
        init();

    }
    /**
     * Replaces both maps, so flags set earlier are lost; with three rows each ends as {0=false,
     * 1=false, 2=false}. If dataList grows, init must run again before the new rows bind, or get
     * returns null and unboxing it throws.
     */
    public void init(){
        isSelected = new HashMap<Integer, Boolean>();
        isSelected1 = new HashMap<Integer, Boolean>();

        // 初始化数据
        for (int i = 0; i < dataList.size(); i++) {
            isSelected.put(i, false);
        }
        for (int i = 0; i < dataList.size(); i++) {
            isSelected1.put(i, false);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selfeassessment1_listview_add, viewGroup, false);
        return new ItemHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof ItemHolder) {
            itemHolder = (ItemHolder) viewHolder;
            itemHolder.itemView.setTag(i);
            // setSelected and the background image both come from the same flag, so the icon's
            // state and picture agree.
            itemHolder.mCheckBox1.setSelected(isSelected1.get(i));
            itemHolder.mCheckBox.setSelected(isSelected.get(i));
            if(isSelected.get(i)){
                itemHolder.mCheckBox.setBackgroundResource(R.mipmap.icon_score_complete);
            }
            else
            {
                itemHolder.mCheckBox.setBackgroundResource(R.mipmap.icon_score_unfinished);
            }
            if(isSelected1.get(i)){
                itemHolder.mCheckBox1.setBackgroundResource(R.mipmap.icon_score_complete);
            }
            else{
                itemHolder.mCheckBox1.setBackgroundResource(R.mipmap.icon_score_unfinished);
            }

            // A recycled holder gets new icon listeners on each bind, replacing the ones from its
            // earlier row.
            if (mOnItemClickLitener != null) {
                itemHolder.mCheckBox1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            if (mOnItemClickLitener != null) {
                itemHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            // The holder's watcher from an earlier row goes first, so that row's edits do not
            // carry over to this one.
            itemHolder.tv5.removeTextChangedListener(itemHolder.watcher);
            // The watcher is made for row i and the tag set just after, so position and row match
            // for the attached watcher.
            itemHolder.tv5.addTextChangedListener(itemHolder.watcher = new TextSwitcher(itemHolder, i, 1));
            itemHolder.tv5.setTag(i);


            // Type 0 is key, 1 is work, 2 is deduction, 3 is bonus and 4 is veto. llAll is hidden
            // only for 2 and 3. Any other type leaves tv1 and llAll as the recycled holder last
            // had them. Only type 4 asks yes or no.
            itemHolder.tv7.setText("分数");
            // Both prompts are reset on every bind so a recycled type-4 row's yes/no prompt does
            // not stay on a row of another type.
            itemHolder.tv5.setHint("分数");
            if (dataList.get(i).getType() == 0) {
                itemHolder.tv1.setText("关键指标(" + (i + 1) + ")");
                itemHolder.llAll.setVisibility(View.VISIBLE);
            } else if(dataList.get(i).getType() == 1){
                itemHolder.tv1.setText("工作指标(" + (i + 1) + ")");
                itemHolder.llAll.setVisibility(View.VISIBLE);
            }
            else if(dataList.get(i).getType() == 2){
                itemHolder.tv1.setText("扣分项(" + (i + 1) + ")");
                itemHolder.llAll.setVisibility(View.GONE);
            }
            else if(dataList.get(i).getType() == 3){
                itemHolder.tv1.setText("加分项(" + (i + 1) + ")");
                itemHolder.llAll.setVisibility(View.GONE);
            }

            else if(dataList.get(i).getType() == 4){
                itemHolder.tv1.setText("否决项(" + (i + 1) + ")");
                // tv7's text and tv5's hint ask yes or no only for type 4, where the entry is 1
                // for yes and 0 for no.
                itemHolder.tv7.setText("否决?");
                itemHolder.tv5.setHint("1/是,0/否");
                itemHolder.llAll.setVisibility(View.VISIBLE);
            }


            // Only an upscore of exactly "0" shows the pending label; otherwise myscore is shown
            // with a percent sign, e.g. "75%".
            if (TextUtils.equals(dataList.get(i).getUpscore(), "0")) {
                itemHolder.tv6.setText("待评分");
            } else {
                itemHolder.tv6.setText(dataList.get(i).getMyscore() + "%");

            }

            // Concatenating with "" passes text rather than null to setText; a null field shows as
            // "null".
            itemHolder.tv2.setText(""+ dataList.get(i).getTitle());
            itemHolder.tv3.setText(""+dataList.get(i).getWeight());
            itemHolder.tv4.setText(""+dataList.get(i).getContent());

        }
    }
    /**
     * Must be set before rows bind to have any effect, since the null checks run only inside
     * onBindViewHolder.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public int getItemCount() {
        // Row count follows the shared list's size, which the two maps must match.
        return dataList.size();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Looks up the row's views once per inflated row; llAll is the view with id ll_is, and the row
     * view sends its clicks to the adapter.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        public TextView sqr;
        public TextView tv1,tv2,tv3,tv4,tv6,tv7;
        public ImageView iv1,iv2;

        public EditText tv5;
        public TextView zt;
        public LinearLayout ll1,ll2;
        public LinearLayout llAll;
        public ImageView mCheckBox;
        public ImageView mCheckBox1;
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
            tv7 = v.findViewById(R.id.tv7);
            ll1 = v.findViewById(R.id.ll1);
            ll2 = v.findViewById(R.id.ll2);
            llAll = v.findViewById(R.id.ll_is);
            iv1 = v.findViewById(R.id.iv1);
            iv2 = v.findViewById(R.id.iv2);
            zt = v.findViewById(R.id.zt);
            mCheckBox = v.findViewById(R.id.checkbox);
            mCheckBox1 = v.findViewById(R.id.checkbox1);
            v.setOnClickListener(SuperiorScoresListAdapter.this);
        }


    }
    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows move.
        return position;
    }
    public interface SaveEditListener {
        public void SavedEdit(int position, String str,int type,String id);
    }

    class TextSwitcher implements TextWatcher {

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
            // The context from the constructor must implement SaveEditListener, or this cast
            // throws on the first edit.
            SaveEditListener listener=(SaveEditListener) context;
            if(editable != null) {
                if(type==1) {
                    // Sends tv5's current tag as the position, the whole text, type 1 and the
                    // row's id as text.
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
