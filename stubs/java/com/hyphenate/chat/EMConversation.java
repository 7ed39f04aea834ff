// Stand-in for the Hyphenate (Easemob) chat SDK: the messages exchanged with one user, oldest first, kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<>();

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    /** The message with the id, or null. */
    synchronized EMMessage getMessage(String id) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(id)) {
                return message;
            }
        }
        return null;
    }

    /** Unread counts are not kept, so there is nothing to clear. */
    public void markAllMessagesAsRead() {
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
