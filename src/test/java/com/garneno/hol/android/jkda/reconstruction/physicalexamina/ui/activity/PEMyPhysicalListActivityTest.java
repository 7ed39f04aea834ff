package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static com.garneno.hol.android.jkda.AppTestSupport.openFromTab;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My examinations (from Me): the user's orders are listed, an unpaid one as unpaid.
 */
@RunWith(StubServerRule.Runner.class)
public class PEMyPhysicalListActivityTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97003", "13900000013");
    }

    @Test
    public void theUsersOrdersAreListedUnpaid() throws Exception {
        ShopCalls.postJson("/exam/order/postCreate", "{\"customerName\":\"吴十\",\"customerIdentityNo\":\"420101199001011234\","
                + "\"appointmentHospitalCode\":\"c2\",\"appointmentPackageCode\":\"t2\",\"appointmentDate\":\"20300105\","
                + "\"orderPrice\":\"399\",\"health_account\":\"97003\"}");
        PEMyPhysicalListActivity activity = openFromTab(ConstantValues.PERSONAL_FRAGMENT_INDEX, "我的体检",
                PEMyPhysicalListActivity.class);
        final View root = activity.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "基础体检套餐（女未婚）") != null);
        assertNotNull(findText(root, "待支付"));
        assertTrue(findText(root, "去支付").isShown());
    }
}
