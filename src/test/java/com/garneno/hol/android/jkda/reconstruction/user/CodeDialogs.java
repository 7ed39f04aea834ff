package com.garneno.hol.android.jkda.reconstruction.user;

import android.app.Dialog;
import android.widget.ImageView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.StubServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;

/**
 * The picture-code dialog the login screens open before an SMS code is sent: the test looks at the
 * picture the dialog fetched and shows, types its four digits and waits for the dialog's
 * answer.
 */
final class CodeDialogs {

    private CodeDialogs() {
    }

    /** Types the picture code shown for the phone into the open dialog; returns the dialog once it has closed. */
    static Dialog typePictureCode(final String phone) throws Exception {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof CheckVerifyCodeDialog) || !dialog.isShowing()) {
            throw new AssertionError("no picture-code dialog open");
        }
        final StubServer server = StubServerRule.server();
        final ImageView picture = (ImageView) dialog.findViewById(R.id.iv_code_img);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture.getDrawable() != null && LoginHandlers.pictureCode(server, phone) != null;
            }
        });
        String code = LoginHandlers.pictureCode(server, phone);
        for (int i = 0; i < 4; i++) {
            type(dialog.getWindow().getDecorView(), "第" + (i + 1) + "位", code.substring(i, i + 1));
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        return dialog;
    }

    /** The SMS code last sent to the phone. */
    static String smsCode(String phone) {
        LoginHandlers.SmsCode sms = LoginHandlers.lastSms(StubServerRule.server(), phone);
        if (sms == null) {
            throw new AssertionError("no SMS code sent to " + phone);
        }
        return sms.code;
    }
}
