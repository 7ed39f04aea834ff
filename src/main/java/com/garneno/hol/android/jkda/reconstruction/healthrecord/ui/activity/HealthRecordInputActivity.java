/*
 * Hosts the input screen for one health record type. The type arrives as an enum ordinal in the
 * intent. If it is missing, the activity finishes at once. Otherwise a HealthRecordInputFragment
 * is added to the input container, but only if that container is still empty.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordFragment;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordInputFragment;

public class HealthRecordInputActivity extends JZTActivityWithLogin {
    /**
     * Null means the intent carried no "healthRecordType" extra.
     */
    private HealthRecordFragment.HealthRecordType mHealthRecordType;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_health_record_input_layout;
    }

    @Override
    protected void init() {
        // Runs the base activity's init before any intent handling here.
        super.init();
        // -1 marks a missing extra, because getIntExtra returns the default when the key is
        // absent.
        int tmpHealthRecordType = getIntent().getIntExtra("healthRecordType", -1);
        mHealthRecordType = (tmpHealthRecordType == -1) ? null :
                HealthRecordFragment.HealthRecordType.values()[tmpHealthRecordType];
        if (mHealthRecordType == null) {
            // With no type there is nothing to show, so the activity closes without adding a
            // fragment.
            finish();
        } else if (getSupportFragmentManager().findFragmentById(R.id.health_record_input_fragment) == null) {
            HealthRecordInputFragment healthRecordInputFragment = new HealthRecordInputFragment();
            // Each of tx, xy, xt, xz and ns adds the same fragment to the same container. Any
            // other constant of HealthRecordType reaches the default branch.
            switch (mHealthRecordType) {
                case tx:
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.health_record_input_fragment, healthRecordInputFragment)
                            .commit();
                    break;
                case xy:
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.health_record_input_fragment, healthRecordInputFragment)
                            .commit();
                    break;
                case xt:
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.health_record_input_fragment, healthRecordInputFragment)
                            .commit();
                    break;
                case xz:
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.health_record_input_fragment, healthRecordInputFragment)
                            .commit();
                    break;
                case ns:
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.health_record_input_fragment, healthRecordInputFragment)
                            .commit();
                    break;
                default:
                    // Throws IllegalArgumentException for a type this screen does not list,
                    // instead of showing an empty container.
                    throw new IllegalArgumentException("参数错误");
            }
        }
    }
}
