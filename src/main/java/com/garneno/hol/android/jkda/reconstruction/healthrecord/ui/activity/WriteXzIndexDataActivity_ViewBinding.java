/*
 * Wires the views of a WriteXzIndexDataActivity layout to the activity's fields and sends touch
 * and click events to its methods, then undoes all of it in unbind. The constructor finds each
 * view in source by id and stores it on target. For the four rulers and the three clickable rows
 * it also keeps its own reference so it can detach the listener later. Construction must come
 * before unbind, and unbind can succeed only once, because it clears target at the end.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.JZTRulerView;

public class WriteXzIndexDataActivity_ViewBinding<T extends WriteXzIndexDataActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; a null value means the bindings have already been cleared.
     */
    protected T target;
    /**
     * These view references let unbind detach listeners after the target fields are nulled. The
     * cancel, save and choose-time views have no field on target, so these are their only
     * references here.
     */
    private View rulerViewV1View;
    private View rulerViewV2View;
    private View rulerViewV3View;
    private View rulerViewV4View;
    private View cancelView;
    private View saveView;
    private View chooseTimeView;

    public WriteXzIndexDataActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error message.
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
        target.tv_type_num1 = Utils.findRequiredViewAsType(source, R.id.tv_type_num1, "field 'tv_type_num1'", TextView.class);
        // The view is looked up once as a plain View and then cast, so one instance fills the
        // field and also gets the touch listener. The description names both uses for any error
        // message.
        View view = Utils.findRequiredView(source, R.id.ruler_view_v1, "field 'ruler_view_v1' and method 'toucheRuler_view_v1'");
        target.ruler_view_v1 = Utils.castView(view, R.id.ruler_view_v1, "field 'ruler_view_v1'", JZTRulerView.class);
        rulerViewV1View = view;
        // onTouch returns whatever toucheRuler_view_v1 returns, so the activity decides whether
        // the event is consumed; returning true stops the view's own onTouchEvent from seeing it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.toucheRuler_view_v1();
            }
        });
        target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
        target.tv_type_num2 = Utils.findRequiredViewAsType(source, R.id.tv_type_num2, "field 'tv_type_num2'", TextView.class);
        // The view variable is reused for each lookup. The listeners capture the final target
        // parameter, not view, so reassigning view does not change earlier listeners.
        view = Utils.findRequiredView(source, R.id.ruler_view_v2, "field 'ruler_view_v2' and method 'toucheRuler_view_v2'");
        target.ruler_view_v2 = Utils.castView(view, R.id.ruler_view_v2, "field 'ruler_view_v2'", JZTRulerView.class);
        rulerViewV2View = view;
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
        rulerViewV3View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.toucheRuler_view_v3();
            }
        });
        target.tv_type4 = Utils.findRequiredViewAsType(source, R.id.tv_type4, "field 'tv_type4'", TextView.class);
        target.tv_type_num4 = Utils.findRequiredViewAsType(source, R.id.tv_type_num4, "field 'tv_type_num4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ruler_view_v4, "field 'ruler_view_v4' and method 'toucheRuler_view_v4'");
        target.ruler_view_v4 = Utils.castView(view, R.id.ruler_view_v4, "field 'ruler_view_v4'", JZTRulerView.class);
        rulerViewV4View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.toucheRuler_view_v4();
            }
        });
        // Cancel has no field on target; it is looked up only to bind the clickCancel handler.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        cancelView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not call
        // clickCancel twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'clickSave'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_choose_time, "method 'clickChooseTime'");
        chooseTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseTime();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and checking it first makes a second unbind throw
        // IllegalStateException instead of dereferencing null views.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from keeping its views after unbind.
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
        target.tv_type4 = null;
        target.tv_type_num4 = null;
        target.ruler_view_v4 = null;

        // Listeners are removed before the references are dropped. The anonymous listeners hold
        // target, so leaving them attached would keep the activity reachable from the views.
        rulerViewV1View.setOnTouchListener(null);
        rulerViewV1View = null;
        rulerViewV2View.setOnTouchListener(null);
        rulerViewV2View = null;
        rulerViewV3View.setOnTouchListener(null);
        rulerViewV3View = null;
        rulerViewV4View.setOnTouchListener(null);
        rulerViewV4View = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        chooseTimeView.setOnClickListener(null);
        chooseTimeView = null;

        // Cleared last so the null check at the top catches any later call.
        this.target = null;
    }
}
