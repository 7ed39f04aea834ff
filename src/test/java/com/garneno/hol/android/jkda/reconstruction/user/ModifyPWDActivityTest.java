package com.garneno.hol.android.jkda.reconstruction.user;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.content.Intent;
import android.widget.EditText;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.loginregister.WriterCodeActivity;
import com.garneno.hol.android.jkda.activity.personalcenter.AccountSafeActivity;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.MD5;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;

/**
 * Changing the password from account safety: the phone is proven by its SMS code, the new password
 * is set, and the user is logged out to log in with it.
 */
@RunWith(StubServerRule.Runner.class)
public class ModifyPWDActivityTest {

    @Test
    public void changePasswordThenLoggedOut() throws Exception {
        LoginHandlers.Account account = account("old123");
        loggedInAs(account);
        // on the way to account safety the Me tab has stored the user's info
        GlobalUtil.sharedPreferencesSaveOrUpdate(app(), "telephone", account.telephone);
        AccountSafeActivity safety = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        safety.findViewById(R.id.acc_pwd).performClick();

        ModifyPWDActivity modify = Robolectric.buildActivity(ModifyPWDActivity.class, waitForStarted(ModifyPWDActivity.class)).setup().get();
        ((EditText) modify.findViewById(R.id.fp_phone)).setText(account.telephone);
        modify.findViewById(R.id.fp_getCode).performClick();
        CodeDialogs.typePictureCode(account.telephone);

        Intent code = waitForStarted(WriterCodeActivity.class);
        assertEquals(account.telephone, code.getStringExtra("jump_phone"));
        WriterCodeActivity writer = Robolectric.buildActivity(WriterCodeActivity.class, code).setup().get();
        ((EditText) writer.findViewById(R.id.wc_code)).setText(CodeDialogs.smsCode(account.telephone));
        writer.findViewById(R.id.wc_submit).performClick();

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, waitForStarted(ResetPwdActivity.class)).setup().get();
        ((EditText) reset.findViewById(R.id.reset_auth_code)).setText("new456");
        reset.findViewById(R.id.reset_login).performClick();

        waitForStarted(MainFragmentActivity.class);
        assertEquals(MD5.MD5("new456"), account.password);
        assertEquals("", GlobalUtil.sharedPreferencesRead(app(), "login_val"));
    }
}
