/*
 * Starts a screen by action string, with an optional Bundle, and names the extra key that carries
 * an invoker.
 */
package com.garneno.hol.android.jkda.reconstruction.base.interceptor;

import android.content.Context;
import android.os.Bundle;

public interface Interceptor {
    String INVOKER = "invoker";

    public void startActivity(Context ctx, String action);

    public void startActivity(Context ctx, String action, Bundle data);
}
