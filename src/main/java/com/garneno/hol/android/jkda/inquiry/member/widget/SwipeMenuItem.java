package com.garneno.hol.android.jkda.inquiry.member.widget;

import android.content.Context;

public class SwipeMenuItem {
    public SwipeMenuItem(Context context) {}
}
