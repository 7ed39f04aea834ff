/*
 * Butter Knife binding for TitleFragment. The constructor looks up each annotated view in the
 * source layout, assigns it to the fragment's field, and routes top_back clicks through a
 * debouncing listener to clickBack. unbind clears those fields and the click listener. It works
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;

public class TitleFragment_ViewBinding<T extends TitleFragment> implements Unbinder {

    /**
     * The required-view lookups throw if an id is missing or has the wrong type; the string
     * argument names the field or method in that error message.
     */
    public TitleFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.top_back, "field 'top_back' and method 'clickBack'");
        target.top_back = Utils.castView(view, R.id.top_back, "field 'top_back'", ImageView.class);
        // Kept so that unbind can detach the click listener after target.top_back has already been
        // set to null.
        topBackView = view;
        // Debounced so that taps in quick succession reach clickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        target.top_second_title = Utils.findRequiredViewAsType(source, R.id.top_second_title, "field 'top_second_title'", TextView.class);
        target.title_second_layout = Utils.findRequiredView(source, R.id.title_second_layout, "field 'title_second_layout'");
        target.title_view_animator_left = Utils.findRequiredViewAsType(source, R.id.title_view_animator_left, "field 'title_view_animator_left'", ViewAnimator.class);
        target.title_view_animator_middle = Utils.findRequiredViewAsType(source, R.id.title_view_animator_middle, "field 'title_view_animator_middle'", ViewAnimator.class);
        target.title_view_animator_right = Utils.findRequiredViewAsType(source, R.id.title_view_animator_right, "field 'title_view_animator_right'", ViewAnimator.class);
        target.save_new_address = Utils.findRequiredViewAsType(source, R.id.save_new_address, "field 'save_new_address'", TextView.class);
        target.pe_location_city = Utils.findRequiredViewAsType(source, R.id.pe_location_city, "field 'pe_location_city'", TextView.class);
        target.location_city = Utils.findRequiredView(source, R.id.location_city, "field 'location_city'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.top_back = null;
        target.top_title = null;
        target.top_second_title = null;
        target.title_second_layout = null;
        target.title_view_animator_left = null;
        target.title_view_animator_middle = null;
        target.title_view_animator_right = null;
        target.save_new_address = null;
        target.pe_location_city = null;
        target.location_city = null;
        // The anonymous listener captured target, so clearing it drops that reference along with
        // the view.
        topBackView.setOnClickListener(null);
        topBackView = null;
        this.target = null;
    }

    /**
     * Null after unbind; unbind uses this null value to detect a repeated call.
     */
    protected T target;

    private View topBackView;
}
