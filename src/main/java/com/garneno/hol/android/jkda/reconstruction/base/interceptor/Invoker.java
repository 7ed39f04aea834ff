/*
 * A deferred step that performs its action when it is given a Context.
 */
package com.garneno.hol.android.jkda.reconstruction.base.interceptor;

import android.content.Context;

public interface Invoker {

    public void invoke(Context ctx);

}
