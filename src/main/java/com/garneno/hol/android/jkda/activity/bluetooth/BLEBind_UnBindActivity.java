/*
 * Shows a one-line bind or unbind confirmation, chosen by the boolean "binding" extra, and closes
 * itself after two seconds.
 */
package com.garneno.hol.android.jkda.activity.bluetooth;

import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;

public class BLEBind_UnBindActivity extends BaseActivity {

    @Override
    public void setRootView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ble_bind_unbind);
    }

    @Override
    public void RunBack(HttpBackResult backret) {

    }

    @Override
    public void initData() {
        super.initData();
        TextView tv_bind_msg = (TextView) findViewById(R.id.tv_bind_msg);
        // getBoolean gives false when the "binding" key is missing, which shows the unbind
        // message. getExtras() returns null when the intent has no extras, so the starter must
        // pass at least one.
        Boolean binding = getIntent().getExtras().getBoolean("binding");
        if (binding) {
            tv_bind_msg.setText("设备绑定成功");
        } else {
            tv_bind_msg.setText("设备解绑成功");
        }
        // Posts finish() 2000 ms later on the current thread's looper, so the message stays
        // visible for two seconds with no user action.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 2000);
    }
}
