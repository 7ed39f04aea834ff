/*
 * Gives Butter Knife a binder that resolves which view to bind against and builds the matching
 * AskDoctorMainFragment3_ViewBinding for the fragment.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AskDoctorMainFragment3_ViewBinder implements ViewBinder<AskDoctorMainFragment3>
{
    @Override
    public Unbinder bind(Finder finder, AskDoctorMainFragment3 target, Object source)
    {
        // A View source is used as is; any other source falls back to the fragment's own root
        // view.
        View view = source instanceof View ? (View) source : target.getView();
        return new AskDoctorMainFragment3_ViewBinding(target, view);
    }
}
