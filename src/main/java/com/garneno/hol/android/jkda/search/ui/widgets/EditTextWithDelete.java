/*
 * Keeps a clear icon in the right compound-drawable slot only while the field has focus and holds
 * text. Text changes and focus changes both call updateDeleteIcon to recompute this. A touch
 * released over the icon's strip at the right edge empties the field. That in turn hides the icon
 * through the text watcher.
 */
package com.garneno.hol.android.jkda.search.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear button at its right end, shown while the field has focus and text;
 * tapping it empties the field.
 */
public class EditTextWithDelete extends EditText {

    private final Drawable deleteIcon;

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // 20 dp in pixels, truncated; e.g. density 1.5 gives 30. setCompoundDrawables draws a
        // drawable with its own bounds, so the bounds must be set here.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        deleteIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the first state: a new field has no focus, so the icon starts hidden.
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // are.
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the icon's width measured in from the right padding edge, and it counts
        // only while the icon shows. The release is consumed so the base class does not also
        // handle it.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
