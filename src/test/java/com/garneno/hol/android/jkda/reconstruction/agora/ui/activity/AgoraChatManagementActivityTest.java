package com.garneno.hol.android.jkda.reconstruction.agora.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Video consultation: a call the doctor answers and ends is priced by the server from its length
 * (the video SDK is a stand-in, so the test plays the doctor's join and leave events); the priced
 * call then counts as unpaid before the next call.
 */
@RunWith(StubServerRule.Runner.class)
public class AgoraChatManagementActivityTest {

    @Test
    public void endedCallIsPricedAndCountsAsUnpaid() throws Exception {
        StubServer server = StubServerRule.server();
        String phone = "1350000" + (server.nextId() % 10000);
        String account = String.valueOf(LoginHandlers.addAccount(server, phone, "pw").healthAccount);
        IdentityBean identity = new IdentityBean();
        identity.setHealthAccount(account);
        identity.setTelephone(phone);
        identity.setUserName("王先生");
        identity.setSex("1");
        identity.setAge("40");
        PreferenceHelper.save(RuntimeEnvironment.getApplication(), identity);
        Global.sharedPreferencesSaveOrUpdate(RuntimeEnvironment.getApplication(), "login_val", "1");
        Global.sharedPreferencesSaveOrUpdate(RuntimeEnvironment.getApplication(), "healthAccount", account);
        assertEquals("0", ApiService.anyChatService.getVideoStatus("1001", account).blockingFirst().getPayNum());

        // The host's part: the ring and hang-up tones (raw wav files) play as on a device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // As the video request opens it for doctor 张明 (start price 30.00).
        Intent call = new Intent().putExtra("operatorId", "1001").putExtra("doctorName", "张明").putExtra("card_type", 0);
        AgoraChatManagementActivity activity = Robolectric.buildActivity(AgoraChatManagementActivity.class, call).setup().get();
        activity.onUserJoined(7, 0);
        final TextView time = (TextView) activity.findViewById(R.id.txt_time);
        StubServerRule.await(() -> "00:01".compareTo(time.getText().toString()) <= 0);
        activity.onUserOffline(7, 0);

        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("共计消费"));
        Dialog priced = ShadowDialog.getLatestDialog();
        assertTrue(texts(priced.getWindow().getDecorView()), texts(priced.getWindow().getDecorView()).contains("共计消费￥30.00元"));
        assertEquals("1", ApiService.anyChatService.getVideoStatus("1001", account).blockingFirst().getPayNum());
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
