/*
 * Checks the message centre against the test server. A first MessageMainActivity with no messages
 * must show its no-data image. Three messages of two types are then added, and a new screen must
 * list the two types. Tapping the first type must start MessageListActivity with typeId 4, and
 * that list, built from the Intent, must show the type's two messages. waitFor polls before each
 * check because the screens load in the background.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.PersonalCenterHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.top;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The message centre: the account's message types, then the messages of the tapped type.
 */
@RunWith(StubServerRule.Runner.class)
public class MessageMainActivityTest {

    @Test
    public void typesAreListedAndATypeOpensItsMessages() throws Exception {
        StubServer server = StubServerRule.server();
        LoginHandlers.Account account = account("abc123");
        loggedInAs(account);
        // with no messages yet the screen shows its no-data picture
        final View empty = Robolectric.buildActivity(MessageMainActivity.class).setup().get().findViewById(R.id.iv_no_data_image_view);
        // A height above zero means the image has been laid out, not merely marked visible.
        waitFor(() -> empty.isShown() && empty.getHeight() > 0);
        // Two messages of type 4 and one of type 2, which is why two type rows are expected below.
        PersonalCenterHandlers.addMessage(server, account.healthAccount, 4, 3, "系统升级通知", null);
        PersonalCenterHandlers.addMessage(server, account.healthAccount, 4, 3, "新功能上线", null);
        PersonalCenterHandlers.addMessage(server, account.healthAccount, 2, 1, "您的健康报告已生成", "88");

        // A new screen is built so that it loads the messages just added.
        final MessageMainActivity main = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        final ListView types = (ListView) main.findViewById(R.id.swlv_message_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types.getAdapter() != null && types.getAdapter().getCount() == 2;
            }
        });

        // a row shows its type above its newest message and marks it unread
        waitFor(() -> types.getChildCount() == 2);
        View screen = main.getWindow().getDecorView();
        // top gives each view's vertical position, so "系统" must sit higher than the text of a
        // type-4 message.
        assertTrue(top(findText(screen, "系统")) < top(findText(screen, "新功能上线")));
        View unread = types.getChildAt(0).findViewById(R.id.iv_message_read);
        // A width above zero means the unread mark takes space on screen, not just that it is
        // marked visible.
        assertTrue(unread.isShown() && unread.getWidth() > 0);

        // the server lists the types in the order their first message came: the system messages first
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);

        Intent opened = waitForStarted(MessageListActivity.class);
        // 4 is the type the two messages were added with, so the tapped row must be that type.
        assertEquals(4, opened.getIntExtra("typeId", 0));
        final MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, opened).setup().get();
        final ListView messages = (ListView) list.findViewById(R.id.lv_message_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.getAdapter() != null && messages.getAdapter().getCount() == 2;
            }
        });
        // a row shows each of its texts once
        waitFor(() -> messages.getChildCount() == 2);
        ArrayList<View> shown = new ArrayList<View>();
        // findViewsWithText collects every view in the list whose text contains the string;
        // exactly one means the row does not repeat it.
        messages.findViewsWithText(shown, "新功能上线", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
