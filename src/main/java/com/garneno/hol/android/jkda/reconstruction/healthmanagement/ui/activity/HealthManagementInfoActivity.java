/*
 * Shows one manager's details: init() reads the extra, sets up the title bar and adds the consult
 * fragment, and getWysManagementInfo() exposes the manager. The activity is registered on the
 * default EventBus from init() until onDestroy(), and closes itself with RESULT_ORDER_CREATED when
 * an order-created event arrives.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.JZTBaseActivity;
import com.garneno.hol.android.jkda.common.bean.WYSManagementInfo;
import com.garneno.hol.android.jkda.eventbus.event.HealthManagementOrderCreateEvent;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.ui.fragment.HealthManagementConsultFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 家庭健管师详情: one health manager (extra "WYSManagementInfo") with the service packages that can
 * be signed with him (HealthManagementConsultFragment). Once an order is created the screen closes
 * with result 200, which closes the manager list too.
 */
public class HealthManagementInfoActivity extends JZTBaseActivity {

    /**
     * Passed to setResult when an order-created event arrives.
     */
    public static final int RESULT_ORDER_CREATED = 200;

    private WYSManagementInfo wysManagementInfo;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_health_management_info;
    }

    @Override
    protected void init() {
        // Null if the extra is missing; the getter then returns null.
        wysManagementInfo = (WYSManagementInfo) getIntent().getSerializableExtra("WYSManagementInfo");
        ((TextView) findViewById(R.id.top_title)).setText("家庭健管师");
        // The back arrow closes the screen without a result.
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EventBus.getDefault().register(this);
        // The fragment is added only when the container is empty, so recreating the activity does
        // not stack a second fragment on the restored one.
        if (fragmentManager.findFragmentById(R.id.health_management_info_content) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.health_management_info_content, new HealthManagementConsultFragment())
                    .commit();
        }
    }

    public WYSManagementInfo getWysManagementInfo() {
        return wysManagementInfo;
    }

    @Subscribe
    public void onHealthManagementOrderCreateEvent(HealthManagementOrderCreateEvent event) {
        // Keeps a second event from acting on an activity that is already finishing.
        if (!isFinishing()) {
            setResult(RESULT_ORDER_CREATED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init(), so the bus drops its reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
