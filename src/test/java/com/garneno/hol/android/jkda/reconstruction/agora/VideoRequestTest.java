package com.garneno.hol.android.jkda.reconstruction.agora;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.reconstruction.agora.ui.activity.AgoraChatManagementActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.ui.SingleChatActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.MyInformationActivity;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.WYSAskDetailActivity;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManagerVideoRequestPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivityTest;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.wxapi.WXPayEntryActivity;
import com.garneno.stubserver.HomeHandlers;
import com.garneno.stubserver.LoginHandlers;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video consultation with the signed health manager (the chat screen's 视频咨询): the call
 * screen opens and, as the video service cannot be reached, closes again; the server prices an
 * ended call from its length (one with the manager waits for payment in 我的咨询), and a priced,
 * unpaid call stops the next request until it is paid; a doctor held by another caller is not rung.
 */
@RunWith(StubServerRule.Runner.class)
public class VideoRequestTest {

    @Test
    public void theManagersChatStartsAVideoCallThatEndsWhenTheServiceIsUnreachable() throws Exception {
        LoginHandlers.Account account = AppTestSupport.account("pw123456");
        LoginTabsActivityTest.passwordLogin(Robolectric.buildActivity(LoginTabsActivity.class).setup().get(), account.telephone, "pw123456");
        AppTestSupport.waitForStarted(MainFragmentActivity.class);
        StubServerRule.server().<String, String>map(HomeHandlers.SIGNED).put(String.valueOf(account.healthAccount), "op801");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // What the message centre passes for the manager's row.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("operateId", "op801").putExtra("drName", "刘佳").putExtra("doctorPhoto", "");
        final SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, open).setup().get();
        View decor = chat.getWindow().getDecorView();
        // the voice control reads 键盘 while 按住 说话 shows, 语音 again beside the text box
        AppTestSupport.clickText(decor, "语音");
        AppTestSupport.clickText(decor, "键盘");
        AppTestSupport.waitShown(decor, "语音");
        // what the user sends carries the name of the account logged in
        AppTestSupport.type(decor, "输入消息", "你好");
        AppTestSupport.clickText(decor, "发送");
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("op_op801").getAllMessages();
        assertEquals("张三", sent.get(sent.size() - 1).getStringAttribute("name", null));
        final View video = AppTestSupport.findText(decor, "视频咨询");
        // The manager's answer colours the entry: live when he takes video calls.
        StubServerRule.await(() -> chat.findViewById(R.id.video_ask_iv).getBackground() != null);
        assertTrue(((View) video.getParent()).isEnabled());
        AppTestSupport.tap(video);

        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即视频"));
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即视频");
        Intent call = AppTestSupport.waitForStarted(AgoraChatManagementActivity.class);
        assertEquals("op801", call.getStringExtra("operatorId"));

        // The device plays the ring tone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity screen = Robolectric.buildActivity(AgoraChatManagementActivity.class, call).setup().get();
        StubServerRule.await(screen::isFinishing);

        // What the call screen sends when a 7-minute call with him ends: a video consultation to
        // pay in 我的咨询, its detail and its payment, priced as the app quoted (15分钟之内1元，超出部分1元/分钟).
        ApiService.anyChatService.getVideoPrice("op801", "", String.valueOf(account.healthAccount), "06:10", "").blockingFirst();
        View mine = AppTestSupport.openFromTab(ConstantValues.PERSONAL_FRAGMENT_INDEX, "我的咨询", MyInformationActivity.class)
                .getWindow().getDecorView();
        AppTestSupport.waitShown(mine, "刘佳");
        assertTrue(AppTestSupport.findText(mine, "待支付").isShown() && AppTestSupport.findText(mine, "￥1.00").isShown());
        AppTestSupport.clickText(mine, "刘佳");
        View detail = AppTestSupport.open(WYSAskDetailActivity.class).getWindow().getDecorView();
        AppTestSupport.waitShown(detail, "刘佳医生");
        assertTrue(AppTestSupport.findText(detail, "￥1.00").isShown());
        AppTestSupport.clickText(detail, "去支付");
        AppTestSupport.waitShown(AppTestSupport.open(WXPayEntryActivity.class).getWindow().getDecorView(), "￥1.00");
        // 16 minutes, one beyond the 15 the first 1.00 pays for
        assertEquals("2.00", ApiService.anyChatService.getVideoPrice("op801", "", String.valueOf(account.healthAccount), "15:10", "")
                .blockingFirst().getData().getPrice());
    }

    @Test
    public void aDoctorInAnotherCallIsNotRung() throws Exception {
        LoginHandlers.Account other = AppTestSupport.account("pw123456");
        assertTrue(ApiService.anyChatService.doctorKeepLock("1003", String.valueOf(other.healthAccount)).blockingFirst().isSuccess());
        LoginHandlers.Account me = AppTestSupport.account("pw123456");
        AppTestSupport.loggedInAs(me);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new HealthManagerVideoRequestPresenterImpl(screen).GetHealthCard("1003", "王芳", String.valueOf(me.healthAccount));
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        AppTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即视频");
        StubServerRule.await(() -> "医生正在接诊其他病人，请稍后再拨.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unpaidCallStopsTheNextRequest() throws Exception {
        LoginHandlers.Account a = AppTestSupport.account("pw123456");
        AppTestSupport.loggedInAs(a);
        String account = String.valueOf(a.healthAccount);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new HealthManagerVideoRequestPresenterImpl(screen).GetHealthCard("1001", "张明", account);
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即视频"));
        ShadowDialog.getLatestDialog().dismiss();

        // What the call screen sends when a 12-minute call with 张明 (30.00 for 5 minutes, then
        // 2.00 a minute) ends.
        assertEquals("44.00", ApiService.anyChatService.getVideoPrice("1001", "", account, "11:30", "")
                .blockingFirst().getData().getPrice());

        ShadowDialog.reset();
        new HealthManagerVideoRequestPresenterImpl(screen).GetHealthCard("1001", "张明", account);
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("还未支付"));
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
