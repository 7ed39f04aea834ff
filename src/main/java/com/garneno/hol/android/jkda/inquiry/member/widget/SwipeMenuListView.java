package com.garneno.hol.android.jkda.inquiry.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    public SwipeMenuListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
