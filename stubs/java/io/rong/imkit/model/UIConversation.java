// Stand-in for RongCloud's instant-messaging kit (not served): one row of a conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private Conversation.ConversationType conversationType;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setUnreadType(UnreadRemindType type) {
        unreadType = type;
    }
}
