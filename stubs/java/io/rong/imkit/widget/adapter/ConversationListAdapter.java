// Stand-in for RongCloud's instant-messaging kit (not served; its service is not rebuilt): the
// conversation list's adapter, with no conversations since nothing connects to the service.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing fills the list, so getCount gives 0 and no rows show; a row, if built, is a plain
 * TextView with the conversation type's name.
 */
public class ConversationListAdapter extends BaseAdapter {
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return new TextView(context);
    }

    protected void bindView(View v, int position, UIConversation data) {
        ((TextView) v).setText(String.valueOf(data.getConversationType()));
    }
}
