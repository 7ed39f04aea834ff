/*
 * Walks a haodf booking through each screen, from the home tab's 预约挂号 entry to the result screen,
 * then reads the booking back from the server. A second test checks that a typed illness
 * description survives the form being stopped and restarted. The next helper opens the screen of a
 * given class that the app started, so the steps are chained in the order the app launches them.
 * confirmTyped from SureAppointmentJobTest fills the patient and the verification code on the
 * confirmation. setUp logs in with PHONE, the same phone the booking is later looked up by.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.open;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The haodf appointment: from 预约挂号 the user goes to a haodf doctor of a hospital's department,
 * picks a clinic, fills in the patient, the illness and its description, submits, and the result
 * screen reports it booked.
 */
@RunWith(StubServerRule.Runner.class)
public class HDFAppointmentJobTest {

    static final String PHONE = "13900000027";

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97017", PHONE);
    }

    @Test
    public void aDescribedAppointmentIsBooked() throws Exception {
        clickText(openFromTab(ConstantValues.HOME_FRAGMENT_INDEX, "预约挂号", AppointmentRegisteringActivity.class)
                .getWindow().getDecorView(), "武汉同济医院");
        View departments = next(ChoseDepartmentsActivity.class);
        clickText(departments, "外科");
        clickText(departments, "普外科");
        clickText(next(ChoseDoctorActivity.class), "孙丽");
        // The clinic button is found by its whole label: the word and the 0 yuan fee with a
        // newline between them.
        clickText(next(DoctorDetailActivity.class), "预约\n0元");

        // confirmTyped types name, ID number, phone and the code sent to that phone, then confirms
        // the dialog; the basic-info screen is expected next.
        SureAppointmentJobTest.confirmTyped(open(SureAppointmentInfoActivity.class), "郑十", PHONE);

        View basic = next(HDFBasicInfoActivity.class);
        type(basic, "请输入疾病名称", "胆结石");
        clickText(basic, "看过");
        clickText(basic, "下一步");

        View form = next(HDFAppointmentUploadActivity.class);
        type(form, "请描述病情：症状、持续时间、做过的检查和治疗", "右上腹反复疼痛两个月，进食油腻后加重，B超提示胆囊结石。");
        clickText(form, "我已阅读并同意");
        clickText(form, "提交");

        waitShown(next(HDFAppointmentResultActivity.class), "预约已提交，请等待医生接诊");
        // The booking is read back through the records call by phone, taking the first entry for
        // PHONE; sourceType 2 marks it as a haodf booking.
        JsonObject booked = ShopCalls.get("/registered/api/reservation/getRecordsByPhoneNum", "phoneNum", PHONE)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("2", booked.get("sourceType").getAsString());
        assertEquals("孙丽", booked.getAsJsonArray("doctor").get(0).getAsJsonObject().get("doctorName").getAsString());
    }

    /** A description typed before reading the terms is still there when the user comes back. */
    @Test
    public void aTypedDescriptionOutlivesTheTerms() throws Exception {
        ActivityController<HDFAppointmentUploadActivity> form = Robolectric.buildActivity(HDFAppointmentUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HDFAppointmentUploadActivity.class)).setup();
        View root = form.get().getWindow().getDecorView();
        type(root, "请描述病情：症状、持续时间、做过的检查和治疗", "右上腹反复疼痛两个月，进食油腻后加重。");
        clickText(root, "《预约服务协议》");
        // Pausing, stopping, restarting and resuming imitates leaving for the terms and coming
        // back; root is the same decor view, so the typed text must still be in it.
        form.pause().stop().restart().start().resume();
        assertNotNull(findText(root, "右上腹反复疼痛两个月，进食油腻后加重。"));
    }

    /** The next screen the app opens of the class, as the user sees it. */
    static View next(Class<? extends Activity> screen) throws Exception {
        // Returns the decor view, so callers can find and tap text anywhere on the screen, title
        // bar included.
        return open(screen).getWindow().getDecorView();
    }
}
