/*
 * Checks the refund-application screen against the stub server. Each test builds
 * ChargebackActivity from an intent, fills in the refund type and reason, and clicks submit. It
 * then checks one of three outcomes: the details screen that gets started, the toast, or the
 * refund record the server stored. setUp runs before every test and rebuilds the API service over
 * a new OkHttp client, then logs in a fixed account. Replies arrive asynchronously, so each result
 * is polled with StubServerRule.await.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.AskHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking for the refund of a video consultation.
 */
@RunWith(StubServerRule.Runner.class)
public class ChargebackActivityTest {

    /**
     * Set in setUp from the runner's stub server; the tests read generated ids and stored refunds
     * from it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServerRule.server();
        // The API service is rebuilt before any activity is created, because the activities send
        // their requests through it.
        ApiService.buildService(false, new HttpClient(new OkHttpClient()), RuntimeEnvironment.getApplication());
        AreaTestSupport.login(RuntimeEnvironment.getApplication(), "880003");
    }

    /**
     * Submits a refund for orderNum and returns without waiting; callers await the result. The
     * amount "36.00" is checked against the stored record later.
     */
    private ChargebackActivity apply(String orderNum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargebackActivity.class);
        intent.putExtra("charge_back_from", 0);
        intent.putExtra("orderId", orderNum);
        intent.putExtra("orderType", "9");
        intent.putExtra("refundMoney", "36.00");
        intent.putExtra("payment", 1);
        ChargebackActivity activity = Robolectric.buildActivity(ChargebackActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.tv_31)).setText("仅退款");
        ((TextView) activity.findViewById(R.id.tv_32)).setText("医生未解决问题");
        // tv_31 and tv_32 are given their texts directly, in place of a user's picks;
        // typeAndReasonMustBePicked shows that submit refuses when they are unset.
        activity.findViewById(R.id.tv_submit).performClick();
        return activity;
    }

    @Test
    public void refundIsStoredAndItsDetailsOpen() throws Exception {
        // A fresh server id keeps this order's refund apart from any other refund in the shared
        // list.
        final String order = "V" + server.nextId();
        final ChargebackActivity activity = apply(order);
        // peek leaves the intent queued, so the next line can still consume it.
        StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargebackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(order, details.getStringExtra("orderId"));
        // the details screen shows when the refund was asked for, and 联系客服 dials the service number
        ChargebackDetailsActivity shown = Robolectric.buildActivity(ChargebackDetailsActivity.class, details).setup().get();
        final TextView asked = (TextView) shown.findViewById(R.id.tv_application_time);
        // Today's date in the same yyyy-MM-dd form that the application time is expected to start
        // with.
        final String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        StubServerRule.await(() -> asked.getText().toString().startsWith(today));
        clickText(shown.getWindow().getDecorView(), "联系客服");
        assertEquals("tel:4000000000", shadowOf(shown).getNextStartedActivity().getDataString());

        Map<String, Object> refund = null;
        List<Map<String, Object>> refunds = server.list(AskHandlers.REFUNDS);
        // The list is iterated while holding its own lock, so the loop does not overlap any other
        // code that synchronizes on it.
        synchronized (refunds) {
            for (Map<String, Object> r : refunds) {
                // Without a break, the last matching record wins.
                if (order.equals(r.get("orderNum"))) {
                    refund = r;
                }
            }
        }
        assertEquals("36.00", refund.get("refundMoney"));
        assertEquals(1, ((Number) refund.get("orderStatus")).intValue());
    }

    @Test
    public void aSecondApplicationIsRefusedWithTheServersReason() throws Exception {
        final String order = "V" + server.nextId();
        final ChargebackActivity first = apply(order);
        StubServerRule.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        // Consumes the details intent from the first application, so the null check at the end
        // sees only what the second one starts.
        shadowOf(first).getNextStartedActivity();

        final ChargebackActivity second = apply(order);
        // The server refuses a second application for the same order, and the screen shows its
        // message and finishes instead of opening details.
        StubServerRule.await(() -> second.isFinishing());
        assertEquals("该订单已申请退款", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(second).peekNextStartedActivity() == null);
    }

    @Test
    public void typeAndReasonMustBePicked() {
        // Only orderId is passed and no type or reason is set, so the toast appears synchronously
        // and no await is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargebackActivity.class);
        intent.putExtra("orderId", "V1");
        ChargebackActivity activity = Robolectric.buildActivity(ChargebackActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择退款类型", ShadowToast.getTextOfLatestToast());
    }
}
