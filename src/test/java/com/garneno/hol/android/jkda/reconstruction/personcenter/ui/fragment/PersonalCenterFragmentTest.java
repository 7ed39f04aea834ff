/*
 * Opens MainFragmentActivity on the personal tab and checks the Me tab against data seeded on the
 * test server. It checks the name, collection count, member count and message mark; the badge for
 * an unpaid mall order; and, with the stored login value overwritten, that the login button starts
 * LoginTabsActivity. Each screen is built after the data is seeded, so its first load already sees
 * it.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.PersonalCenterHandlers;
import com.garneno.stubserver.RecordHandlers;
import com.garneno.stubserver.SearchHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Me tab: the logged-in user's name, collection and member counts and the new-message mark,
 * from the server; logged out, its login button.
 */
@RunWith(StubServerRule.Runner.class)
public class PersonalCenterFragmentTest {

    @Test
    public void showsTheUsersSummary() throws Exception {
        StubServer server = StubServerRule.server();
        LoginHandlers.Account account = account("abc123");
        // The name is set before logging in, and tv_name must show it.
        account.userName = "赵六";
        loggedInAs(account);
        // One disease collection, which tv_my_collect_num must count as "1".
        server.<java.util.Map<String, Object>>list(SearchHandlers.COLLECTIONS).add(StubServer.obj(
                "id", (int) server.nextId(), "healthAccount", String.valueOf(account.healthAccount),
                "type", SearchHandlers.C_DISEASE, "itemId", 401, "time", System.currentTimeMillis()));
        // One message for the account, which must make iv_message_status visible.
        PersonalCenterHandlers.addMessage(server, account.healthAccount, 4, -1, "欢迎使用", null);
        // Two members with keys account + "_1" and account + "_2", so tv_my_member_num must read
        // "2".
        RecordHandlers.addMember(server, String.valueOf(account.healthAccount), account.healthAccount + "_1", "赵母", 2);
        RecordHandlers.addMember(server, String.valueOf(account.healthAccount), account.healthAccount + "_2", "赵父", 1);

        Intent intent = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.PERSONAL_FRAGMENT_INDEX);
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();

        // The name and the collection count are polled together, since both come from loads that
        // finish at their own time.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "赵六".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText())
                        && "1".contentEquals(((TextView) main.findViewById(R.id.tv_my_collect_num)).getText());
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.iv_message_status).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_my_collect_num)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_my_member_num)).getText().toString());
        // When logged in, the "登录/注册" button is not shown, but the "收藏" entry is.
        assertFalse(findText(main.getWindow().getDecorView(), "登录/注册").isShown());
        assertTrue(findText(main.getWindow().getDecorView(), "收藏").isShown());
    }

    @Test
    public void anUnpaidMallOrderShowsOnMyOrders() throws Exception {
        LoginHandlers.Account account = account("abc123");
        loggedInAs(account);
        // One order with status 0 for this uid, with no goods.
        StubServerRule.server().<java.util.Map<String, Object>>list("mall.orders").add(StubServer.obj(
                "orderSn", "90101", "uid", String.valueOf(account.healthAccount), "status", 0,
                "orderAmount", "26.80", "shipFee", "10", "goods", new java.util.ArrayList<Object>()));

        Intent intent = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.PERSONAL_FRAGMENT_INDEX);
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.my_orders_status).getVisibility() == View.VISIBLE;
            }
        });
        // The badge counts that single order.
        assertEquals("1", ((TextView) main.findViewById(R.id.my_orders_status)).getText().toString());
    }

    @Test
    public void loggedOutTheLoginButtonOpensLogin() throws Exception {
        // Overwrites login_val in the jzt_global preferences before the screen is built; commit()
        // writes it synchronously, so the screen reads the new value.
        app().getSharedPreferences("jzt_global", Context.MODE_PRIVATE).edit().putString("login_val", "").commit();
        Intent intent = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.PERSONAL_FRAGMENT_INDEX);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();

        clickText(main.getWindow().getDecorView(), "登录/注册");

        assertNotNull(waitForStarted(LoginTabsActivity.class));
    }
}
