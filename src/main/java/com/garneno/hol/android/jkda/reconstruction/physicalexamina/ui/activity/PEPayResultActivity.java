/*
 * A login-required activity that only supplies a content view resource id of 0 to its base class.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;

public class PEPayResultActivity extends JZTActivityWithLogin {


    @Override
    protected int getContentViewResId() {
        return 0;
    }

}
