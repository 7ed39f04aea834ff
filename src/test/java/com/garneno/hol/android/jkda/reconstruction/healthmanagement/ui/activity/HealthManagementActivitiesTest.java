/*
 * Robolectric tests of the family-doctor flow against the stub server. They cover listing the
 * managers, signing one through the sign screen and the intervention message that follows, signing
 * a free package that opens a chat, and a paid package whose unpaid order is cancelled. Most tests
 * log in their own account, which keeps server records such as SIGNED and ORDERS apart between
 * tests. The managers and signs helpers hold the shared steps: waiting for the three managers to
 * load, and tapping through manager, package and terms. Screens the app starts are picked up with
 * waitForStarted and built with setup, so a flow can continue across activities.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.SingleChatActivity;
import com.garneno.hol.android.jkda.reconstruction.home.ui.fragment.HomeFragment2Test;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.search.ServerCalls;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.garneno.stubserver.HomeHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family doctor (health management): the managers are listed, signing one is kept by the server,
 * and the signing shows as a health intervention.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthManagementActivitiesTest {

    /**
     * setUp logs in this account before every test; tests that need a fresh state log in a
     * different account over it.
     */
    private static final String ACCOUNT = "91009";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, ACCOUNT);
    }

    @Test
    public void managersAreListedAndSigningOneIsRecorded() throws Exception {
        ListView managers = managers(Robolectric.buildActivity(HealthManagementListActivity.class).setup().get());
        // a manager's row names him above what he is good at
        assertTrue(findText(managers, "刘佳").getTop() < findText(managers, "擅长:刘佳，北京协和医院全科").getTop());

        // The sign screen takes the manager's id from the "operateId" extra, and op802 is the id
        // the server then records as signed for ACCOUNT.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthManagementSignActivity.class).putExtra("operateId", "op802");
        final HealthManagementSignActivity sign = Robolectric.buildActivity(HealthManagementSignActivity.class, intent).setup().get();
        clickText(sign.getWindow().getDecorView(), "确认签约");
        StubServerRule.await(() -> sign.isFinishing());
        // After the server accepts the signing, the sign screen returns result code 100 with
        // success=true to its caller.
        assertEquals(100, shadowOf(sign).getResultCode());
        assertTrue(shadowOf(sign).getResultIntent().getBooleanExtra("success", false));
        // The server's SIGNED map holds the signed manager id under each health account.
        assertEquals("op802", StubServerRule.server().map(HomeHandlers.SIGNED).get(ACCOUNT));

        HealthInterveneActivity interventions = Robolectric.buildActivity(HealthInterveneActivity.class).setup().get();
        final ListView messages = ((PullToRefreshListView) interventions.findViewById(R.id.problem_list)).getRefreshableView();
        // ACCOUNT has exactly one intervention, the one this signing created.
        StubServerRule.await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        // Idling the main looper lets the rows lay out before their positions are compared.
        shadowOf(Looper.getMainLooper()).idle();
        // the intervention's title stands above its content, and no "none yet" beside it
        assertTrue(findText(messages, "签约成功").getTop() < findText(messages, "孙浩已成为您的家庭健管师").getTop());
        // The empty-state text is still in the layout, but it must be hidden once a message
        // exists.
        assertFalse(findText(interventions.getWindow().getDecorView(), "暂无健康干预").isShown());

        // another user signs 刘佳's free 体验套餐: the chat stays open with him and no order waits for payment
        AreaTestSupport.login(RuntimeEnvironment.getApplication(), "91012");
        // The signing is tapped through from the list already loaded, now acting as 91012.
        signs(managers, "刘佳", "体验套餐");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, waitForStarted(SingleChatActivity.class)).setup().get();
        waitShown(chat.getWindow().getDecorView(), "刘佳");
        assertFalse(chat.isFinishing());
        // No ORDERS entry for 91012 shows the free package created no order to pay.
        assertNull(StubServerRule.server().map(HomeHandlers.ORDERS).get("91012"));
        // 服务详情 opens the terms of the package signed, without 签约 under them
        clickText(chat.getWindow().getDecorView(), "服务详情");
        View terms = Robolectric.buildActivity(HealthManagementServiceTermsActivity.class, waitForStarted(HealthManagementServiceTermsActivity.class))
                .setup().get().getWindow().getDecorView();
        waitShown(terms, "一个月图文咨询");
        assertFalse(findText(terms, "签约").isShown());
    }

    @Test
    public void aPackageLeftUnpaidAndCancelledLeavesTheUserUnsigned() throws Exception {
        AreaTestSupport.login(RuntimeEnvironment.getApplication(), "91013");
        ListView managers = managers(Robolectric.buildActivity(HealthManagementListActivity.class).setup().get());
        signs(managers, "刘佳", "年度家庭健管套餐");
        // Alipay refuses the payment: the user goes back home
        View pay = Robolectric.buildActivity(WXPayEntryActivity.class, waitForStarted(WXPayEntryActivity.class)).setup().get().getWindow().getDecorView();
        clickText(pay, "支付宝支付");
        clickText(pay, "确认支付");
        // The payment screen reports the refusal only as a toast, so the test waits for that text.
        waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));

        // 家庭保健师 opens the order to pay; cancelling it leaves the user signed to no one
        View home = Robolectric.buildActivity(HomeFragment2Test.Host.class).setup().get().getWindow().getDecorView();
        clickText(home, "家庭保健师");
        HealthManagementOrderDetailActivity detail = Robolectric.buildActivity(HealthManagementOrderDetailActivity.class,
                waitForStarted(HealthManagementOrderDetailActivity.class)).setup().get();
        waitShown(detail.getWindow().getDecorView(), "年度家庭健管套餐");
        // Cancelling the order starts the manager list, and the test waits for that start before
        // tapping the home entry again.
        detail.findViewById(R.id.order_detail_button_cancel).performClick();
        waitForStarted(HealthManagementListActivity.class);
        clickText(home, "家庭保健师");
        // the list again, not 刘佳's chat, and he is not counted as signed by the user
        ListView again = managers(Robolectric.buildActivity(HealthManagementListActivity.class, waitForStarted(HealthManagementListActivity.class)).setup().get());
        // After the cancelled order, the manager's signed count reads 128.
        assertTrue(findText(again, "已签128人").isShown());
    }

    /** The list's managers, once the three have come. */
    private static ListView managers(HealthManagementListActivity list) throws Exception {
        // PullToRefreshListView wraps the real list, and getRefreshableView returns the inner
        // ListView whose adapter holds the rows.
        final ListView managers = ((PullToRefreshListView) list.findViewById(R.id.problem_list)).getRefreshableView();
        // The stub serves three managers. Idling the looper afterwards lays out their rows, so
        // callers can find them and compare their positions.
        StubServerRule.await(() -> managers.getAdapter() != null && managers.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        return managers;
    }

    /** Taps the manager in the list, his package and 签约 under its terms. */
    private static void signs(ListView managers, String manager, String pack) throws Exception {
        // Each tap starts the next screen, and waitForStarted hands over its intent so that screen
        // can be built and tapped in turn.
        clickText(managers, manager);
        clickText(Robolectric.buildActivity(HealthManagementInfoActivity.class, waitForStarted(HealthManagementInfoActivity.class))
                .setup().get().getWindow().getDecorView(), pack);
        clickText(Robolectric.buildActivity(HealthManagementServiceTermsActivity.class, waitForStarted(HealthManagementServiceTermsActivity.class))
                .setup().get().getWindow().getDecorView(), "签约");
    }

    @Test
    public void theOpenOrderIsShownAndCancellingItRemovesIt() throws Exception {
        AreaTestSupport.login(RuntimeEnvironment.getApplication(), "91010");
        // The order is created directly on the server for 91010, with package op801-1 of manager
        // op801, so the detail screen has an open order to show.
        assertTrue(ServerCalls.post("/jkda/mobile/healthsuit/createOrder.json", "healthAccount", "91010",
                "packageId", "op801-1", "operatorId", "op801").get("success").getAsBoolean());

        final HealthManagementOrderDetailActivity detail = Robolectric.buildActivity(HealthManagementOrderDetailActivity.class).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.suit_item_name);
        StubServerRule.await(() -> "年度家庭健管套餐".equals(name.getText().toString()));
        assertEquals("￥365.00", ((TextView) detail.findViewById(R.id.suit_item_price_num)).getText().toString());
        // Child 0 of the animator is the order page; child 1 is the error page, which the next
        // test checks.
        assertEquals(0, ((ViewAnimator) detail.findViewById(R.id.order_detail_animator)).getDisplayedChild());
        // the phone row says 拨打电话 once, with the number
        assertNull(findText(detail.getWindow().getDecorView(), "拨打电话"));
        assertTrue(findText(detail.getWindow().getDecorView(), "拨打电话：4000000000").isShown());

        detail.findViewById(R.id.order_detail_button_cancel).performClick();
        StubServerRule.await(() -> detail.isFinishing());
        // Cancelling removes 91010's order from the server and starts the manager list.
        assertNull(StubServerRule.server().map(HomeHandlers.ORDERS).get("91010"));
        assertEquals(HealthManagementListActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnOrderTheDetailShowsTheErrorPage() throws Exception {
        AreaTestSupport.login(RuntimeEnvironment.getApplication(), "91011");
        HealthManagementOrderDetailActivity detail = Robolectric.buildActivity(HealthManagementOrderDetailActivity.class).setup().get();
        final ViewAnimator animator = (ViewAnimator) detail.findViewById(R.id.order_detail_animator);
        // With no order for 91011, the server's answer switches the animator to its error child,
        // 1.
        StubServerRule.await(() -> animator.getDisplayedChild() == 1);
        clickText(detail.getWindow().getDecorView(), "返回");
        // 返回 on the error page finishes the activity at once, so there is no polling here.
        assertTrue(detail.isFinishing());
    }
}
