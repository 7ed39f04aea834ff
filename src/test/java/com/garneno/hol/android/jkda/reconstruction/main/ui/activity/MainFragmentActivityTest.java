/*
 * Checks the main activity's tab choice and its back key handling. The test opens the activity on
 * the personal tab through the "index" extra. It reads the static mIndex, the shown fragment and
 * the selected tab widget child after each step, then presses back twice. The first press must
 * return to the home tab, and the second must show the exit confirmation dialog.
 */
package com.garneno.hol.android.jkda.reconstruction.main.ui.activity;

import com.garneno.hol.android.jkda.testing.StubServerRule;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.NormalDialog;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment.PersonalCenterFragment;
import com.garneno.hol.android.jkda.widget.tabbar.MyTabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.garneno.hol.android.jkda.AppTestSupport.app;
import static com.garneno.hol.android.jkda.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen: the "index" extra picks the tab; back goes to home first, then asks to exit.
 */
@RunWith(StubServerRule.Runner.class)
public class MainFragmentActivityTest {

    @Test
    public void indexPicksTheTabAndBackGoesHomeThenAsksToExit() {
        // Passing the personal tab index as an extra is what makes the activity open away from
        // home, so the first back press has somewhere to go.
        Intent intent = new Intent(app(), MainFragmentActivity.class).putExtra("index", ConstantValues.PERSONAL_FRAGMENT_INDEX);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();

        // mIndex is static, so it is read from the class and not from the instance.
        assertEquals(ConstantValues.PERSONAL_FRAGMENT_INDEX, MainFragmentActivity.mIndex);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonalCenterFragment);
        MyTabWidget tabs = (MyTabWidget) main.findViewById(R.id.tab_widget);
        // The tab widget's child at the tab index must be selected, so the shown fragment and the
        // highlighted tab agree.
        assertTrue(tabs.getChildAt(ConstantValues.PERSONAL_FRAGMENT_INDEX).isSelected());

        // Back is sent straight to onKeyDown with a down event, because the test needs the
        // activity's own key handling.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ConstantValues.HOME_FRAGMENT_INDEX, MainFragmentActivity.mIndex);
        assertTrue(tabs.getChildAt(ConstantValues.HOME_FRAGMENT_INDEX).isSelected());

        // A second back press, now on the home tab, must bring up the exit dialog instead of
        // changing the tab.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof NormalDialog && exit.isShowing());
        // The dialog is found by its prompt text inside its own window, not in the activity's view
        // tree.
        assertNotNull(findText(exit.getWindow().getDecorView(), "是否确认退出健康998？"));
    }
}
