/*
 * Extends the io.rong IM kit's conversation list adapter and changes only the binding of
 * discussion conversations, switching their unread reminder to remind-only; all other methods
 * defer to the parent.
 */
package com.example.dell.zfqy.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }


    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {

        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {

        // The null check protects the getConversationType call, and the type is changed before
        // super.bindView so that the parent binds with the new value.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }
}
