package com.garneno.hol.android.jkda.activity.personalcenter;

import android.widget.PopupWindow;

/**
 * The pop-up that picks a birthday. The member screen only holds a reference to it; it picks
 * dates with its own PickerView.
 */
public class SelectBirthday extends PopupWindow {
}
