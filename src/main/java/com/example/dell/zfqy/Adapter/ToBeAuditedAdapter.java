/*
 * Lists items awaiting review, one mysend_listview1_add row per MySend1Bean.InfoBean, and picks
 * the labels and fields for each row from its type code. The adapter itself is the click listener
 * of every row and of its ckxq view. Binding stores the row position in both views' tags, and
 * onClick reads it back. Only ckxq clicks are forwarded, as ViewName.PRACTISE, to the listener
 * given to setOnItemClickListener. A small selection helper tracks the previous and current
 * selected positions and refreshes both rows.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MySend1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 待审核的适配器
 *
 */
public class ToBeAuditedAdapter extends RecyclerView.Adapter  implements View.OnClickListener{

    private Context context;
    private final List<MySend1Bean.InfoBean>  dataList;


    public ToBeAuditedAdapter(Activity context, List<MySend1Bean.InfoBean>  datas) {
        this.context = context;
        this.dataList=datas;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mysend_listview1_add, parent, false);
        return new ItemHolder(view);
    }
    /**
     * -1 in either index means no row is selected.
     */
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;

    /**
     * The current index is copied into lastSeleIndex before pos replaces it. Both rows are then
     * refreshed, so the old row can redraw unselected and the new one selected. For example,
     * selecting 2 and then 5 leaves last=2 and cur=5 and refreshes rows 2 and 5. A -1 index is
     * skipped.
     */
    private void select(int pos) {
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = pos;

        // The Integer is unboxed here, so values are compared, not references.
        if (lastSeleIndex != -1) {
            notifyItemChanged(lastSeleIndex);
        }

        if (curSeleIndex != -1) {
            notifyItemChanged(curSeleIndex);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ItemHolder ih = ((ItemHolder) holder);
        // onClick finds the position only through these tags, so both must be rewritten on every
        // bind to keep recycled holders from reporting stale positions.
        ih.itemView.setTag(position);
        ih.tvPractise.setTag(position);

        /**
         * 没有数据自动刷新
         */
        if (dataList.isEmpty()) {

            super.onBindViewHolder(holder, position,dataList);
            notifyItemChanged(position);
        } else {
            // Set on every bind of a non-empty list, so the review-type caption is the same for
            // all types.
            ih.tv1.setText("审核类型:");
            // Type codes: 0 trip, 1 contract, 2 outing, 3 leave, 4 meeting, 5 overtime, 6
            // purchase, 7 reimbursement, 8 summary, 9 seal use, 10 reserve funds, 13 office
            // request. Types 0, 2, 3 and 5 show start and end times. Types 1 and 6 to 13 show the
            // creation time with a name field. Type 4 shows its start time with the conference
            // name. Any other code shows its title and creation time and no type label.
            if (dataList.get(position).getType() == 0) {
                // Every branch below sets sqr, tv2, tv4, tv5, tv6 and tv9. A holder recycled from
                // a row of another type therefore never keeps that row's text in these views. tv3
                // and zt are not written by any branch.
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("出差");
                ih.tv4.setText(dataList.get(position).getStart_time() + "");
                ih.tv5.setText("完成时间:");
                ih.tv6.setText(dataList.get(position).getEnd_time() + "");

                // The creation time always goes to tv9, whatever the type.
                ih.tv9.setText(dataList.get(position).getCreated_at() + "");

            } else if (dataList.get(position).getType() == 1) {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("合同");
                ih.tv5.setText("合同名称:");
                // For contracts, tv6 shows the contract title, and tv4 shows the creation time
                // instead of a start time.
                ih.tv6.setText(dataList.get(position).getContract_title() + "");
                ih.tv4.setText(dataList.get(position).getCreated_at() + "");

                ih.tv9.setText(dataList.get(position).getCreated_at() + "");

            } else if (dataList.get(position).getType() == 2) {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("外出");
                ih.tv4.setText(dataList.get(position).getStart_time() + "");
                ih.tv5.setText("完成时间:");
                ih.tv6.setText(dataList.get(position).getEnd_time() + "");

                ih.tv9.setText(dataList.get(position).getCreated_at() + "");
            } else if (dataList.get(position).getType() == 3) {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("请假");
                ih.tv4.setText(dataList.get(position).getStart_time() + "");
                ih.tv5.setText("完成时间:");
                ih.tv6.setText(dataList.get(position).getEnd_time() + "");
                ih.tv9.setText(dataList.get(position).getCreated_at() + "");

            } else if (dataList.get(position).getType() == 4) {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("会议");
                ih.tv4.setText(dataList.get(position).getStart_time() + "");
                ih.tv5.setText("会议名称:");
                // Meetings pair the start time in tv4 with the conference name in tv6, not with an
                // end time.
                ih.tv6.setText(dataList.get(position).getConference_name() + "");

                ih.tv9.setText(dataList.get(position).getCreated_at() + "");
            } else if (dataList.get(position).getType() == 5) {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("加班");
                ih.tv4.setText(dataList.get(position).getStart_time() + "");
                ih.tv5.setText("完成时间:");
                ih.tv6.setText(dataList.get(position).getEnd_time() + "");

                ih.tv9.setText(dataList.get(position).getCreated_at() + "");
            } else if (dataList.get(position).getType() == 6) {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("采购");
                ih.tv4.setText(dataList.get(position).getCreated_at() + "");
                ih.tv5.setText("采购类型:");
                // Unlike most fields, type_name is passed without appending "", so a null value is
                // not turned into the text "null".
                ih.tv6.setText(dataList.get(position).getType_name());
                ih.tv9.setText(dataList.get(position).getCreated_at() + "");
            } else if (dataList.get(position).getType() == 7) {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("报销");
                ih.tv5.setText("报销类型:");
                ih.tv6.setText(dataList.get(position).getType_name());
                ih.tv4.setText(dataList.get(position).getCreated_at() + "");
                ih.tv9.setText(dataList.get(position).getCreated_at() + "");

            } else if (dataList.get(position).getType() == 8) {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("总结");
                ih.tv4.setText(dataList.get(position).getCreated_at() + "");
                ih.tv5.setText("总结类型:");
                ih.tv6.setText(dataList.get(position).getType_name());

                ih.tv9.setText(dataList.get(position).getCreated_at() + "");
            } else if (dataList.get(position).getType() == 9) {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("办公用章");
                ih.tv4.setText(dataList.get(position).getCreated_at() + "");
                ih.tv5.setText("用章部门:");
                ih.tv6.setText(dataList.get(position).getType_name());
                ih.tv9.setText(dataList.get(position).getCreated_at() + "");


            } else if (dataList.get(position).getType() == 10) {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("备用资金");
                ih.tv4.setText(dataList.get(position).getCreated_at() + "");
                ih.tv5.setText("申请部门:");
                ih.tv6.setText(dataList.get(position).getType_name());

                ih.tv9.setText(dataList.get(position).getCreated_at() + "");
            } else if (dataList.get(position).getType() == 13) {

                ih.sqr.setText(dataList.get(position).getTitle() + "");
                ih.tv2.setText("办公申请");
                ih.tv4.setText(dataList.get(position).getCreated_at() + "");
                ih.tv5.setText("更新时间:");
                // Here type_name does get "" appended, so a null value shows as "null", unlike in
                // types 6 to 10.
                ih.tv6.setText(dataList.get(position).getType_name() + "");

                ih.tv9.setText(dataList.get(position).getCreated_at() + "");
            } else {
                ih.sqr.setText(dataList.get(position).getTitle() + "");
                // tv2, tv5 and tv6 are blanked, not left alone, because a recycled holder could
                // still show the labels of another type.
                ih.tv2.setText("");
                ih.tv4.setText(dataList.get(position).getCreated_at() + "");
                ih.tv5.setText("");
                ih.tv6.setText("");
                ih.tv9.setText(dataList.get(position).getCreated_at() + "");
            }
        }
    }
    @Override
    public int getItemCount() {
        // 数据集合的大小
        return dataList.size();
    }
    @Override
    public long getItemId(int position) {
        // The id equals the position, so it shifts when earlier items are inserted or removed.
        return position;
    }



    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        public TextView sqr;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tv6;
        public TextView tv9;
        public TextView zt;

        public ItemHolder(View view) {
            super(view);
            tvPractise = view.findViewById(R.id.ckxq);
            sqr = view.findViewById(R.id.sqr);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);

            tv5 = view.findViewById(R.id.tv5);
            tv6 = view.findViewById(R.id.tv6);

            tv9 = view.findViewById(R.id.tv9);
            zt = view.findViewById(R.id.zt);
            // ItemHolder is an inner class, so the same adapter instance handles clicks for every
            // holder; the row click is ignored in onClick.
            view.setOnClickListener(ToBeAuditedAdapter.this);
            tvPractise.setOnClickListener(ToBeAuditedAdapter.this);
        }
    }



    // RecyclerView的事件监听
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    // 提供set方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void onClick(View v) {
        // The cast expects the Integer tag from onBindViewHolder, and it runs before the listener
        // null check.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            switch (v.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v,ViewName.PRACTISE, position);
                    break;

            }


        }
    }
    /**
     * RecyclerView的Item的和 控件的onclick事件
     */
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View v, ViewName viewName, int position);
    }

    /**
     * item中控件名称
     */
    public static enum ViewName {
        ITEM,
        PRACTISE,
    }

}
