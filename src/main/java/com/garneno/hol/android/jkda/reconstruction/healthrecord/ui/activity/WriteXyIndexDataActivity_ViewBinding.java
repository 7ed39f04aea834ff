/*
 * Connects a WriteXyIndexDataActivity to its inflated layout. The constructor looks up every bound
 * view by id, assigns it to the activity's fields, and attaches touch and click listeners that
 * forward to the activity's handler methods. Views that carry a listener are also kept in this
 * object's own fields, so unbind can detach them later. unbind is meant to follow the constructor
 * once: it clears the activity's view fields and every listener, and a second call throws.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.JZTRulerView;

public class WriteXyIndexDataActivity_ViewBinding<T extends WriteXyIndexDataActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Holds the views that received a listener, kept only so unbind can remove it. Three of them
     * are the touch-bound rulers, and the rest are the cancel, save and time-row clicks.
     */
    private View view2131693269;
    private View view2131693276;
    private View view2131693279;
    private View view2131689716;
    private View view2131690581;
    private View view2131693266;

    public WriteXyIndexDataActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or has another type, so the layout and the fields must match.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
        target.tv_type_num1 = Utils.findRequiredViewAsType(source, R.id.tv_type_num1, "field 'tv_type_num1'", TextView.class);
        // This variable is reused for each lookup that also needs a listener, and each view is
        // copied to its own field before the variable is reassigned.
        View view;
        view = Utils.findRequiredView(source, R.id.ruler_view_v1, "field 'ruler_view_v1' and method 'toucheRuler_view_v1'");
        target.ruler_view_v1 = Utils.castView(view, R.id.ruler_view_v1, "field 'ruler_view_v1'", JZTRulerView.class);
        view2131693269 = view;
        // Returns the handler's result, which is false, so the ruler's own touch handling still
        // runs after the highlight.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.toucheRuler_view_v1();
            }
        });
        target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
        target.tv_type_num2 = Utils.findRequiredViewAsType(source, R.id.tv_type_num2, "field 'tv_type_num2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ruler_view_v2, "field 'ruler_view_v2' and method 'toucheRuler_view_v2'");
        target.ruler_view_v2 = Utils.castView(view, R.id.ruler_view_v2, "field 'ruler_view_v2'", JZTRulerView.class);
        view2131693276 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.toucheRuler_view_v2();
            }
        });
        target.tv_type3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'tv_type3'", TextView.class);
        target.tv_type_num3 = Utils.findRequiredViewAsType(source, R.id.tv_type_num3, "field 'tv_type_num3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ruler_view_v3, "field 'ruler_view_v3' and method 'toucheRuler_view_v3'");
        target.ruler_view_v3 = Utils.castView(view, R.id.ruler_view_v3, "field 'ruler_view_v3'", JZTRulerView.class);
        view2131693279 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.toucheRuler_view_v3();
            }
        });
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        view2131689716 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. This
        // matters most for save, where each call can start an upload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'clickSave'");
        view2131690581 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_choose_time, "method 'clickChooseTime'");
        view2131693266 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseTime();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end of this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields drops the activity's references to the views of this layout.
        target.tv_date = null;
        target.tv_type1 = null;
        target.tv_type_num1 = null;
        target.ruler_view_v1 = null;
        target.tv_type2 = null;
        target.tv_type_num2 = null;
        target.ruler_view_v2 = null;
        target.tv_type3 = null;
        target.tv_type_num3 = null;
        target.ruler_view_v3 = null;
        target.iv_back = null;

        // Listeners are removed before the fields are nulled, because these fields are this
        // object's only handle on those views.
        view2131693269.setOnTouchListener(null);
        view2131693269 = null;
        view2131693276.setOnTouchListener(null);
        view2131693276 = null;
        view2131693279.setOnTouchListener(null);
        view2131693279 = null;
        view2131689716.setOnClickListener(null);
        view2131689716 = null;
        view2131690581.setOnClickListener(null);
        view2131690581 = null;
        view2131693266.setOnClickListener(null);
        view2131693266 = null;

        this.target = null;
    }
}
