// Stand-in for the Hyphenate (Easemob) chat SDK (the IM service is the maker's cloud): the conversations of each
// logged-in user, in memory. A message sent is stored in the sender's conversation with its receiver. The messages
// the other side sent are the ones the server stand-in keeps for the chat (GET <jkda.server>/wys/api/chatmessage,
// msgIndex "user _ other user in capitals", the app's chat history): each is delivered once, when the logged-in user
// reads the conversation or, while a message listener is registered, as it arrives: every half second a background
// poll reads the chats the logged-in user has read or sent to and hands the new messages to the listeners. The poll
// ends once the last listener is removed.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** Where the server stand-in is, as the app reads it (common.api.ApiConfig). */
    private static final String SERVER_PROPERTY = "jkda.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8900";
    private static final int PAGE_SIZE = 50;
    /** ext.clientType of the messages the app sends; the others come from the other side. */
    private static final String CLIENT_TYPE_USER = "user";
    private static final long POLL_MILLIS = 500;

    /** The conversations of each logged-in user, by the other user. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** The poll delivering arriving messages, or null while no listener is registered. */
    private Thread poll;

    /** Stores the message in the logged-in user's conversation with its receiver and marks it sent. */
    public synchronized void sendMessage(EMMessage message) {
        conversation(EMClient.getInstance().getCurrentUser(), message.getTo()).appendMessage(message);
        message.status = EMMessage.Status.SUCCESS;
    }

    /**
     * The logged-in user's conversation with the user, with the messages that user sent delivered, or null when no
     * message was exchanged with them.
     */
    public synchronized EMConversation getConversation(String username) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user != null) {
            receive(user, username);
        }
        EMConversation conversation = conversation(user, username);
        return conversation.getAllMessages().isEmpty() ? null : conversation;
    }

    /** From now on the listener is told of the messages that arrive. */
    public synchronized void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
        if (poll == null) {
            poll = new Thread(new Runnable() {
                @Override
                public void run() {
                    poll();
                }
            }, "EMChatManager poll");
            poll.setDaemon(true);
            poll.start();
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations live in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** There is no server copy to download; the thumbnail is the local picture. */
    public void downloadThumbnail(EMMessage message) {
    }

    /** Every POLL_MILLIS until no listener is left, delivers the new messages of the chats the logged-in user has. */
    private void poll() {
        while (true) {
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            List<EMMessage> arrived = new ArrayList<>();
            synchronized (this) {
                if (listeners.isEmpty()) {
                    poll = null;
                    return;
                }
                String user = EMClient.getInstance().getCurrentUser();
                Map<String, EMConversation> mine = conversations.get(user);
                if (user != null && mine != null) {
                    for (String username : new ArrayList<>(mine.keySet())) {
                        arrived.addAll(receive(user, username));
                    }
                }
            }
            if (!arrived.isEmpty()) {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(arrived);
                }
            }
        }
    }

    private EMConversation conversation(String user, String username) {
        Map<String, EMConversation> mine = conversations.get(user);
        if (mine == null) {
            mine = new HashMap<>();
            conversations.put(user, mine);
        }
        EMConversation conversation = mine.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            mine.put(username, conversation);
        }
        return conversation;
    }

    /** Delivers to user the messages of username that the server keeps and user has not got yet; returns them. */
    private List<EMMessage> receive(String user, String username) {
        List<EMMessage> delivered = new ArrayList<>();
        String msgIndex = user + "_" + username.toUpperCase(Locale.ROOT);
        try {
            for (int page = 1; ; page++) {
                JSONArray data = history(msgIndex, page).optJSONArray("data");
                if (data == null) {
                    return delivered;
                }
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    JSONObject ext = item.optJSONObject("ext");
                    String id = item.optString("msg_id");
                    if (ext == null || CLIENT_TYPE_USER.equals(ext.optString("clientType"))
                            || conversation(user, username).getMessage(id) != null) {
                        continue;
                    }
                    EMMessage message = received(id, username, item, ext);
                    conversation(user, username).appendMessage(message);
                    delivered.add(message);
                }
                if (data.length() < PAGE_SIZE) {
                    return delivered;
                }
            }
        } catch (IOException | JSONException e) {
            // the server is not reachable: nothing more is delivered this time
            return delivered;
        }
    }

    /** A stored message as a text message from username, its ext as attributes. */
    private static EMMessage received(String id, String username, JSONObject item, JSONObject ext) throws JSONException {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.msgId = id;
        message.setFrom(username);
        JSONArray bodies = item.optJSONArray("bodies");
        JSONObject body = bodies != null && bodies.length() > 0 ? bodies.getJSONObject(0) : new JSONObject();
        message.addBody(new EMTextMessageBody(body.optString("msg")));
        for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = ext.get(key);
            if (value instanceof Integer) {
                message.setAttribute(key, (Integer) value);
            } else {
                message.setAttribute(key, String.valueOf(value));
            }
        }
        return message;
    }

    private static JSONObject history(String msgIndex, int page) throws IOException, JSONException {
        URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "/wys/api/chatmessage?msgIndex="
                + URLEncoder.encode(msgIndex, "UTF-8") + "&page=" + page + "&pageSize=" + PAGE_SIZE);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
