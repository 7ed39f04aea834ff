package com.garneno.hol.android.jkda.reconstruction.user;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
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

    private static final String NEW_PHONE = "13912345678";

    @Test
    public void registerThenWriteProfileLogsIn() throws Exception {
        Register998Activity register = Robolectric.buildActivity(Register998Activity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_phone_num)).setText(NEW_PHONE);
        register.findViewById(R.id.register_phone_auth_code).performClick();
        CodeDialogs.typePictureCode(NEW_PHONE);

        ((EditText) register.findViewById(R.id.register_auth_code)).setText(CodeDialogs.smsCode(NEW_PHONE));
        ((EditText) register.findViewById(R.id.register_pwd_txt)).setText("abc123");
        register.findViewById(R.id.register_login).performClick(); // the agreement box is ticked already

        Intent writeProfile = waitForStarted(WriteProfileActivity.class);
        LoginHandlers.Account created = LoginHandlers.byPhone(StubServerRule.server(), NEW_PHONE);
        assertNotNull(created);
        assertEquals(MD5.MD5("abc123"), created.password);

        WriteProfileActivity profile = Robolectric.buildActivity(WriteProfileActivity.class, writeProfile).setup().get();
        profile.findViewById(R.id.iv_man).performClick();
        ((TextView) profile.findViewById(R.id.ed_name)).setText("王五");
        ((TextView) profile.findViewById(R.id.tv_birthday)).setText("1990-05-01");
        profile.findViewById(R.id.bt_next).performClick();

        assertNotNull(waitForStarted(MainFragmentActivity.class));
        assertEquals("王五", created.userName);
        assertEquals("1990-05-01", created.birthday);
        assertEquals(1, created.sex);
        assertEquals("1", GlobalUtil.sharedPreferencesRead(app(), "login_val"));
    }

    @Test
    public void phoneWithAnAccountIsRefused() throws Exception {
        LoginHandlers.Account taken = account("abc123");
        Register998Activity register = Robolectric.buildActivity(Register998Activity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_phone_num)).setText(taken.telephone);
        register.findViewById(R.id.register_phone_auth_code).performClick();

        CodeDialogs.typePictureCode(taken.telephone);

        assertEquals(LoginHandlers.MSG_PHONE_TAKEN, ShadowToast.getTextOfLatestToast());
        assertNull(LoginHandlers.lastSms(StubServerRule.server(), taken.telephone));
        assertFalse(register.isFinishing());
    }

    @Test
    public void agreementOpensFromRegister() throws Exception {
        Register998Activity register = Robolectric.buildActivity(Register998Activity.class).setup().get();

        register.findViewById(R.id.jkda_agreement).performClick();

        AgreeMentActivity agreement = Robolectric.buildActivity(AgreeMentActivity.class, waitForStarted(AgreeMentActivity.class)).setup().get();
        WebView page = (WebView) agreement.findViewById(R.id.agreement_webview);
        assertEquals("file:///android_asset/jzt.htm", shadowOf(page).getLastLoadedUrl());
    }
}
