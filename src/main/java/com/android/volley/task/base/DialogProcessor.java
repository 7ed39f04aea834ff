package com.android.volley.task.base;

/**
 * The dialog processor of the task.base stack; it is the common one, so either kind can be given
 * to any task.
 */
public interface DialogProcessor extends com.garneno.hol.android.jkda.common.listener.DialogProcessor {
}
