/*
 * Screen with no content of its own that hosts the share popup: the popup is shown once the window
 * is attached, and its dismissal, by any means, finishes the activity. Every click passed to this
 * listener sends the same plain-text share, the app name, to the system chooser, then dismisses
 * the popup.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.R;

/**
 * Share the app: shows the share menu (SoftSharePopup); a chosen target gets the share text
 * through the system's share sheet. Closing the menu closes the screen.
 */
public class SoftShare extends Activity implements View.OnClickListener {
    private SoftSharePopup menuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuWindow = new SoftSharePopup(this, this);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        final View root = getWindow().getDecorView();
        // Posted to the decor view so the popup is shown after the window has a token; showing it
        // directly in onCreate can fail.
        root.post(new Runnable() {
            @Override
            public void run() {
                menuWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
        startActivity(Intent.createChooser(send, null));
        // Dismissing also finishes the screen through the listener set in onCreate.
        menuWindow.dismiss();
    }
}
