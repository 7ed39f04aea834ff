/*
 * PopupWindow subclass that only declares a context field and a PopupWindowListen field, adding no
 * methods.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.widgets;

import android.content.Context;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

public class SectionListPopu extends PopupWindow {
    private Context mContext;
    private PopupWindowListen listen;

}
