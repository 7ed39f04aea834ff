/*
 * Covers visiting cards reached from the appointment confirmation. The chooser and the manager are
 * both opened with the patient bean that patient builds, and each test logs in with its own phone.
 * The first test adds a card from the chooser and, with this test object registered on EventBus,
 * catches the chosen card number in onChosen. The second inserts a card on the server directly,
 * deletes it through the manager and its edit screen, and reads the empty list back. The third
 * submits an add form with no hospital and expects a toast and the form to stay open.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;

import com.garneno.hol.android.jkda.activity.eventbus.event.ChosePatientIdCardChangeEvent;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.PatientIdCardDetailBean;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.type;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Visiting cards (from confirming an appointment): a card added for the patient at the hospital is
 * listed by the chooser, and choosing it hands its number back; the card manager lists the cards
 * and deletes one, and adds one only for a chosen hospital.
 */
@RunWith(StubServerRule.Runner.class)
public class PatientIDCardJobTest {

    /**
     * Card number from the last ChosePatientIdCardChangeEvent; stays null until this object is
     * registered and an event arrives.
     */
    String chosen;

    /**
     * Receives events only after register(this) in anAddedCardIsListedAndChosen; the other tests
     * never register, so they leave chosen alone.
     */
    @Subscribe
    public void onChosen(ChosePatientIdCardChangeEvent event) {
        chosen = event.getCard();
    }

    /**
     * Builds the patient the chooser reads from the extra patientIdCardDetailBean: hospital h1
     * with its name and city, a name and ID number, and phone as both the ordering and the owning
     * phone.
     */
    private static PatientIdCardDetailBean patient(String phone) {
        PatientIdCardDetailBean patient = new PatientIdCardDetailBean();
        patient.setHospitalId("h1");
        patient.setHospitalName("武汉协和医院");
        patient.setCity("武汉市");
        patient.setName("孙七");
        patient.setIdCardNum("420101199001011234");
        patient.setOrderPhone(phone);
        patient.setOwnPhone(phone);
        return patient;
    }

    /** The card chooser, opened for the patient as confirming an appointment opens it. */
    private static ChosePatientIDCardActivity chooser(String phone) {
        return Robolectric.buildActivity(ChosePatientIDCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChosePatientIDCardActivity.class)
                        .putExtra("patientIdCardDetailBean", patient(phone))).setup().get();
    }

    @Test
    public void anAddedCardIsListedAndChosen() throws Exception {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97014", "13900000024");
        ChosePatientIDCardActivity choose = chooser("13900000024");
        final View root = choose.getWindow().getDecorView();
        clickText(root, "添加就诊卡");

        AddPatientIDCardActivity add = Robolectric.buildActivity(AddPatientIDCardActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        type(add.getWindow().getDecorView(), "请输入就诊卡号", "JZK0001");
        clickText(add.getWindow().getDecorView(), "提交");
        // Waiting for the add screen to finish makes sure the server has answered the submit
        // before the chooser's list is checked.
        StubServerRule.await(add::isFinishing);

        // Rows are labelled 卡号: followed by the number, so the new card's row is found by that
        // exact text once the chooser has reloaded.
        StubServerRule.await(() -> findText(root, "卡号:JZK0001") != null);
        // Registering only now means chosen can be set by the tap below and not by anything sent
        // earlier, since plain EventBus subscribers get only events posted after they register.
        EventBus.getDefault().register(this);
        clickText(root, "卡号:JZK0001");
        // One tap both hands the number back through the event and finishes the chooser.
        assertEquals("JZK0001", chosen);
        assertTrue(choose.isFinishing());
    }

    @Test
    public void theManagerDeletesACard() throws Exception {
        final String phone = "13900000049";
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97039", phone);
        // Inserts card JZK0002 directly through the server call, with the same patient fields as
        // patient(phone), so the manager has a card to list.
        ShopCalls.post("/registered/api/addUserApptCard", "ownPhone", phone, "orderPhone", phone, "hospitalId", "h1",
                "hospitalName", "武汉协和医院", "city", "武汉市", "name", "孙七", "idCardNum", "420101199001011234", "cardNum", "JZK0002");
        ChosePatientIDCardActivity choose = chooser(phone);
        clickText(choose.getWindow().getDecorView(), "管理");

        PatientIDCardManagerActivity manager = Robolectric.buildActivity(PatientIDCardManagerActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        final View cards = manager.getWindow().getDecorView();
        StubServerRule.await(() -> findText(cards, "卡号:JZK0002") != null);
        clickText(cards, "卡号:JZK0002");
        UpdatePatientIDCardActivity card = Robolectric.buildActivity(UpdatePatientIDCardActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        clickText(card.getWindow().getDecorView(), "删除");
        StubServerRule.await(card::isFinishing);
        // The response nests the cards under data[0].cardsList; zero entries there means the
        // deletion reached the server, not just the screen.
        assertEquals(0, ShopCalls.get("/registered/api/getUserApptCards", "ownPhone", phone)
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("cardsList").size());
    }

    @Test
    public void theManagerAsksForAHospitalFirst() throws Exception {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97042", "13900000052");
        ChosePatientIDCardActivity choose = chooser("13900000052");
        clickText(choose.getWindow().getDecorView(), "管理");
        PatientIDCardManagerActivity manager = Robolectric.buildActivity(PatientIDCardManagerActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        clickText(manager.getWindow().getDecorView(), "添加就诊卡");
        AddPatientIDCardActivity add = Robolectric.buildActivity(AddPatientIDCardActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // The form is submitted blank; opened from the manager it has no hospital, so it must
        // answer with 请选择医院 and stay open rather than finish.
        clickText(add.getWindow().getDecorView(), "提交");
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
