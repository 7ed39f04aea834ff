/*
 * Tests registration against the stub server. The main flow goes from the login tab's register
 * link through the picture and SMS codes to a created stub account, then fills the profile screen
 * and ends on the main screen with the login flag set. The other two tests check that a phone
 * already owned by an account gets the stub's refusal and no SMS, and that the agreement link
 * loads the bundled agreement page into a WebView.
 */
package com.garneno.hol.android.jkda.reconstruction.user;

import android.content.Intent;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.loginregister.AgreeMentActivity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.WriteProfileActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering: SMS code, password and agreement, then the profile is written and the user is in;
 * a phone that has an account already is refused.
 */
@RunWith(StubServerRule.Runner.class)
public class Register998ActivityTest {

    /**
     * No account(...) call in this class uses this phone, so registration starts with no stub
     * account for it.
     */
    private static final String NEW_PHONE = "13912345678";

    @Test
    public void registerThenWriteProfileLogsIn() throws Exception {
        LoginTabsActivity login = Robolectric.buildActivity(LoginTabsActivity.class).setup().get();
        clickText(LoginTabsActivityTest.page(login, 0), "注册");
        View register = Robolectric.buildActivity(Register998Activity.class, waitForStarted(Register998Activity.class))
                .setup().get().getWindow().getDecorView();
        type(register, "手机号", NEW_PHONE);
        clickText(register, "获取验证码");
        CodeDialogs.typePictureCode(NEW_PHONE);

        type(register, "短信验证码", CodeDialogs.smsCode(NEW_PHONE));
        type(register, "密码（6~14位字母、数字）", "abc123");
        clickText(register, "注册"); // the agreement box is ticked already

        Intent writeProfile = waitForStarted(WriteProfileActivity.class);
        // The profile screen receives an empty TEMP_PSW extra; the test pins that value.
        assertEquals("", writeProfile.getStringExtra("TEMP_PSW"));
        // The account exists on the stub before the profile is written, with its password stored
        // as an MD5 digest.
        LoginHandlers.Account created = LoginHandlers.byPhone(StubServerRule.server(), NEW_PHONE);
        assertNotNull(created);
        assertEquals(MD5.MD5("abc123"), created.password);

        WriteProfileActivity profile = Robolectric.buildActivity(WriteProfileActivity.class, writeProfile).setup().get();
        clickText(profile.getWindow().getDecorView(), "男");
        type(profile.getWindow().getDecorView(), "姓名", "王五");
        ((TextView) profile.findViewById(R.id.tv_birthday)).setText("1990-05-01");
        clickText(profile.getWindow().getDecorView(), "完成");

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        assertEquals("王五", created.userName);
        assertEquals("1990-05-01", created.birthday);
        // Tapping that gender label before saving yields sex 1 on the stub account.
        assertEquals(1, created.sex);
        assertEquals("1", GlobalUtil.sharedPreferencesRead(app(), "login_val"));
    }

    @Test
    public void phoneWithAnAccountIsRefused() throws Exception {
        LoginHandlers.Account taken = account("abc123");
        Register998Activity register = Robolectric.buildActivity(Register998Activity.class).setup().get();
        type(register.getWindow().getDecorView(), "手机号", taken.telephone);
        clickText(register.getWindow().getDecorView(), "获取验证码");

        CodeDialogs.typePictureCode(taken.telephone);

        // Here the refusal appears as a system Toast, unlike the login screen's own toast view.
        assertEquals(LoginHandlers.MSG_PHONE_TAKEN, ShadowToast.getTextOfLatestToast());
        // No SMS was recorded for the phone, so the refusal comes before any code is sent.
        assertNull(LoginHandlers.lastSms(StubServerRule.server(), taken.telephone));
        // The register screen stays open after the refusal.
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementOpensFromRegister() throws Exception {
        Register998Activity register = Robolectric.buildActivity(Register998Activity.class).setup().get();

        clickText(register.getWindow().getDecorView(), "《注册协议》");

        AgreeMentActivity agreement = Robolectric.buildActivity(AgreeMentActivity.class, waitForStarted(AgreeMentActivity.class)).setup().get();
        WebView page = (WebView) agreement.findViewById(R.id.agreement_webview);
        // The agreement is a local asset loaded into the WebView; the shadow records the last URL
        // it was asked to load.
        assertEquals("file:///android_asset/jzt.htm", shadowOf(page).getLastLoadedUrl());
    }
}
