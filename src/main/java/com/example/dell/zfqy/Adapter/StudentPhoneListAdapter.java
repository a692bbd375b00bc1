/*
 * Backs an AdapterView with a list of UserChatsBean entries and shows each entry's name in its own
 * row. getCount, getItem and getItemId read straight from the list passed to the constructor.
 * getView builds every row from scratch.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.UserChatsBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class StudentPhoneListAdapter extends BaseAdapter {

    private final List<UserChatsBean.InfoEntity.ListEntity> footlist;
    private final Activity mActivity;
    private final LayoutInflater inflater;
    private String Is_ck, Is_pa, Is_qq, Is_jx;
    /**
     * getView's parameter of the same name shadows this field, so getView never writes it.
     */
    private View convertView;

    public StudentPhoneListAdapter(Activity mActivity, List<UserChatsBean.InfoEntity.ListEntity> footlist) {
        inflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.footlist = footlist;
    }

    @Override
    public int getCount() {
        return footlist.size();
    }

    @Override
    public Object getItem(int position) {
        return footlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * These view fields are shared by all rows and point only at the views of the row built last.
     */
    private ImageView iv;
    private TextView time, role, see, name, adress, quan1, quan2, quan3, quan4, tv;
    private RelativeLayout rl;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the view offered for reuse is ignored; with a
        // null root, the layout parameters of the layout's root are not applied against the
        // parent.
        convertView = inflater.inflate(R.layout.activity_contacts_adds, null);
        iv = convertView.findViewById(R.id.iv);
        time = convertView.findViewById(R.id.time);
        role = convertView.findViewById(R.id.role);

        // The entry's name goes into the view whose id is time.
        time.setText(footlist.get(position).getName());

        return convertView;
    }

}
