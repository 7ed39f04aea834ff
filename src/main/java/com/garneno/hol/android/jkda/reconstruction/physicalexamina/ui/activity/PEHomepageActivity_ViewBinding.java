/*
 * Connects PEHomepageActivity's views. The constructor looks up the two header icons and two
 * header labels in source and stores them in the target's fields. It then gives the two section
 * views debounced click listeners that call clickSection1 and clickSection2. unbind reverses all
 * of this: it clears the four fields, removes both listeners and drops the target.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class PEHomepageActivity_ViewBinding<T extends PEHomepageActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable section views are kept only so that unbind can detach their listeners.
     */
    private View view2131692672;
    private View view2131692675;

    public PEHomepageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or has the wrong type, and the string names the
        // field or method for that error.
        target.section_area_img = Utils.findRequiredViewAsType(source, R.id.section_area_img, "field 'section_area_img'", ImageView.class);
        target.section_exam_img = Utils.findRequiredViewAsType(source, R.id.section_exam_img, "field 'section_exam_img'", ImageView.class);
        target.section_area_txt = Utils.findRequiredViewAsType(source, R.id.section_area_txt, "field 'section_area_txt'", TextView.class);
        target.section_exam_txt = Utils.findRequiredViewAsType(source, R.id.section_exam_txt, "field 'section_exam_txt'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.pe_homepage_section_1, "method 'clickSection1'");
        view2131692672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSection1();
            }
        });
        view = Utils.findRequiredView(source, R.id.pe_homepage_section_2, "method 'clickSection2'");
        view2131692675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSection2();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws here instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.section_area_img = null;
        target.section_exam_img = null;
        target.section_area_txt = null;
        target.section_exam_txt = null;

        view2131692672.setOnClickListener(null);
        view2131692672 = null;
        view2131692675.setOnClickListener(null);
        view2131692675 = null;

        this.target = null;
    }
}
