/*
 * Shows the user_attention_list_layout screen titled "全部关注", with the back view as its only
 * handled control.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;

public class UserAttentionListActivity extends BaseActivity {
    private TextView top_title;

    @Override
    public void setRootView() {
        setContentView(R.layout.user_attention_list_layout);
    }

    @Override
    public void initWidget() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("全部关注");

        // The activity itself is the listener. widgetClick calls onBackPressed for top_back and
        // ignores any other id.
        findViewById(R.id.top_back).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
        }
    }
}
