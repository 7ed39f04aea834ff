package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.eventbus.event.ChosePatientIdCardChangeEvent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Visiting cards (from confirming an appointment): a card added for the patient at the hospital is
 * listed by the chooser, and choosing it hands its number back.
 */
@RunWith(StubServerRule.Runner.class)
public class PatientIDCardJobTest {

    static final String PHONE = "13900000024";
    String chosen;

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97014", PHONE);
    }

    @Subscribe
    public void onChosen(ChosePatientIdCardChangeEvent event) {
        chosen = event.getCard();
    }

    @Test
    public void anAddedCardIsListedAndChosen() throws Exception {
        PatientIdCardDetailBean patient = new PatientIdCardDetailBean();
        patient.setHospitalId("h1");
        patient.setHospitalName("武汉协和医院");
        patient.setCity("武汉市");
        patient.setName("孙七");
        patient.setIdCardNum("420101199001011234");
        patient.setOrderPhone(PHONE);
        patient.setOwnPhone(PHONE);
        ChosePatientIDCardActivity choose = Robolectric.buildActivity(ChosePatientIDCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChosePatientIDCardActivity.class)
                        .putExtra("patientIdCardDetailBean", patient)).setup().get();
        choose.findViewById(R.id.ll_bottom).performClick();

        AddPatientIDCardActivity add = Robolectric.buildActivity(AddPatientIDCardActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.et_idcard)).setText("JZK0001");
        add.findViewById(R.id.tv_submit).performClick();
        StubServerRule.await(add::isFinishing);

        final ListView cards = (ListView) choose.findViewById(R.id.lv_patient_idcard);
        StubServerRule.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        EventBus.getDefault().register(this);
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        assertEquals("JZK0001", chosen);
        assertTrue(choose.isFinishing());
    }
}
