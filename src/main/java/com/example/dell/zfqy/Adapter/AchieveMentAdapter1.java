/*
 * Shows a fixed number of editable indicator rows, each with a title, a weight and a content
 * field, filled from a map keyed by field name plus row position. Each bind attaches fresh
 * TextSwitcher watchers, which pass every edit to the hosting Activity through SaveEditListener,
 * together with the row position and a field code. The adapter never writes the map itself, so
 * text survives recycling only if the host stores each edit back under the same key.
 * showWeightPicker opens a looping wheel over a list of strings, reports the pick through
 * OnPlayClickListener and writes it into the row's weight field.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.zfqy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AchieveMentAdapter1 extends RecyclerView.Adapter implements View.OnClickListener {
    int l = 0;
    int location = 0;
    /**
     * Overwritten on every bind; the watchers keep the holder they were created with and don't
     * read this field.
     */
    private ItemHolder itemHolder;
    private final HashMap<String, String> data;
    /**
     * The row count is fixed at construction and doesn't follow the map's size; a row with no keys
     * shows empty fields, since TextView treats null text as empty.
     */
    private final int itemCount;
    private final ArrayList<String> lists;
    OnPlayClickListener onItemPlayClick;
    public interface OnPlayClickListener {
        void onItemClick(int number, int position, String iconName);
    }
    public void setOnPlayClickListener(OnPlayClickListener onItemPlayClick) {
        this.onItemPlayClick = onItemPlayClick;
    }
    public enum ViewName {
        ITEM,

        PRACTISE
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    private Activity context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public AchieveMentAdapter1(Activity context, int itemCount, HashMap<String, String> data, ArrayList<String> lists) {
        this.context = context;
        this.itemCount = itemCount;
        this.data = data;
        this.lists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.achievments_add, parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        // The holder's watchers from an earlier row go first, or the setText calls below would save
        // this row's texts under that row's index.
        itemHolder.tv2.removeTextChangedListener(itemHolder.w2);
        itemHolder.tv9.removeTextChangedListener(itemHolder.w9);
        itemHolder.tv6.removeTextChangedListener(itemHolder.w6);
        // Keys are the field name with the position appended, so row 2 reads title2, weight2 and
        // content2.
        itemHolder.tv2.setText(data.get("title" + position));
        itemHolder.tv6.setText(data.get("weight" + position));
        itemHolder.tv9.setText(data.get("content" + position));
        // Each watcher is stored in the holder so the next bind of this holder can remove it.
        itemHolder.tv2.addTextChangedListener(itemHolder.w2 = new TextSwitcher(itemHolder, position, 1));
        // afterTextChanged reads the row position from this tag, not from the watcher's own
        // position field.
        itemHolder.tv2.setTag(position);
        itemHolder.tv9.addTextChangedListener(itemHolder.w9 = new TextSwitcher(itemHolder, position, 2));
        itemHolder.tv9.setTag(position);
        itemHolder.tv6.addTextChangedListener(itemHolder.w6 = new TextSwitcher(itemHolder, position, 3));
        itemHolder.tv6.setTag(position);
        // The label counts from one: position 0 shows (1).
        itemHolder.tv.setText("关键指标("+(position+1)+")");
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    class TextSwitcher implements TextWatcher {
        private final ItemHolder itemHolder;
        private final int field;
        private final int position;

        public TextSwitcher(ItemHolder itemHolder, int position, int field) {
            this.itemHolder = itemHolder;
            this.field = field;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cast requires the Activity passed to the constructor to implement
            // SaveEditListener; any other Activity throws ClassCastException on the first edit.
            SaveEditListener saveEditListener = (SaveEditListener) context;
            if (s != null) {
                // Field codes: 1 is the title (tv2), 2 is the content (tv9) and 3 is the weight
                // (tv6); the same code reaches the host as state.
                if (field == 1) {
                    saveEditListener.SavedEdit(Integer.parseInt(itemHolder.tv2.getTag().toString()), s.toString(), field);
                } else if(field == 3){
                    saveEditListener.SavedEdit(Integer.parseInt(itemHolder.tv6.getTag().toString()), s.toString(), field);
                }else if(field == 2){
                    saveEditListener.SavedEdit(Integer.parseInt(itemHolder.tv9.getTag().toString()), s.toString(), field);
                }
            }

        }
    }

    public interface SaveEditListener {
        void SavedEdit(int position, String content, int state);

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Expects the view's tag to be an Integer position, as set on each itemView during bind;
        // only a view with the tv7 id is forwarded, as PRACTISE.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.tv7:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Only tv, tv2, tv6 and tv9 are looked up; the other view fields stay null.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public EditText tv2;
        public TextView tv6;
        public TextView tv9;
        public ImageView iv6;
        public TextView tv3;
        public TextView tv5;
        public TextView tv4;
        public TextView tv7;
        public View view;
        public TextSwitcher w2, w6, w9;

        public ItemHolder(View itemView) {
            super(itemView);
            tv =  itemView.findViewById(R.id.tv);
            tv2 = itemView.findViewById(R.id.tv2);
            tv6 = itemView.findViewById(R.id.tv6);
            tv9 = itemView.findViewById(R.id.tv9);
        }
    }


    public void showWeightPicker(final Activity activity, final int position, final ArrayList<String> lists, final View view1) {
        final SinglePicker<String> picker = new SinglePicker<>(activity, lists);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);
        picker.setTextSize(12);
        // The wheel always opens on the first entry, whatever the row's current weight is.
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);//不使用背景特效
        picker.setWeightEnable(true);//使用权重获取宽度
        picker.setWeightWidth(1);//权重，一般用于在LinearLayout中使用
        picker.setSelectedTextColor(context.getResources().getColor(R.color.line3));
        picker.setUnSelectedTextColor(context.getResources().getColor(R.color.line5));

        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // onItemPlayClick must be set before a pick, or this call throws
                // NullPointerException; the 1 passed as number is fixed.
                onItemPlayClick.onItemClick(1, position, lists.get(index));
                // view1 is the row (or its weight field) the picker was opened for.
                ((TextView) view1.findViewById(R.id.tv6)).setText(""+lists.get(index));
            }
        });
        picker.show();
    }
}
