/*
 * Tests the health card bind flow against the stub server's CARD_BINDINGS map, which maps card
 * number to account and is shared across the run. setUp logs in 91008 and removes the test card
 * from that map so the first test starts unbound. The first test goes from the card list to the
 * bind screen, fails with a wrong password and then binds with the right one. It then builds the
 * card home and reads its counts, services and expiry date. The second test removes every card of
 * the account and checks the card home still opens quietly with tappable rows.
 */
package com.garneno.hol.android.jkda.reconstruction.healthcard.activity;

import android.app.Application;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.search.AreaTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.HomeHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findHint;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Health card (from Me, its card list): a wrong password is refused; the right one binds the card, which the
 * card home then shows with its services and the end of its year.
 */
@RunWith(StubServerRule.Runner.class)
public class HealthCardBindActivityTest {

    private static final String ACCOUNT = "91008";
    /**
     * The map stores the account under this card number once binding succeeds.
     */
    private static final String CARD = "JK20170002";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AreaTestSupport.login(app, ACCOUNT);
        // unbound, whatever ran before
        StubServerRule.server().map(HomeHandlers.CARD_BINDINGS).remove(CARD);
    }

    @Test
    public void aCardIsBoundWithItsPasswordAndShownOnTheCardHome() throws Exception {
        View cards = Robolectric.buildActivity(HealthCardManagementActivity.class).setup().get().getWindow().getDecorView();
        // The list loads from the server, so the test waits until 绑定 is on screen before tapping
        // it.
        waitShown(cards, "绑定");
        clickText(cards, "绑定");
        final HealthCardBindActivity bind = Robolectric.buildActivity(HealthCardBindActivity.class,
                waitForStarted(HealthCardBindActivity.class)).setup().get();
        View screen = bind.getWindow().getDecorView();
        // type locates each field by its hint text.
        type(screen, "请输入卡号", CARD);
        type(screen, "请输入密码", "000000");
        // The password field must mask what is typed into it.
        assertTrue(findHint(screen, "请输入密码").getTransformationMethod() instanceof PasswordTransformationMethod);
        // Layout order: the bind button sits below the password field.
        assertTrue(findText(screen, "绑定").getTop() > findHint(screen, "请输入密码").getTop());
        clickText(screen, "绑定");
        // 000000 is refused: the error shows as this toast, and the next line checks the map still
        // has no entry for the card.
        StubServerRule.await(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StubServerRule.server().map(HomeHandlers.CARD_BINDINGS).containsKey(CARD));

        type(screen, "请输入密码", "123456");
        clickText(screen, "绑定");
        // A successful bind finishes the screen; after that the map holds the account under the
        // card, and the card home has been started.
        StubServerRule.await(() -> bind.isFinishing());
        assertEquals(ACCOUNT, StubServerRule.server().map(HomeHandlers.CARD_BINDINGS).get(CARD));
        assertEquals(HealthCardMainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        // Built without the started intent, since the card home takes no extras here.
        HealthCardMainActivity main = Robolectric.buildActivity(HealthCardMainActivity.class).setup().get();
        final TextView videos = (TextView) main.findViewById(R.id.count_video_tv);
        StubServerRule.await(() -> videos.getText().toString().length() > 0);
        // The count text is checked exactly, with both numbers 4 for a newly bound card.
        assertEquals("4/4次视频问诊", videos.getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.count_service_tv)).getText().toString().contains("体检"));
        // in effect for a year from today
        assertNotNull(findText(main.getWindow().getDecorView(), LocalDate.now().plusDays(365).toString()));
    }

    @Test
    public void withoutACardTheCardHomeOpensAndItsRowsTakeATap() throws Exception {
        // removeIf on the values view drops every card bound to this account, whatever its number,
        // so the card home gets an empty list.
        StubServerRule.server().<String, String>map(HomeHandlers.CARD_BINDINGS).values().removeIf(ACCOUNT::equals);
        HealthCardMainActivity main = Robolectric.buildActivity(HealthCardMainActivity.class).setup().get();
        final AdapterView<?> cards = (AdapterView<?>) main.findViewById(R.id.fancyCoverFlow);
        StubServerRule.await(() -> cards.getAdapter() != null);
        // The adapter is set once the server replies, even when empty; idling then lets any error
        // toast appear before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        // the empty list is no network error
        assertNull(ShadowToast.getTextOfLatestToast());
        View screen = main.getWindow().getDecorView();
        clickText(screen, "视频问诊");
        clickText(screen, "体检");
        // Tapping the rows with no card must not close the screen.
        assertFalse(main.isFinishing());
    }
}
