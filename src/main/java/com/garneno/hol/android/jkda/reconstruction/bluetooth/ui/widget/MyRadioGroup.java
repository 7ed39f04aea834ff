/*
 * Keeps at most one RadioButton checked among all RadioButtons under this layout, at any depth of
 * nesting. Buttons are found by walking the tree after inflation and for each direct child that is
 * added; each button gets the shared child listener, plus an id if it has none. When a button
 * becomes checked, the listener unchecks the previous button (looked up by mCheckedId), then
 * records the new id and notifies the outside listener.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 描述：可以嵌套布局的单选组：其下任意层级的 RadioButton 互斥，选中时回调 OnCheckedChangeListener
 */
public class MyRadioGroup extends LinearLayout {
    /**
     * Id of the checked button, or NO_ID while none has been checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * Set while the previous button is being unchecked, so the listener ignores the callback that
     * unchecking fires.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking events are ignored; only the newly checked button drives the change.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            mProtectFromCheckedChange = true;
            // The id comparison keeps the button that was just checked from being unchecked.
            if (mCheckedId != View.NO_ID && mCheckedId != buttonView.getId()) {
                // findViewById searches the whole subtree, so a button nested at any depth is
                // found.
                View old = findViewById(mCheckedId);
                if (old instanceof RadioButton) {
                    ((RadioButton) old).setChecked(false);
                }
            }
            mProtectFromCheckedChange = false;
            // The guard flag is cleared first, so later checks are handled normally.
            setCheckedId(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation also calls onViewAdded for each direct child; binding a button twice only sets
        // the same listener and id again.
        bindRadioButtons(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only direct children arrive here; bindRadioButtons recurses so that buttons inside an
        // added group are bound too.
        bindRadioButtons(child);
    }

    private void bindRadioButtons(View view) {
        if (view instanceof RadioButton) {
            if (view.getId() == View.NO_ID) {
                // A generated id lets the button be found again by findViewById and reported to
                // the listener.
                view.setId(View.generateViewId());
            }
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) {
                // If several buttons start checked, the last one walked becomes mCheckedId.
                mCheckedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        // The outside listener is optional; the id is recorded either way.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
