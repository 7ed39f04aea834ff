/*
 * Finishes in onCreate, so launching it just returns to whatever was underneath.
 */
package com.garneno.hol.android.jkda.reconstruction.fromdoctor;

import android.app.Activity;
import android.os.Bundle;

public class BackToDocotrActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

}
