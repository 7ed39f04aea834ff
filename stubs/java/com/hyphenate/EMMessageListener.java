// Stand-in for the Hyphenate (Easemob) chat SDK (the IM service is the maker's cloud): told of the messages that
// arrive for the logged-in user (EMChatManager.addMessageListener).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /** Called on the chat service's thread with the messages that arrived, oldest first. */
    void onMessageReceived(List<EMMessage> messages);
}
