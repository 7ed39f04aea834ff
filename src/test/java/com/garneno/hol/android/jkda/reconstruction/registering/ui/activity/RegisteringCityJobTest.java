/*
 * Goes from the registration home, whose hospital list first holds four entries, through its 全国
 * entry to the city chooser. There it picks the province 湖北 and its city 武汉市. It checks that the
 * home screen started again lists three hospitals, 武汉协和医院 among them. The chooser hands the city
 * back by starting AppointmentRegisteringActivity with a new intent, which the test builds into a
 * fresh home screen.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;

import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration by city: from the registration home the city chooser lists the provinces, a
 * province its cities, and the chosen city's hospitals are listed back home.
 */
@RunWith(StubServerRule.Runner.class)
public class RegisteringCityJobTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97035", "13900000045");
    }

    @Test
    public void aChosenCityListsItsHospitals() throws Exception {
        AppointmentRegisteringActivity home = Robolectric.buildActivity(AppointmentRegisteringActivity.class).setup().get();
        final View homeRoot = home.getWindow().getDecorView();
        final ListView hospitals = (ListView) home.findViewById(R.id.hospital_list);
        // Waiting for exactly four rows before tapping 全国 makes sure the first list has loaded, so
        // the later count of three shows the city's list rather than a partial load.
        StubServerRule.await(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 4);
        clickText(homeRoot, "全国");

        ChoseCityActivity city = Robolectric.buildActivity(ChoseCityActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final View root = city.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "湖北") != null);
        clickText(root, "湖北");
        // 宜昌市 appearing shows the province's cities have loaded; 武汉市 is then tapped in the same
        // list.
        StubServerRule.await(() -> findText(root, "宜昌市") != null);
        clickText(root, "武汉市");

        Intent back = shadowOf(city).getNextStartedActivity();
        assertEquals(AppointmentRegisteringActivity.class.getName(), back.getComponent().getClassName());
        // The home screen is rebuilt from the intent the chooser started, so whatever that intent
        // carries decides which hospitals are listed.
        AppointmentRegisteringActivity again = Robolectric.buildActivity(AppointmentRegisteringActivity.class, back).setup().get();
        final ListView wuhan = (ListView) again.findViewById(R.id.hospital_list);
        StubServerRule.await(() -> wuhan.getAdapter() != null && wuhan.getAdapter().getCount() == 3);
        assertNotNull(findText(again.getWindow().getDecorView(), "武汉协和医院"));
    }
}
