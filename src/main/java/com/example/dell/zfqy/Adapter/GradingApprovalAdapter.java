/*
 * Lists grading approval entries as rows from the gradingapproval_listview_add layout. Each row
 * shows a title, two scoring badges, a status text, two scores and a creation time.
 * onBindViewHolder stores the row position as the tag of the row and of its ckxq view. The adapter
 * is the click listener for both views, so onClick reads that tag back and passes taps to the
 * listener set with setOnItemClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.GradingApprovalBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class GradingApprovalAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held as passed in; every bind and getItemCount read it directly.
     */
    private final List<GradingApprovalBean.InfoBean> dataList;
    private Context context;

    public GradingApprovalAdapter(Activity context, List<GradingApprovalBean.InfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gradingapproval_listview_add, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder viewHolder = (ItemHolder) holder;
        // The position is stored as a tag because a single adapter-wide click handler serves all
        // rows and needs the tag to tell which row was tapped.
        viewHolder.itemView.setTag(position);
        viewHolder.tvPractise.setTag(position);

        //赋值
        viewHolder.sqr.setText(dataList.get(position).getTitle());


        // ismy 0 gives the "not scored" badge in the yjjs colour and background. Any other value,
        // not only 1, gives the "scored" badge in the ytgs colour and background.
        if (dataList.get(position).getIsmy() == 0) {
            viewHolder.tv1.setText("未评分");
            viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.yjjs));
            viewHolder.tv1.setBackgroundResource(R.drawable.backdrop_yjjs_and);
        } else {
            viewHolder.tv1.setText("已评分");
            viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.ytgs));
            viewHolder.tv1.setBackgroundResource(R.drawable.backdrop_ytgs_and);
        }

        // types 0 shows the text "0" and changes only the text colour, leaving the background as
        // it was. Any other types value shows the isup badge, picked the same way as the ismy
        // badge above.
        if (dataList.get(position).getTypes() == 0) {
            viewHolder.tv3.setText("0");
            viewHolder.tv3.setTextColor(context.getResources().getColor(R.color.yjjs));
        } else {
            if (dataList.get(position).getIsup() == 0) {
                viewHolder.tv3.setText("未评分");
                viewHolder.tv3.setTextColor(context.getResources().getColor(R.color.yjjs));
                viewHolder.tv3.setBackgroundResource(R.drawable.backdrop_yjjs_and);
            } else {
                viewHolder.tv3.setText("已评分");
                viewHolder.tv3.setTextColor(context.getResources().getColor(R.color.ytgs));
                viewHolder.tv3.setBackgroundResource(R.drawable.backdrop_ytgs_and);
            }
        }


        // Status codes 1 to 4 map to under approval, approved, withdrawn and refused. Any other
        // code leaves zt with the text it had before, which for a recycled row is the earlier
        // row's status.
        if (dataList.get(position).getStatus() == 1) {
            viewHolder.zt.setText("审批中");
        } else if (dataList.get(position).getStatus() == 2) {
            viewHolder.zt.setText("已审批");
        } else if (dataList.get(position).getStatus() == 3) {
            viewHolder.zt.setText("已撤销");
        } else if (dataList.get(position).getStatus() == 4) {
            viewHolder.zt.setText("已拒绝");
        }
        // An empty myscore shows a dash placeholder; any other value is shown as a string through
        // concatenation. The same rule is used for upscore below.
        if (TextUtils.equals(dataList.get(position).getMyscore(), "")) {
            viewHolder.tv9.setText("——");
        } else {
            viewHolder.tv9.setText("" + dataList.get(position).getMyscore());
        }

        if (TextUtils.equals(dataList.get(position).getUpscore(), "")) {
            viewHolder.tv4.setText("——");
        } else {
            viewHolder.tv4.setText("" + dataList.get(position).getUpscore());
        }

        viewHolder.tv5.setText("" + dataList.get(position).getCreated_at());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Looks up each child view once when the holder is created and registers the adapter as click
     * listener on both the whole row and the ckxq view.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        private RelativeLayout rl;
        public TextView tv1, tv2, tv3, tv4, tv5, zt, tv9, sqr;

        public ItemHolder(View itemView) {
            super(itemView);
            tvPractise = itemView.findViewById(R.id.ckxq);
            sqr = itemView.findViewById(R.id.sqr);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            tv9 = itemView.findViewById(R.id.tv9);
            rl = itemView.findViewById(R.id.rl);
            zt = itemView.findViewById(R.id.zt);

            // Registered once per holder rather than per bind. The position still comes through
            // the tag, which every bind refreshes.
            itemView.setOnClickListener(GradingApprovalAdapter.this);
            tvPractise.setOnClickListener(GradingApprovalAdapter.this);


        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public static enum ViewName {
        ITEM,
        PRACTISE
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //setter
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the listener check. Both views that use this handler get an
        // Integer tag on every bind, which is unboxed here.
        int position = (int) v.getTag();
        if (null != mOnItemClickListener) {
            // Only the ckxq view is matched, and it is reported as PRACTISE; a tap on the row
            // itself falls through the switch and reaches no listener.
            switch (v.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }
}
