package com.garneno.hol.android.jkda.search.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextWithDelete extends EditText {
    public EditTextWithDelete(Context context, AttributeSet attrs) { super(context, attrs); }
}
