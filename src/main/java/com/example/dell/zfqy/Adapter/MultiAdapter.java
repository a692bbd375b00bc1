/*
 * Shows evaluation indicators as rows with a heading chosen by type code, plus title, weight,
 * content, current score, a score input and two marks. Two maps keyed by row index, built by init
 * from the size of datas, hold the state of the two marks, and onBindViewHolder turns each true
 * value into the complete icon. Taps on the marks go to the OnItemClickLitener with type 1 or 2.
 * Text typed into the score field goes to the activity, which this class uses as its
 * SaveEditListener, together with the row index and the entry's id.
 */
package com.example.dell.zfqy.Adapter;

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

import com.example.dell.zfqy.Activity.SuperiorScoreActivity;
import com.example.dell.zfqy.Bean.SelEvaluationBean;
import com.example.dell.zfqy.Interface.OnItemClickLitener;
import com.example.dell.zfqy.R;

import java.util.HashMap;
import java.util.List;

public class MultiAdapter extends RecyclerView.Adapter {
    /**
     * Row data; its indices are the keys of both state maps, so the maps must cover every index up
     * to its size.
     */
    private final List<SelEvaluationBean.InfoBean.ZhibBean> datas;
    /**
     * isSelected drives mCheckBox and isSelected1 drives mCheckBox1; a true value shows the
     * complete icon, false the unfinished one.
     */
    public HashMap<Integer, Boolean> isSelected, isSelected1;

    /**
     * Also the SaveEditListener for typed scores: afterTextChanged assigns it to that interface
     * type, so the activity has to implement it.
     */
    private final SuperiorScoreActivity context;

    public MultiAdapter(List<SelEvaluationBean.InfoBean.ZhibBean> datas, SuperiorScoreActivity context) {
        this.datas = datas;
        this.context = context;
        init();

    }

    /**
     * Rebuilds both state maps with one entry per row: both start false (no mark shown until one is
     * tapped, so the first tap on either mark sets it). onBindViewHolder unboxes these values, so a row index with no entry throws. Run
     * this again whenever datas changes size.
     */
    public void init() {  // 初始化选中状态
        isSelected = new HashMap<Integer, Boolean>();
        isSelected1 = new HashMap<Integer, Boolean>();


        for (int i = 0; i < datas.size(); i++) {
            isSelected.put(i, false);
        }
        for (int n = 0; n < datas.size(); n++) {
            isSelected1.put(n, false);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selfeassessment1_listview_add, viewGroup, false);
        return new MultiViewHolder(v);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Click handlers are attached only while this listener is set, so it has to be in place before
     * rows are bound, or the rows have to be bound again after setting it.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MultiViewHolder) {
            final MultiViewHolder viewHolder = (MultiViewHolder) holder;
            //设置checkBox选中状态
            viewHolder.mCheckBox1.setSelected(isSelected1.get(position));
            viewHolder.mCheckBox.setSelected(isSelected.get(position));
            // The holder's watcher from an earlier row goes first, and the field starts empty, so
            // neither that row's edits nor its text carry over to this one.
            viewHolder.tv5.removeTextChangedListener(viewHolder.watcher);
            // Clearing happens while no watcher is attached, so the reset does not report an empty
            // score to the activity.
            viewHolder.tv5.setText("");
            // The watcher gets this row's index as dataIndex and 1 as its type,
            // following the argument order of the TextSwitcher constructor.
            viewHolder.tv5.addTextChangedListener(viewHolder.watcher = new TextSwitcher(viewHolder, position, 1));
            // afterTextChanged parses this tag as the index it reports, so it holds the plain
            // bound position.
            viewHolder.tv5.setTag(position);
            if (isSelected.get(position)) {
                viewHolder.mCheckBox.setBackgroundResource(R.mipmap.icon_score_complete);

            } else {
                viewHolder.mCheckBox.setBackgroundResource(R.mipmap.icon_score_unfinished);
            }
            if (isSelected1.get(position)) {
                viewHolder.mCheckBox1.setBackgroundResource(R.mipmap.icon_score_complete);
            } else {
                viewHolder.mCheckBox1.setBackgroundResource(R.mipmap.icon_score_unfinished);
            }


            if (mOnItemClickLitener != null) {
                viewHolder.mCheckBox1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Type 2 marks a tap on mCheckBox1; the listener gets both the holder's
                        // current adapter position and the position captured at binding, which
                        // differ if rows have moved since.
                        int type = 2;
                        int pos = viewHolder.getAdapterPosition();

                        mOnItemClickLitener.onItemClick(viewHolder.itemView, pos, viewHolder, type, position);
                    }
                });
            }
            if (mOnItemClickLitener != null) {
                viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Type 1 marks a tap on mCheckBox.
                        int type = 1;
                        int pos = viewHolder.getAdapterPosition();

                        mOnItemClickLitener.onItemClick(viewHolder.itemView, pos, viewHolder, type, position);
                    }
                });
            }


            // Types 0 and 1 show the llAll block, while types 2, 3 and 4 show ll instead. The
            // heading number is position plus one, so row 0 reads "(1)". Only type 4 asks yes or no.
            viewHolder.tv7.setText("分数");
            // tv7 and the hint are reset on every bind before the type check, so type 4's
            // yes-or-no wording does not stay on a recycled row of another type.
            viewHolder.tv5.setHint("分数");
            // A type outside 0 to 4 matches no branch, so the heading and the two blocks keep what
            // the holder showed last.
            if (datas.get(position).getType()==0) {
                viewHolder.tv1.setText("关键指标" + "(" + (position + 1) + ")");

                viewHolder.llAll.setVisibility(View.VISIBLE);
                viewHolder.ll.setVisibility(View.GONE);
            } else if (datas.get(position).getType()==1) {
                viewHolder.tv1.setText("工作指标" + "(" + (position + 1) + ")");

                viewHolder.llAll.setVisibility(View.VISIBLE);
                viewHolder.ll.setVisibility(View.GONE);
            } else if (datas.get(position).getType()==2) {
                viewHolder.tv1.setText("扣分项" + "(" + (position + 1) + ")");
                viewHolder.llAll.setVisibility(View.GONE);
                viewHolder.ll.setVisibility(View.VISIBLE);
            } else if (datas.get(position).getType()==3) {
                viewHolder.tv1.setText("加分项" + "(" + (position + 1) + ")");

                viewHolder.ll.setVisibility(View.VISIBLE);
                viewHolder.llAll.setVisibility(View.GONE);
            } else if (datas.get(position).getType()==4) {
                viewHolder.tv1.setText("否决项" + "(" + (position + 1) + ")");

                viewHolder.tv7.setText("否决?");

                viewHolder.tv5.setHint("1/是,0/否");

                viewHolder.ll.setVisibility(View.VISIBLE);
                viewHolder.llAll.setVisibility(View.GONE);
            }

            // TextUtils.equals treats null as different from "", so only an empty upscore shows
            // "待评分"; otherwise the row shows myscore with a percent sign, for example "80" becomes
            // "80%".
            if (TextUtils.equals(datas.get(position).getUpscore(), "")) {

                viewHolder.tv6.setText("待评分");
            } else {
                viewHolder.tv6.setText(datas.get(position).getMyscore() + "%");

            }

            viewHolder.tv2.setText("" + datas.get(position).getTitle());


            viewHolder.tv3.setText("" + datas.get(position).getWeight());


            viewHolder.tv4.setText("" + datas.get(position).getContent());

        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MultiViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvName;
        public ImageView mCheckBox, mCheckBox1;
        public TextView tvPractise;

        public TextView sqr;

        public TextView tv1;

        public TextView tv2;

        public TextView tv3;

        public TextView tv4;


        public TextView tv7;

        public EditText tv5;


        public TextView tv6;

        public LinearLayout ll;

        public LinearLayout ll1;

        public LinearLayout ll2;

        public TextView zt;
        public ImageView iv1;
        public ImageView iv2;

        public LinearLayout llAll;
        /**
         * The watcher currently attached to tv5, kept so the next bind can remove it.
         */
        public TextSwitcher watcher;

        public MultiViewHolder(View itemView) {
            super(itemView);

            tvPractise = itemView.findViewById(R.id.ckxq);
            sqr = itemView.findViewById(R.id.sqr);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);

            tv5 = itemView.findViewById(R.id.tv5);

            tv6 = itemView.findViewById(R.id.tv6);

            tv7 = itemView.findViewById(R.id.tv7);
            ll = itemView.findViewById(R.id.ll);
            ll1 = itemView.findViewById(R.id.ll1);
            ll2 = itemView.findViewById(R.id.ll2);

            llAll = itemView.findViewById(R.id.ll_is);

            // mTvName is found by the same id as tv2, so both fields refer to one view.
            mTvName = itemView.findViewById(R.id.tv2);
            mCheckBox = itemView.findViewById(R.id.checkbox);
            mCheckBox1 = itemView.findViewById(R.id.checkbox1);


        }
    }


    /**
     * Text watcher tied to one row. Its constructor takes the data index second and the type code
     * third.
     */
    class TextSwitcher implements TextWatcher {
        private final MultiViewHolder itemHolders;
        private final int type;
        private final int dataIndex;

        public TextSwitcher(MultiViewHolder itemHolder, int dataIndex, int type) {
            itemHolders = itemHolder;
            this.type = type;
            this.dataIndex = dataIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            SaveEditListener listener = context;
            if (s != null) {
                if (type == 1) { //保存输入的修改
                    // Type 1 reports the index read from tv5's tag, the full current text, the
                    // type and the id of the entry at dataIndex as a string; other types report
                    // nothing.
                    listener.SavedEdit(Integer.parseInt(itemHolders.tv5.getTag().toString()), s.toString(), type, datas.get(dataIndex).getId() + "");
                } else if (type == 3) {

                }

            }
        }
    }

    public interface SaveEditListener {
        void SavedEdit(int index, String str, int type, String id);
    }
}
