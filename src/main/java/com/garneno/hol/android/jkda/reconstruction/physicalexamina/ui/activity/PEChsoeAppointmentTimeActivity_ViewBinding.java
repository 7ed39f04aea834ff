/*
 * Binds the activity's view fields to views in its layout and clears them again. The constructor
 * looks up each of the thirteen fields by resource id with Butterknife's
 * Utils.findRequiredViewAsType, which throws when a required view is absent or has another type.
 * It also keeps the target so that unbind can release the same fields later.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.view.MNCalendarView;

public class PEChsoeAppointmentTimeActivity_ViewBinding<T extends PEChsoeAppointmentTimeActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null after unbind, and that is how a second
     * unbind call is detected.
     */
    protected T target;

    public PEChsoeAppointmentTimeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Strings such as "field 'topBar'" only name the field in the exception message when a
        // lookup fails.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.common_search_topbar, "field 'topBar'", TopBar.class);
        target.id_calendar1 = Utils.findRequiredViewAsType(source, R.id.id_calendar1, "field 'id_calendar1'",
                MNCalendarView.class);
        target.id_calendar2 = Utils.findRequiredViewAsType(source, R.id.id_calendar2, "field 'id_calendar2'",
                MNCalendarView.class);
        target.id_calendar3 = Utils.findRequiredViewAsType(source, R.id.id_calendar3, "field 'id_calendar3'",
                MNCalendarView.class);
        target.id_calendar4 = Utils.findRequiredViewAsType(source, R.id.id_calendar4, "field 'id_calendar4'",
                MNCalendarView.class);
        target.id_calendar5 = Utils.findRequiredViewAsType(source, R.id.id_calendar5, "field 'id_calendar5'",
                MNCalendarView.class);
        target.tv_year1 = Utils.findRequiredViewAsType(source, R.id.tv_year1, "field 'tv_year1'", TextView.class);
        target.tv_year2 = Utils.findRequiredViewAsType(source, R.id.tv_year2, "field 'tv_year2'", TextView.class);
        target.tv_year3 = Utils.findRequiredViewAsType(source, R.id.tv_year3, "field 'tv_year3'", TextView.class);
        target.tv_year4 = Utils.findRequiredViewAsType(source, R.id.tv_year4, "field 'tv_year4'", TextView.class);
        target.tv_year5 = Utils.findRequiredViewAsType(source, R.id.tv_year5, "field 'tv_year5'", TextView.class);
        target.ll_year4 = Utils.findRequiredViewAsType(source, R.id.ll_year4, "field 'll_year4'", LinearLayout.class);
        target.ll_year5 = Utils.findRequiredViewAsType(source, R.id.ll_year5, "field 'll_year5'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topBar = null;
        target.id_calendar1 = null;
        target.id_calendar2 = null;
        target.id_calendar3 = null;
        target.id_calendar4 = null;
        target.id_calendar5 = null;
        target.tv_year1 = null;
        target.tv_year2 = null;
        target.tv_year3 = null;
        target.tv_year4 = null;
        target.tv_year5 = null;
        target.ll_year4 = null;
        target.ll_year5 = null;

        // Cleared last so that the guard at the top rejects any later call.
        this.target = null;
    }
}
