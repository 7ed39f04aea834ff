/*
 * Drives the doctor chat fragments inside a bare FragmentActivity, with a logged-in account and a
 * fixed doctor id. The first test sends text through ChatFragment and checks it three ways: in the
 * chat SDK's local conversation, in the stub server's CHAT list, and read back by
 * HistoryChatFragment for the same question. The other two tests exercise the static conversions
 * and the history key without any UI.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.IMBodyBean;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.AskHandlers;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * The chat with a doctor: what the user sends goes to the chat service and to the history server,
 * and the history of a finished chat is read back from there.
 */
@RunWith(StubServerRule.Runner.class)
public class ChatFragmentTest {

    /**
     * Used both to log in and as the user half of the history key "880001_OP_1001".
     */
    private static final String ACCOUNT = "880001";
    private static final String DOCTOR = "op_1001";

    /**
     * Each test needs a logged-in account, because the history key and the upload are built from
     * it.
     */
    @Before
    public void setUp() {
        AreaTestSupport.login(RuntimeEnvironment.getApplication(), ACCOUNT);
    }

    /**
     * commitNow attaches the fragment synchronously, so getView() is already available when this
     * returns.
     */
    private static <T extends Fragment> T show(T fragment, Bundle args) {
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Both fragments read these two argument keys. Passing the same questionId lets the history
     * fragment find what the chat fragment stored.
     */
    private static Bundle args(int questionId) {
        Bundle args = new Bundle();
        args.putString("userId", DOCTOR);
        args.putInt("questionId", questionId);
        return args;
    }

    @Test
    public void sentTextIsKeptByTheChatServiceAndReadBackAsHistory() throws Exception {
        // The list is the stub server's live store. Its size before the send is kept, so the wait
        // below detects only the new upload.
        final List<Map<String, Object>> stored = StubServerRule.server().list(AskHandlers.CHAT);
        final int before = stored.size();
        ChatFragment chat = show(new ChatFragment(), args(4242));

        ((EditText) chat.getView().findViewById(R.id.et_sendmessage)).setText("今天头不疼了");
        chat.getView().findViewById(R.id.btn_send).performClick();

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(DOCTOR);
        assertNotNull(conversation);
        EMMessage sent = conversation.getAllMessages().get(conversation.getAllMessages().size() - 1);
        assertEquals("今天头不疼了", ((EMTextMessageBody) sent.getBody()).getMessage());
        // The key uppercases the doctor id, so "op_1001" becomes "_OP_1001".
        assertEquals(ACCOUNT + "_OP_1001", sent.getStringAttribute("msgIndex", null));
        // The upload to the history server is asynchronous, unlike the local send checked above.
        StubServerRule.await(() -> stored.size() > before);
        assertEquals(ACCOUNT + "_OP_1001", stored.get(stored.size() - 1).get("msgIndex"));

        final HistoryChatFragment history = show(new HistoryChatFragment(), args(4242));
        final ListView list = (ListView) history.getView().findViewById(R.id.message_list);
        StubServerRule.await(() -> list.getAdapter().getCount() > 0);
        EMMessage read = (EMMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("今天头不疼了", ((EMTextMessageBody) read.getBody()).getMessage());
        // The message was sent by the logged-in user, so it reads back as SEND even though it came
        // from the server.
        assertSame(EMMessage.Direct.SEND, read.direct());
    }

    @Test
    public void storedCardsComeBackAsTheSameCardFromTheDoctor() {
        // A disease card is a text message with customType 8 and its own attributes. clientType
        // "doctor" marks who sent it.
        EMMessage card = EMMessage.createSendMessage(EMMessage.Type.TXT);
        card.addBody(new EMTextMessageBody("疾病"));
        card.setAttribute("customType", 8);
        card.setAttribute("title", "高血压");
        card.setAttribute("diseaseID", "12");
        card.setAttribute("clientType", "doctor");

        IMBodyBean stored = ChatFragment.toHistoryMessage(card);
        EMMessage back = HistoryChatFragment.fromHistoryMessage(stored, DOCTOR);

        // The stored clientType of "doctor" turns the card into a received message, even though it
        // was created as a send message.
        assertSame(EMMessage.Direct.RECEIVE, back.direct());
        assertEquals(8, back.getIntAttribute("customType", 0));
        assertEquals("高血压", back.getStringAttribute("title", null));
        assertEquals("12", back.getStringAttribute("diseaseID", null));
        // The adapter picks the disease layout from customType 8, so the card renders the same
        // after the round trip.
        assertEquals(ChatMessageAdapter.KIND_DISEASE, ChatMessageAdapter.kindOf(back));
    }

    @Test
    public void historyKeyIsUserAndUpperCaseDoctor() {
        // Worked example: user "880001" plus doctor "op_1001" uppercased gives "880001_OP_1001".
        assertEquals("880001_OP_1001", ChatFragment.msgIndex("880001", "op_1001"));
    }
}
