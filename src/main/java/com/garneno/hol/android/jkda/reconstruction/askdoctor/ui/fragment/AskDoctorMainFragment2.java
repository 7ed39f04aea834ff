/*
 * Hosts two child screens in the R.id.fragment_main container and switches between them through
 * the child fragment manager. initWithView finds any children already registered under their
 * class-name tags, wires the title_layout click, and opens AskDoctorMainFragment3 with the title
 * visible. A title click swaps in a newly built AskDoctorMainFragment and hides the title, and
 * askDoctorMainFragment3() switches back. Both switch methods run hidefragment first, so each
 * commit leaves one child visible.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;

public class AskDoctorMainFragment2 extends JZTBaseFragment implements View.OnClickListener {

    /**
     * Current AskDoctorMainFragment child: replaced by a new instance on each title click, and
     * removed rather than hidden when switching away.
     */
    private AskDoctorMainFragment askDoctorMainFragment;
    private RelativeLayout title_layout;

    private FragmentManager fm;
    private AskDoctorMainFragment3 askDoctorMainFragment3;


    @Override
    protected int getContentViewResId() {
        return R.layout.wys_main2;
    }

    @Override
    protected void initWithView(View view) {
        super.initWithView(view);

        // Looking children up by their class-name tags picks up instances the child manager still
        // holds, so the add-or-show logic below reuses them instead of adding duplicates.
        fm = getChildFragmentManager();
        askDoctorMainFragment3 = (AskDoctorMainFragment3) fm.findFragmentByTag(AskDoctorMainFragment3.class.getName());
        askDoctorMainFragment = (AskDoctorMainFragment) fm.findFragmentByTag(AskDoctorMainFragment.class.getName());

        title_layout = view.findViewById(R.id.title_layout);
        title_layout.setOnClickListener(this);

        askDoctorMainFragment3();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout:
                askDoctorMainFragment();
                title_layout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Prepares a transaction for a switch: the AskDoctorMainFragment child is removed entirely,
     * while AskDoctorMainFragment3 is only hidden, so its state survives.
     */
    private void hidefragment(FragmentTransaction transaction) {
        if (askDoctorMainFragment != null) {
            transaction.remove(askDoctorMainFragment);
        }
        if (askDoctorMainFragment3 != null) {
            transaction.hide(askDoctorMainFragment3);
        }
    }

    /**
     * Needs fm and title_layout, which initWithView sets. The first call adds the child under its
     * class-name tag and later calls show it again. Because hidefragment hides it earlier in the
     * same transaction, a call while it is already visible runs hide then show and leaves it
     * visible.
     */
    public void askDoctorMainFragment3() {
        title_layout.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fm.beginTransaction();
        hidefragment(transaction);
        if (askDoctorMainFragment3 == null) {
            askDoctorMainFragment3 = new AskDoctorMainFragment3();
            transaction.add(R.id.fragment_main, askDoctorMainFragment3, AskDoctorMainFragment3.class.getName());
        } else {
            transaction.show(askDoctorMainFragment3);
        }
        transaction.commit();
    }


    /**
     * Always builds a new instance rather than reusing one. hidefragment removes the old instance
     * in the same transaction, so at most one tagged AskDoctorMainFragment is attached at a time.
     */
    private void askDoctorMainFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        hidefragment(transaction);
        askDoctorMainFragment = new AskDoctorMainFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(AskDoctorMainFragment2.class.getName(), 1);
        arguments.putBoolean(AskDoctorMainFragment2.class.getName() + "1", true);
        askDoctorMainFragment.setArguments(arguments);
        transaction.add(R.id.fragment_main, askDoctorMainFragment, AskDoctorMainFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
