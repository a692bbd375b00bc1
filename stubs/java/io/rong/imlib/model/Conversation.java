// Stand-in for RongCloud's instant-messaging library (not served): the kinds of conversation.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, SYSTEM
    }
}
