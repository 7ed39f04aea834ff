// Stand-in for KJFrame (not served by the registry): the app-exit call of its activity stack.
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.content.Context;

public class KJActivityStack {

    private static final KJActivityStack INSTANCE = new KJActivityStack();

    public static KJActivityStack create() {
        return INSTANCE;
    }

    /** Leaves the app: closes the given activity and every activity below it in its task. */
    public void AppExit(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
