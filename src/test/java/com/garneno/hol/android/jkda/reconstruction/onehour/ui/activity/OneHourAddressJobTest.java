package com.garneno.hol.android.jkda.reconstruction.onehour.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.amap.api.maps2d.model.LatLng;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.LocationItem;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourAddressListFragment;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.OneHourNewAddressFragment;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery addresses: from the address list, a new address (its place picked on the map) is saved
 * and the list then shows it.
 */
@RunWith(StubServerRule.Runner.class)
public class OneHourAddressJobTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97011", "13900000021");
    }

    @Test
    public void aNewAddressIsSavedAndListed() throws Exception {
        OneHourAddressListActivity list = Robolectric.buildActivity(OneHourAddressListActivity.class).setup().get();
        final OneHourAddressListFragment addresses = (OneHourAddressListFragment)
                list.getSupportFragmentManager().findFragmentById(R.id.address_list);
        assertTrue(addresses.isEmpty());
        list.findViewById(R.id.add_new_address).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;

        final OneHourNewAddressActivity add = Robolectric.buildActivity(OneHourNewAddressActivity.class, open).setup().get();
        OneHourNewAddressFragment form = (OneHourNewAddressFragment)
                add.getSupportFragmentManager().findFragmentById(R.id.new_address_fragment);
        ((EditText) add.findViewById(R.id.ed_consignee_name)).setText("郑一");
        ((EditText) add.findViewById(R.id.et_consignee_phone)).setText("13900000021");
        ((EditText) add.findViewById(R.id.et_consignee_address)).setText("3栋2单元");
        LocationItem place = new LocationItem();
        place.setName("解放大道");
        place.setLatLng(new LatLng(30.58, 114.27));
        form.onActivityResult(OneHourNewAddressFragment.REQUEST_CODE_FETCH_LOCATION, Activity.RESULT_OK,
                new Intent().putExtra(OneHourNewAddressFragment.CONST_LOCATIONITEM, place));
        add.findViewById(R.id.save_new_address).performClick();
        StubServerRule.await(add::isFinishing);

        shadowOf(list).receiveResult(open, shadowOf(add).getResultCode(), null);
        // The list reloads after a short delay (its pull-to-refresh shows for a moment).
        StubServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !addresses.isEmpty();
        });
        assertTrue(!addresses.isEmpty());
    }
}
