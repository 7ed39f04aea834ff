/*
 * Drives the patient screens against the server. One test adds a patient through the add form,
 * which needs the verification code sent to the phone, and checks that the manager lists it. The
 * other inserts two patients by direct server calls and renames each through the edit screen. It
 * checks that sex, birthday and age stay as the ID number gives them, then deletes one after a
 * confirmation dialog. The code is read from the server's reg.codes map, and the add screen's
 * private code field is read by reflection only to know when the server has answered. contact
 * reads a patient back by its row in the server's list.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Patients: from the patient manager a new patient is added with the code sent to the phone and
 * then listed; a listed man and woman are edited (keeping the sex, birthday and age their ID
 * numbers give), and one is deleted once confirmed.
 */
@RunWith(StubServerRule.Runner.class)
public class RegisteringPeopleJobTest {

    /**
     * Used by setUp; aPatientIsEditedAndDeleted logs in again with its own phone, so its list is
     * kept apart from this one.
     */
    static final String PHONE = "13900000022";

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97012", PHONE);
    }

    @Test
    public void anAddedPatientIsListed() throws Exception {
        RegisteringPeopleManagerActivity manager = Robolectric.buildActivity(RegisteringPeopleManagerActivity.class).setup().get();
        clickText(manager.getWindow().getDecorView(), "添加就诊人");
        // The intent the manager started is captured and used to build the add screen by hand.
        Intent open = shadowOf(manager).getNextStartedActivity();

        final AddNewRegisteringPeopleActivity add = Robolectric.buildActivity(AddNewRegisteringPeopleActivity.class, open).setup().get();
        View form = add.getWindow().getDecorView();
        type(form, "请输入就诊人姓名", "吴十");
        type(form, "请输入身份证号", "420101199001011234");
        type(form, "请输入手机号", PHONE);
        clickText(form, "获取验证码");
        // The server's map from phone to the code it sent; it is read after the wait below, once
        // the code exists.
        final Map<String, String> codes = StubServer.shared().map("reg.codes");
        // The screen keeps the code the server answered and compares what is typed with it.
        final Field received = AddNewRegisteringPeopleActivity.class.getDeclaredField("code");
        received.setAccessible(true);
        // Typing the code before the answer arrives would leave the screen nothing to compare
        // against, so the field is polled until it is set.
        StubServerRule.await(() -> received.get(add) != null);
        type(form, "请输入验证码", codes.get(PHONE));
        clickText(form, "提交");
        StubServerRule.await(add::isFinishing);

        // On finishing, the add screen starts the manager again; building it from that intent
        // gives a freshly loaded list.
        Intent back = shadowOf(add).getNextStartedActivity();
        RegisteringPeopleManagerActivity again = Robolectric.buildActivity(RegisteringPeopleManagerActivity.class, back).setup().get();
        final View list = again.getWindow().getDecorView();
        StubServerRule.await(() -> findText(list, "吴十") != null);
        // Exactly one row is expected: the patient just added.
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_peopel_list)).getAdapter().getCount());
    }

    @Test
    public void aPatientIsEditedAndDeleted() throws Exception {
        // Shadows the class PHONE, so this test's two patients are inserted and read under a phone
        // of its own.
        final String PHONE = "13900000047";
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97037", PHONE);
        // the patient list belongs to the phone; this one starts empty
        ShopCalls.post("/registered/api/contact/insert", "ownPhoneNum", PHONE, "name", "郑十一",
                "phoneNum", PHONE, "idCard", "420101199001011234", "isChild", "0", "sex", "1", "birthdayTime", "1990-01-01");
        ShopCalls.post("/registered/api/contact/insert", "ownPhoneNum", PHONE, "name", "王十三",
                "phoneNum", PHONE, "idCard", "420101199203041248", "isChild", "0", "sex", "2", "birthdayTime", "1992-03-04");
        RegisteringPeopleManagerActivity manager = Robolectric.buildActivity(RegisteringPeopleManagerActivity.class).setup().get();
        final View list = manager.getWindow().getDecorView();
        StubServerRule.await(() -> findText(list, "王十三") != null);

        // a man and a woman: sex, birthday and age follow from the ID number, which the edit kept
        String[][] people = {{"郑十一", "郑十二", "1", "1990-01-01"}, {"王十三", "王十四", "2", "1992-03-04"}};
        for (int i = 0; i < people.length; i++) {
            final String[] p = people[i];
            final int row = i;
            // Two getParent calls climb from the name's text to the view holding its row, so the
            // 编辑 tapped belongs to that patient and not to the first row on screen.
            clickText((View) findText(list, p[0]).getParent().getParent(), "编辑");
            UpdateRegisteringPeopleInfoActivity edit = Robolectric.buildActivity(UpdateRegisteringPeopleInfoActivity.class,
                    shadowOf(manager).getNextStartedActivity()).setup().get();
            View form = edit.getWindow().getDecorView();
            // the title bar's delete control shows its word
            assertTrue(findText(form, "删除").isShown());
            type(form, "请输入就诊人姓名", p[1]);
            clickText(form, "提交");
            // Server rows are read at the same index as the insert order, and polled until the new
            // name lands there.
            StubServerRule.await(() -> p[1].equals(contact(PHONE, row).get("name").getAsString()));
            JsonObject c = contact(PHONE, row);
            assertEquals(p[2], c.get("sex").getAsString());
            assertEquals(p[3], c.get("birthdayTime").getAsString());
            // Age is computed here as whole years from the birthday to today, so the check holds
            // in any year; a birthday 35 years and 2 months back gives 35.
            assertEquals(String.valueOf(Period.between(LocalDate.parse(p[3]), LocalDate.now()).getYears()), c.get("age").getAsString());
        }

        // Both patients are still listed, so the first 删除 found is tapped; the dialog's 确定
        // confirms it.
        clickText(list, "删除");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The server side is checked first: two were inserted, one must remain.
        StubServerRule.await(() -> ShopCalls.get("/registered/api/contact/get", "ownPhoneNum", PHONE).getAsJsonArray("data").size() == 1);
        // the screen reloads its list: one patient left
        StubServerRule.await(() -> ((ListView) manager.findViewById(R.id.lv_peopel_list)).getAdapter().getCount() == 1);
    }

    /**
     * Reads the patient at the given position of the phone's list straight from the server,
     * bypassing the screen.
     */
    static JsonObject contact(String phone, int row) throws Exception {
        return ShopCalls.get("/registered/api/contact/get", "ownPhoneNum", phone).getAsJsonArray("data").get(row).getAsJsonObject();
    }
}
