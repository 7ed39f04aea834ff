// Stand-in for the Hyphenate (Easemob) chat SDK (the IM service is the maker's cloud): sent messages are stored in
// memory in the conversation with their receiver and read back from there; nothing leaves the device.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    /** Stores the message in the conversation with its receiver and marks it sent. */
    public synchronized void sendMessage(EMMessage message) {
        String to = message.getTo();
        EMConversation conversation = conversations.get(to);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(to, conversation);
        }
        conversation.appendMessage(message);
        message.status = EMMessage.Status.SUCCESS;
    }

    /** The conversation with the user, or null when no message was exchanged with them. */
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    /** Conversations live in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** There is no server copy to download; the thumbnail is the local picture. */
    public void downloadThumbnail(EMMessage message) {
    }
}
