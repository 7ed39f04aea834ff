/*
 * Robolectric test for PersonalInfoNameActivity: it logs in a stub-server account, types a name
 * into the field found by its hint, taps 保存, then polls until the server's account record holds
 * that name.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.widget.EditText;

import com.garneno.hol.android.jkda.R;
import com.garneno.stubserver.LoginHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;

/**
 * The profile's name: a new name is saved on the server.
 */
@RunWith(StubServerRule.Runner.class)
public class PersonalInfoNameActivityTest {

    @Test
    public void newNameIsSaved() throws Exception {
        final LoginHandlers.Account account = account("abc123");
        loggedInAs(account);
        PersonalInfoNameActivity screen = Robolectric.buildActivity(PersonalInfoNameActivity.class).setup().get();

        type(screen.getWindow().getDecorView(), "请输入姓名", "孙七");
        clickText(screen.getWindow().getDecorView(), "保存");

        // The upload runs asynchronously, so the test polls the account object, which the stub
        // server updates when the request arrives, rather than asserting at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "孙七".equals(account.userName);
            }
        });
    }
}
