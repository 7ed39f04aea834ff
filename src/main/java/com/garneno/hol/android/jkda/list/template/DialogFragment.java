/*
 * Base fragment that accepts dialog results through DialogResultListener and ignores them;
 * subclasses override onDialogResult to react to results.
 */
package com.garneno.hol.android.jkda.list.template;

import android.os.Bundle;

import com.garneno.hol.android.jkda.activity.orders.base.LazyFragment;

/**
 * 空实现，需要使用Dialog Result时，重载方法。
 */
public abstract class DialogFragment extends LazyFragment implements DialogResultListener {

    @Override
    public void onDialogResult(int requestCode, int resultCode, Bundle arguments) {
        // do nothing
    }
}
