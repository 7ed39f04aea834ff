package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.fragment.PersonalCenterFragment;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class PersonalMainActivity extends BaseSearchActivity {


    private FrameLayout content;
    private FragmentManager fragmentManager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.personal_main_activity;
    }

    @Override
    protected void initViewsAndEvents() {

        // Puts PersonalCenterFragment into R.id.content as this screen's only content, unless the
        // container already holds it.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            PersonalCenterFragment fragment = new PersonalCenterFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content,fragment).commit();
        }
    }






    /**
     * Back opens MainFragmentActivity at index 0 and clears the activities above it, then closes
     * this one. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainFragmentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index", 0);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
