package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MyPhysicalListBean;
import com.garneno.hol.android.jkda.healthmall.ShopCalls;
import com.garneno.hol.android.jkda.healthmall.ShopTestSupport;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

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
        PEMyPhysicalListActivity activity = Robolectric.buildActivity(PEMyPhysicalListActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.physical_list)).getRefreshableView();
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        MyPhysicalListBean.DataBean order = (MyPhysicalListBean.DataBean) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("基础体检套餐（女未婚）", order.getName());
        assertEquals("0", order.getPaystate());
    }
}
