/*
 * Checks the card list screen for account 91012 after setUp forces a known state in the shared
 * CARD_BINDINGS map. First nothing is bound to the account, then JY20170002 is bound through the
 * server's /healthcard/hc/df endpoint with type 2. The test waits for the list's three rows and
 * reads the bind buttons of the first two rows straight from the adapter. It then clicks the free
 * card's button and the title bar's right button and checks the intent each one starts.
 */
package com.garneno.hol.android.jkda.reconstruction.healthcard.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.search.ServerCalls;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.HomeHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card list: every kind of card, the ones the user has bound marked and not bindable again;
 * binding another opens the bind screen for its kind, and the title bar opens the membership terms.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthCardManagementActivityTest {

    private static final String ACCOUNT = "91012";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, ACCOUNT);
        // whatever earlier tests bound: this user has the gene-test card only
        Map<String, String> bound = StubServerRule.server().map(HomeHandlers.CARD_BINDINGS);
        // values().remove drops only the first entry whose value is the account; removing the card
        // number next frees the gene card even if another account holds it.
        bound.values().remove(ACCOUNT);
        bound.remove("JY20170002");
        // The bind goes through the endpoint so the server records it as an app bind would;
        // success must be true or the test would start from the wrong state.
        assertTrue(ServerCalls.postJson("/healthcard/hc/df",
                "{\"userId\":\"" + ACCOUNT + "\",\"cardNum\":\"JY20170002\",\"password\":\"654321\",\"type\":2}", null)
                .get("success").getAsBoolean());
    }

    @Test
    public void boundCardsAreMarkedAndTheOthersOpenTheBindScreen() throws Exception {
        final HealthCardManagementActivity cards = Robolectric.buildActivity(HealthCardManagementActivity.class).setup().get();
        final ListView list = (ListView) cards.findViewById(R.id.card_list);
        // two kinds of card and the service-phone footer
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // a card's 绑定 follows its name and details
        shadowOf(Looper.getMainLooper()).idle();
        // Compares vertical positions within the list once idling has laid it out.
        assertTrue(findText(list, "健康体检卡").getTop() < findText(list, "绑定").getTop());

        ListAdapter adapter = list.getAdapter();
        // getView with no recycled view builds each row fresh from the adapter; row 0 is the
        // medical card and row 1 the gene card.
        Button medical = (Button) adapter.getView(0, null, list).findViewById(R.id.bind_btn);
        Button gene = (Button) adapter.getView(1, null, list).findViewById(R.id.bind_btn);
        assertEquals("绑定", medical.getText().toString());
        // An unbound card keeps an enabled 绑定 button; a bound one shows 已绑定 and is disabled.
        assertTrue(medical.isEnabled());
        assertEquals("已绑定", gene.getText().toString());
        assertFalse(gene.isEnabled());

        medical.performClick();
        Intent bind = shadowOf(cards).getNextStartedActivity();
        assertEquals(HealthCardBindActivity.class.getName(), bind.getComponent().getClassName());
        // The card kind is passed as card_type, 1 for the medical card; 0 would mean the extra was
        // missing.
        assertEquals(1, bind.getIntExtra("card_type", 0));

        // Called directly as the title bar's right-button handler rather than through a click.
        cards.onRightButtonClick();
        Intent terms = shadowOf(cards).getNextStartedActivity();
        assertEquals(HealthCardWebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The terms page gets its path as web_url and the title 会员说明 as web_title.
        assertTrue(terms.getStringExtra("web_url").endsWith("/static/html/share/views/memberState.html"));
        assertEquals("会员说明", terms.getStringExtra("web_title"));
    }
}
