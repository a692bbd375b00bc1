/*
 * Binds a list of task executors to imagetext_add5 rows, each showing the executor's name, a
 * status label and the completion time. A tap on a row's rl layout forwards that executor's reason
 * to the OnPlayClickListener. setOnPlayClickListener must be called before any row can be tapped,
 * because the click handler calls the listener directly.
 */
package com.example.dell.zfqy.Adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.TaskDetails1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 任务项目详情的适配器
 */
public class TaskDetails1Adapter extends RecyclerView.Adapter<TaskDetails1Adapter.ViewHolder> {


    /**
     * The caller's list, stored without copying; getItemCount and every bind read it directly.
     */
    private final  List<TaskDetails1Bean.InfoBean.ExecutorBean> mFruitList;

    public TaskDetails1Adapter(List<TaskDetails1Bean.InfoBean.ExecutorBean> fruitList) {
        mFruitList = fruitList;
    }


    static  class ViewHolder extends RecyclerView.ViewHolder{

        ImageView fruitImage;

        TextView fruitName;

        TextView tv12;
        private final TextView type;
        private final RelativeLayout rl;
        public ViewHolder(View view) {
            super(view);
            fruitImage = view.findViewById(R.id.fruit_image);
            fruitName = view.findViewById(R.id.fruitname);
            type = view.findViewById(R.id.type);
            tv12  = view.findViewById(R.id.tv12);
            rl = view.findViewById(R.id.rl);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.imagetext_add5, parent, false);
        return new ViewHolder(view);
    }
     /**
      * Listener called by row taps; it stays null until setOnPlayClickListener assigns it.
      */
     OnPlayClickListener  onItemPlayClick ;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.fruitName.setText(mFruitList.get(position).getName()+"");
        // Status 0 is shown as not completed, 1 as in progress, 2 as completed and 3 as completed
        // overdue. Any other value sets no text, so a recycled holder keeps the label it showed
        // before.
        if(mFruitList.get(position).getStatus()==0){
            holder.type.setText("未完成");


        }else  if(mFruitList.get(position).getStatus()==1){
            holder.type.setText("任务中");

        }else  if(mFruitList.get(position).getStatus()==2){
            holder.type.setText("已完成");

        }else  if(mFruitList.get(position).getStatus()==3){

            holder.type.setText("逾期完成");

        }

        // TextUtils.isEmpty is true for both null and "", so either one shows the "task not yet
        // completed" placeholder.
        if(!TextUtils.isEmpty(mFruitList.get(position).getOk_time())){
            holder.tv12.setText(mFruitList.get(position).getOk_time()+"");
        }else  {
            holder.tv12.setText("尚未完成任务");
        }

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // action and position are always passed as 1; only the reason varies. It is read
                // from the list at tap time, at the position captured when the row was bound.
                onItemPlayClick.onItemClick(1,1,mFruitList.get(position).getReason()) ;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mFruitList.size();
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onItemPlayClick  = onPlayClickListener;
    }
    public interface OnPlayClickListener {
        public void onItemClick(int action, int position,String reason);
    }
}
