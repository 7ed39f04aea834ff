package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;

import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.garneno.hol.android.jkda.AppTestSupport.clickText;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;

/**
 * My examinations: a cancelled, unpaid order offers 删除订单; once confirmed the server no longer
 * lists it.
 */
@RunWith(StubServerRule.Runner.class)
public class PEOrderDeleteJobTest {

    @Before
    public void setUp() {
        ShopTestSupport.startLoggedIn(RuntimeEnvironment.getApplication(), "97036", "13900000046");
    }

    @Test
    public void aCancelledOrderIsDeleted() throws Exception {
        String number = ShopCalls.postJson("/exam/order/postCreate", "{\"customerName\":\"吴十\",\"customerIdentityNo\":\"420101199001011234\","
                + "\"appointmentHospitalCode\":\"c2\",\"appointmentPackageCode\":\"t2\",\"appointmentDate\":\"20300105\","
                + "\"orderPrice\":\"399\",\"health_account\":\"97036\"}").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("sysordernum").getAsString();
        ShopCalls.get("/exam/order/PostCancel", "serviceNumber", number);

        PEMyPhysicalListActivity list = Robolectric.buildActivity(PEMyPhysicalListActivity.class).setup().get();
        final View root = list.getWindow().getDecorView();
        StubServerRule.await(() -> findText(root, "删除订单") != null && findText(root, "删除订单").isShown());
        clickText(root, "删除订单");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StubServerRule.await(() -> ShopCalls.get("/exam/exam/getOrderList", "healthAccount", "97036").getAsJsonArray("data").size() == 0);
    }
}
