/*
 * Robolectric tests of CaptureActivity, run under StubServerRule's runner. Each test builds the
 * screen from an intent, types a code into the manual entry field and presses confirm through
 * scan. It then checks the result set on the activity, the GoodsDetailsActivity it starts, or the
 * text it shows. Cases that need a server answer wait for a condition before asserting, because
 * the answer comes asynchronously.
 */
package com.garneno.hol.android.jkda.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.hol.android.jkda.AppTestSupport;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DrugsSweepInfoBean;
import com.garneno.hol.android.jkda.healthmall.ui.activity.GoodsDetailsActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;
import com.garneno.hol.android.jkda.widget.convenientbanner.ConvenientBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 扫一扫: a code goes back as it is when the caller asks for it, a bar code goes back as its drug
 * for the medication reminder, a bar code scanned from home opens its drug in the mall with its
 * picture, and an unknown bar code is reported.
 */
@RunWith(StubServerRule.Runner.class)
public class CaptureActivityTest {

    /**
     * setup() takes the activity through its start-up lifecycle, so its views exist before the
     * code is typed and confirm is clicked. The activity is returned so tests can read its result
     * or views.
     */
    private static CaptureActivity scan(Intent intent, String code) {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.capture_code)).setText(code);
        activity.findViewById(R.id.capture_confirm).performClick();
        return activity;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
    }

    @Test
    public void theCodeGoesBackWhenAskedFor() {
        // With isForResult the assertions follow the click at once, so the code must be set as the
        // result synchronously and unchanged, under resultString.
        CaptureActivity activity = scan(intent().putExtra("isForResult", true), "6900000000503");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("6900000000503", shadowOf(activity).getResultIntent().getStringExtra("resultString"));
    }

    @Test
    public void aBarCodeGoesBackAsItsDrugForTheReminder() throws Exception {
        // With reminder set to 1, the drug lookup answers asynchronously. The test waits until the
        // activity is finishing before it reads RESULT_DRUG_SWEEP and the DrugsSweepInfoBean under
        // drugSweep.
        final CaptureActivity activity = scan(intent().putExtra("reminder", 1), "6900000000705");
        StubServerRule.await(() -> activity.isFinishing());
        assertEquals(CaptureActivity.RESULT_DRUG_SWEEP, shadowOf(activity).getResultCode());
        DrugsSweepInfoBean drug = (DrugsSweepInfoBean) shadowOf(activity).getResultIntent().getSerializableExtra("drugSweep");
        assertEquals("阿莫西林胶囊", drug.getName());
    }

    @Test
    public void aBarCodeScannedFromHomeOpensItsDrugInTheMall() throws Exception {
        scan(intent(), "6900000000703");
        // waitForStarted skips other started screens until it finds a GoodsDetailsActivity. The
        // detail screen is then built from that intent, so it gets the extras CaptureActivity
        // passed.
        Intent goods = AppTestSupport.waitForStarted(GoodsDetailsActivity.class);
        final GoodsDetailsActivity detail = Robolectric.buildActivity(GoodsDetailsActivity.class, goods).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(detail.getWindow().getDecorView(), "奥美拉唑肠溶胶囊") != null);
        // its picture shows at the top
        AppTestSupport.waitFor(() -> picture(((ConvenientBanner) detail.findViewById(R.id.convenientBanner_top)).getViewPager()));
    }

    /** Whether an image view under v shows a picture. */
    private static boolean picture(View v) {
        // True if v or any ImageView below it has a drawable. The |= keeps walking the whole tree
        // rather than stopping at the first match.
        boolean shown = v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown |= picture(((ViewGroup) v).getChildAt(i));
        }
        return shown;
    }

    @Test
    public void anUnknownBarCodeIsReported() throws Exception {
        // This code is one the server finds no drug for, so the result text ends up showing the
        // not-found message.
        final CaptureActivity activity = scan(intent(), "1234567");
        final TextView result = (TextView) activity.findViewById(R.id.capture_result);
        StubServerRule.await(() -> "未找到该药品".equals(result.getText().toString()));
        // the title bar's back picture says 返回
        AppTestSupport.clickText(activity.getWindow().getDecorView(), "返回");
        // The click on the back view finishes the activity synchronously, so the assertion needs
        // no wait.
        assertTrue(activity.isFinishing());
    }
}
