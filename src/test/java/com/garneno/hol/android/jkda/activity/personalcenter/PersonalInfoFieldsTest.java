/*
 * Robolectric tests drive the legacy name, ID-number and address screens of the profile for a
 * logged-in stub-server account. Each test builds a screen, writes a profile row into the local
 * store through AllDao, fills fields by view id or hint text and taps 保存. It then checks the
 * result in one of three places: the stored profile read back through PersonalCenterDao, the stub
 * server's account record, or the latest toast. The last test checks the upload queue itself: an
 * event added through AllDao comes back from EventDao with the timestamp it was given.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.view.View;
import android.widget.EditText;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.dao.AllDao;
import com.garneno.hol.android.jkda.dao.EventDao;
import com.garneno.hol.android.jkda.dao.PersonalCenterDao;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.LoginHandlers;
import com.garneno.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.garneno.hol.android.jkda.AppTestSupport.account;
import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.loggedInAs;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.waitFor;
import static com.garneno.hol.android.jkda.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The legacy profile field screens save into the account's stored profile (as the member sync
 * left it), return to the profile screen, and the background upload sends the change.
 */
@RunWith(StubServerRule.Runner.class)
public class PersonalInfoFieldsTest {

    @Test
    public void nameIsSavedIntoTheStoredProfile() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        PersonalInfoName screen = Robolectric.buildActivity(PersonalInfoName.class).setup().get();
        // The profile row is written after the screen is set up but before 保存 is tapped, so the
        // save has a stored profile for this health account to change; the row carries a name, sex
        // and birthday.
        new AllDao(app()).AddOrModPerson(Collections.<Object>singletonList(StubServer.obj("healthAccount", a.healthAccount,
                "userName", "张三", "sex", 1, "birthday", "1980-01-01")), String.valueOf(a.healthAccount));

        ((EditText) screen.findViewById(R.id.info_name)).setText("李 四");
        // The typed value "李 四" holds a space, and the assertion below expects "李四" in the stored
        // JSON, so the save must drop the space.
        clickText(screen.getWindow().getDecorView(), "保存");

        // Saving returns to the profile screen, so the test waits for PersonalInfoActivity to
        // start before it reads the store.
        waitForStarted(PersonalInfoActivity.class);
        assertTrue(new PersonalCenterDao(app()).queryPersonalInfoBeanInfo().getContent().contains("\"userName\":\"李四\""));
        // The background upload, started with the logged-in screens, sends the change to the server.
        waitFor(() -> "李四".equals(a.userName));
    }

    @Test
    public void anIdNumberWithALetterInItsBirthDateIsNotSaved() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        PersonalInfoID screen = Robolectric.buildActivity(PersonalInfoID.class).setup().get();
        new AllDao(app()).AddOrModPerson(Collections.<Object>singletonList(StubServer.obj("healthAccount", a.healthAccount,
                "userName", "张三", "sex", 1, "birthday", "1980-01-01")), String.valueOf(a.healthAccount));

        // The field is found by its hint text; the number has a letter among its digits, so the
        // screen must reject it with a toast and leave it out of the profile.
        type(screen.getWindow().getDecorView(), "请输入身份证号", "11010519491Z31002X");
        clickText(screen.getWindow().getDecorView(), "保存");

        assertEquals("身份证号格式不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(new PersonalCenterDao(app()).queryPersonalInfoBeanInfo().getContent().contains("11010519491Z31002X"));
    }

    @Test
    public void addressIsSavedAndSentToTheServer() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        PersonalInfoMyAdd screen = Robolectric.buildActivity(PersonalInfoMyAdd.class).setup().get();
        new AllDao(app()).AddOrModPerson(Collections.<Object>singletonList(StubServer.obj("healthAccount", a.healthAccount,
                "userName", "张三", "sex", 1, "birthday", "1980-01-01")), String.valueOf(a.healthAccount));
        View root = screen.getWindow().getDecorView();

        // Every field here is found by its hint text, so changing a hint breaks these lookups.
        type(root, "手机号", "13900000001");
        type(root, "所在地区", "北京市朝阳区");
        type(root, "详细地址", "建国路1号");
        clickText(root, "保存");

        waitForStarted(PersonalInfoActivity.class);
        // The server keeps the area and the detailed address as separate fields on the account;
        // the phone number is not checked.
        waitFor(() -> "北京市朝阳区".equals(a.addressArea) && "建国路1号".equals(a.addressDetail));
    }

    @Test
    public void aQueuedChangeKeepsItsTimeForTheUpload() throws Exception {
        LoginHandlers.Account a = account("abc123");
        loggedInAs(a);
        Robolectric.buildActivity(PersonalInfoName.class).setup();
        DataEvent change = new DataEvent();
        // Any fixed millisecond timestamp serves; the assertion below needs it back unchanged, not
        // replaced by the current time.
        change.setTs(1714550400000L);
        change.setEvent_type(Events.EVENT_UPLOADTEXT);
        new AllDao(app()).addDataEvent(change);

        // the background upload reads its queue this way
        assertEquals(1714550400000L, new EventDao(app()).queryDataEventByHealthAccount(String.valueOf(a.healthAccount)).get(0).getTs());
    }
}
