/*
 * Shows a one-button notice that the account has been logged in elsewhere and the user must log in
 * again. It reuses the dialog_model layout and hides the second button row. Both the confirm
 * button and the back key lead to back(), which uses a RegisterPresenterImpl to set the service
 * logout flag and then call ExitAPP.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.registering.view.widget.ExpandSetColoerTextviwe;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

/**
 * 帐号在其它地方登陆,需要重新登录的提示窗口
 */

public class AgainLoginActivity extends BaseSearchActivity implements View.OnClickListener {
    /**
     * The view is cast to the custom text view type, so the messageText view in the layout must be
     * of that type or the cast throws.
     */
    private ExpandSetColoerTextviwe messageTextView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dialog_model;
    }

    @Override
    protected void initViewsAndEvents() {
        // 标题
        TextView titleTextView = (TextView) findViewById(R.id.titleText);
        LinearLayout button1Layout = (LinearLayout) findViewById(R.id.DialogButton1Layout);
        LinearLayout button2Layout = (LinearLayout) findViewById(R.id.DialogButton2Layout);

        // Only the first button row is shown, which makes this a single-choice prompt.
        button1Layout.setVisibility(View.VISIBLE);
        button2Layout.setVisibility(View.GONE);
        // 标题
        titleTextView.setText("提示");

        messageTextView = (ExpandSetColoerTextviwe) findViewById(R.id.messageText);
        // The message starts with a full-width space, which indents it like a paragraph.
        messageTextView.setText("　　账号在其它地方登陆，请重新登录");

        // 确定
        Button closeButton = (Button) findViewById(R.id.dialogButton1);
        closeButton.setText("确定");
        // The activity is the listener, and onClick dispatches on the view id.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // dialogButton1 is the only view given this listener in initViewsAndEvents.
            case R.id.dialogButton1:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and runs the same logout path as the confirm button, instead of
        // simply closing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // A new presenter is created on each call and bound to this activity.
        RegisterPresenterImpl registerPresenter = new RegisterPresenterImpl(this);
        // The service logout flag is set before ExitAPP is called, and ExitAPP is passed false.
        registerPresenter.setServiceLogiinOut(true);
        registerPresenter.ExitAPP(false);
    }
}
