/*
 * Connects the activity's annotated fields and click handlers to the views of a given view tree,
 * and undoes that on unbind. The constructor finds each required view by id, casts it to the
 * field's type and stores it on the target. The family badge and the message area get debouncing
 * listeners that call clickFamilyLayout and clickMSG. unbind clears those fields and listeners and
 * works only once.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

/**
 * HealthRecordTabsActivity ViewBinding页面。
 */
public class HealthRecordTabsActivity_ViewBinding<T extends HealthRecordTabsActivity> implements Unbinder {

    /**
     * The bound activity; null after unbind, which is how a second unbind is detected.
     */
    protected T target;
    /**
     * Kept so unbind can remove the click listeners it set.
     */
    private View familyLayoutView;
    private View messageLayoutView;

    public HealthRecordTabsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the description string names
        // the field in that message.
        target.health_record_tabs = Utils.findRequiredViewAsType(source, R.id.health_record_tabs, "field 'health_record_tabs'", TabLayout.class);
        target.health_record_viewpager = Utils.findRequiredViewAsType(source, R.id.health_record_viewpager, "field 'health_record_viewpager'", ViewPager.class);
        // Found once and used both as a field and as a click source, so its description names
        // both.
        View ll_family_photo_layoutView = Utils.findRequiredView(source, R.id.ll_family_photo_layout, "field 'll_family_photo_layout' and method 'clickFamilyLayout'");
        target.ll_family_photo_layout = Utils.castView(ll_family_photo_layoutView, R.id.ll_family_photo_layout, "field 'll_family_photo_layout'", LinearLayout.class);
        familyLayoutView = ll_family_photo_layoutView;
        // Debouncing drops clicks that arrive right after one it has passed on. The activity's
        // later touch listener returns false, so clicks still reach this one.
        familyLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFamilyLayout();
            }
        });

        target.iv_family_ico = Utils.findRequiredViewAsType(source, R.id.iv_family_ico, "field 'iv_family_ico'", ImageView.class);
        target.rl_family_photo_layout = Utils.findRequiredViewAsType(source, R.id.rl_family_photo_layout, "field 'rl_family_photo_layout'", RelativeLayout.class);
        target.iv_title_message_count = Utils.findRequiredView(source, R.id.iv_title_message_count, "field 'iv_title_message_count'");
        target.iv_family_doctor_photo = Utils.findRequiredViewAsType(source, R.id.iv_family_doctor_photo, "field 'iv_family_doctor_photo'", ImageView.class);
        target.tv_family_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_family_doctor_name, "field 'tv_family_doctor_name'", TextView.class);
        // This view has a click handler but no field.
        View message_layoutView = Utils.findRequiredView(source, R.id.message_layout, "method 'clickMSG'");
        messageLayoutView = message_layoutView;
        messageLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMSG();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.health_record_tabs = null;
        target.health_record_viewpager = null;
        target.ll_family_photo_layout = null;
        target.iv_family_ico = null;
        target.rl_family_photo_layout = null;
        target.iv_title_message_count = null;
        target.iv_family_doctor_photo = null;
        target.tv_family_doctor_name = null;

        // Detaching the listeners stops the views from holding a reference to the target.
        familyLayoutView.setOnClickListener(null);
        familyLayoutView = null;
        messageLayoutView.setOnClickListener(null);
        messageLayoutView = null;

        this.target = null;
    }
}
