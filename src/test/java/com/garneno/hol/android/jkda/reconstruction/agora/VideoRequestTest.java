package com.garneno.hol.android.jkda.reconstruction.agora;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManagerVideoRequestPresenterImpl;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * Video consultation request (the chat screen's video button): the server prices an ended call
 * from its length, and a priced, unpaid call stops the next request until it is paid.
 */
@RunWith(StubServerRule.Runner.class)
public class VideoRequestTest {

    @Test
    public void unpaidCallStopsTheNextRequest() throws Exception {
        StubServer server = StubServerRule.server();
        String phone = "1330000" + (server.nextId() % 10000);
        String account = String.valueOf(LoginHandlers.addAccount(server, phone, "pw").healthAccount);
        IdentityBean identity = new IdentityBean();
        identity.setHealthAccount(account);
        identity.setUserName("王先生");
        PreferenceHelper.save(RuntimeEnvironment.getApplication(), identity);
        Global.sharedPreferencesSaveOrUpdate(RuntimeEnvironment.getApplication(), "login_val", "1");
        Global.sharedPreferencesSaveOrUpdate(RuntimeEnvironment.getApplication(), "healthAccount", account);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new HealthManagerVideoRequestPresenterImpl(screen).GetHealthCard("1001", "张明", account);
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(true, texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即视频"));
        ShadowDialog.getLatestDialog().dismiss();

        // What the call screen sends when a 12-minute call with 张明 (30.00 for 5 minutes, then
        // 2.00 a minute) ends.
        assertEquals("44.00", ApiService.anyChatService.getVideoPrice("1001", "", account, "11:30", "")
                .blockingFirst().getData().getPrice());

        ShadowDialog.reset();
        new HealthManagerVideoRequestPresenterImpl(screen).GetHealthCard("1001", "张明", account);
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(true, texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("还未支付"));
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
