/*
 * Backs an AdapterView with a list of UserGroupBean entries, showing each group name in its own
 * row. The count and items come straight from the list passed to the constructor. getView inflates
 * a fresh row on every call, fills in the name, and hides the row's divider view when the row is
 * the last one.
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

import com.example.dell.zfqy.Bean.UserGroupBean;
import com.example.dell.zfqy.R;

import java.util.ArrayList;

public class StudentPhoneListAdapters extends BaseAdapter {

    private final ArrayList<UserGroupBean.InfoBean> footlist;
    private final Activity mActivity;
    private final LayoutInflater inflater;
    private String Is_ck, Is_pa, Is_qq, Is_jx;
    /**
     * Imview ends up holding the divider of the row built last; getView's parameter shadows the
     * convertView field.
     */
    private View convertView,Imview;

    public StudentPhoneListAdapters(Activity mActivity, ArrayList<UserGroupBean.InfoBean> footlist) {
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

    private ImageView iv;
    private TextView time, role, see, name, adress, quan1, quan2, quan3, quan4, tv;
    private RelativeLayout rl;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores the view offered for reuse; with a null root,
        // the layout parameters of the layout's root are not applied against the parent.
        convertView = inflater.inflate(R.layout.activity_contacts_adds, null);
        iv = convertView.findViewById(R.id.iv);
        time = convertView.findViewById(R.id.time);
        role = convertView.findViewById(R.id.role);
        Imview=convertView.findViewById(R.id.view);

        // The group name is shown in the view whose id is time.
        time.setText(footlist.get(position).getGroup_name());

        // Only the last row hides its divider, e.g. with 3 groups position 2 gets GONE. Nothing
        // resets it to visible, because each row is freshly inflated with the layout's default
        // visibility.
        if ( position == footlist.size()-1) {
            Imview.setVisibility(View.GONE);
        }

        return convertView;
    }

}
