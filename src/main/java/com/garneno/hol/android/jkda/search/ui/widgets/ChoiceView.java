/*
 * Builds one single-choice row in code: a stretching text view followed by a radio button, padded
 * 15dp on each side. Checkable calls pass straight to the radio button, so the list's checked
 * position shows as its mark.
 */
package com.garneno.hol.android.jkda.search.ui.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * One row of a single-choice list (hospital level, doctor title): a text with a radio mark. It is
 * Checkable, so the ListView's checked item shows as marked.
 */
public class ChoiceView extends LinearLayout implements Checkable {

    private final TextView textView;
    private final RadioButton radioButton;

    public ChoiceView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 15dp to pixels for the current screen; at density 2.0 that is 30 px on each
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A width of 0 with weight 1 lets the text take all the space the radio button leaves,
        // which keeps the mark at the right edge.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        radioButton = new RadioButton(context);
        // Without this, the button would take the touch itself, so a tap would toggle only the
        // button and not select the list row.
        radioButton.setClickable(false);
        radioButton.setFocusable(false);
        addView(radioButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * The radio button holds the only checked state.
     */
    @Override
    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return radioButton.isChecked();
    }

    @Override
    public void toggle() {
        radioButton.toggle();
    }
}
