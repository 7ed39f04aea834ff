/*
 * Opens the level picker against the stub server's dictionary and waits for its adapter to fill,
 * then picks a row and confirms through the activity's onClick, reading the result back from the
 * Robolectric shadow.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HospitalLevelBean;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hospital filter: the levels come from the server's dictionary, with "全部" added; the chosen
 * level goes back to the filter screen.
 */
@RunWith(StubServerRule.Runner.class)
public class HospitalLevelCheckActivityTest {

    @Test
    public void levelsLoadAndTheChosenOneIsReturned() throws Exception {
        HospitalLevelCheckActivity activity = Robolectric.buildActivity(HospitalLevelCheckActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_hospital_level);
        // three levels, "全部" and the confirm footer
        StubServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals("全部", ((HospitalLevelBean.DictionaryImfoListEntity) list.getAdapter().getItem(3)).getDicValue());

        // Row 1 is the second server level; getView builds its row view because the list is not
        // laid out.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // onClick is handed a bare view that carries only the confirm id.
        View sure = new View(activity);
        sure.setId(R.id.tv_sure);
        activity.onClick(sure);

        ShadowActivity shadow = shadowOf(activity);
        // Result code 2 and the LEVEL parcelable carry the entry at row 1, 三级乙等.
        assertEquals(2, shadow.getResultCode());
        HospitalLevelBean.DictionaryImfoListEntity level = shadow.getResultIntent().getParcelableExtra("LEVEL");
        assertEquals("三级乙等", level.getDicValue());
    }
}
