/*
 * Drives MoreActivity, the settings screen, with a logged-in account and follows each entry to the
 * screen, dialog or server change it leads to. A screen opened by a click is built from the intent
 * that waitForStarted returns, so one test can walk a chain: account safety, bind email, email
 * address. Server-side results are read from the Account object the stub server keeps, which the
 * app's requests change. The cache test writes a file first, so that the size label has something
 * to drop to "0KB".
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.guide.JztGuideActivity;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.tap;
import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: clearing the cache, logging out (confirmed in a dialog; the app forgets the account
 * and shows the main screen), binding an email from account safety, contact service, about, and the
 * guide shown again.
 */
@RunWith(StubServerRule.Runner.class)
public class MoreActivityTest {

    @Test
    public void logOutForgetsTheAccount() throws Exception {
        loggedInAs(account("abc123"));
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();

        clickText(more.getWindow().getDecorView(), "退出登录");
        // The cast fails the test if logging out shows any dialog other than a DialogModel.
        DialogModel confirm = (DialogModel) ShadowDialog.getLatestDialog();
        // only the two buttons the dialog asks with are shown
        assertFalse(confirm.findViewById(R.id.dialogButton1).isShown());
        // The confirm button is looked up by its text and must be visible before it is tapped.
        android.view.View ok = findText(confirm.getWindow().getDecorView(), "确定");
        assertTrue(ok.isShown());
        tap(ok);

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        // After logout, the stored login value reads back as the empty string.
        assertEquals("", GlobalUtil.sharedPreferencesRead(app(), "login_val"));
        assertFalse(confirm.isShowing());
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        loggedInAs(account("abc123"));
        // Writes 4096 bytes, so the size label starts above "0KB" and the drop is visible.
        final File cached = new File(app().getCacheDir(), "image.cache");
        java.io.FileOutputStream out = new java.io.FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        android.widget.TextView size = (android.widget.TextView) more.findViewById(R.id.set_con);
        assertFalse("0KB".equals(size.getText().toString()));

        // The checks follow the click with no waiting: the file is gone and the label is updated
        // by the time the click returns.
        clickText(more.getWindow().getDecorView(), "清除缓存");

        assertFalse(cached.exists());
        assertEquals("0KB", size.getText().toString());
    }

    @Test
    public void accountSafetyBindsAnEmail() throws Exception {
        final LoginHandlers.Account account = account("abc123");
        loggedInAs(account);
        // Each step builds the screen that the previous click started and clicks its next entry.
        clickText(Robolectric.buildActivity(MoreActivity.class).setup().get().getWindow().getDecorView(), "账号与安全");
        clickText(Robolectric.buildActivity(AccountSafeActivity.class, waitForStarted(AccountSafeActivity.class)).setup().get()
                .getWindow().getDecorView(), "绑定邮箱");
        clickText(Robolectric.buildActivity(BindEmailActivity.class, waitForStarted(BindEmailActivity.class)).setup().get()
                .getWindow().getDecorView(), "绑定");
        EmailAddressActivity email = Robolectric.buildActivity(EmailAddressActivity.class,
                waitForStarted(EmailAddressActivity.class)).setup().get();

        // Types the address into the field labelled "邮箱地址".
        type(email.getWindow().getDecorView(), "邮箱地址", "zhang@example.com");
        clickText(email.getWindow().getDecorView(), "提交");

        // The server must first record the address on the account; after that, the confirmation
        // dialog must show it.
        waitFor(() -> "zhang@example.com".equals(account.email));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogModel && ShadowDialog.getLatestDialog().isShowing());
        android.widget.TextView sent = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText);
        assertTrue(sent.getText().toString().contains("一封验证邮件已经发送至：zhang@example.com"));
    }

    @Test
    public void contactServiceDialsTheServiceNumber() throws Exception {
        loggedInAs(account("abc123"));
        clickText(Robolectric.buildActivity(MoreActivity.class).setup().get().getWindow().getDecorView(), "联系客服");
        ConnectServiceActivity contact = Robolectric.buildActivity(ConnectServiceActivity.class,
                waitForStarted(ConnectServiceActivity.class)).setup().get();

        // The label must match the layout's text exactly, number included.
        clickText(contact.getWindow().getDecorView(), "客服电话 4000000000");

        // Only the dial action and the tel scheme are checked, not the number.
        android.content.Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void aboutAndTheGuideOpenTheirScreens() throws Exception {
        loggedInAs(account("abc123"));
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();

        // The guide is opened from the same MoreActivity instance that the next click uses.
        clickText(more.getWindow().getDecorView(), "欢迎页");
        assertNotNull(waitForStarted(JztGuideActivity.class));

        // With the update check off (the app's channel is not JztVideo), about opens the about screen.
        clickText(more.getWindow().getDecorView(), "关于我们");
        AboutProduceActivity about = Robolectric.buildActivity(AboutProduceActivity.class,
                waitForStarted(AboutProduceActivity.class)).setup().get();
        // The about screen is identified by its "关于产品" text.
        assertNotNull(findText(about.getWindow().getDecorView(), "关于产品"));
    }
}
