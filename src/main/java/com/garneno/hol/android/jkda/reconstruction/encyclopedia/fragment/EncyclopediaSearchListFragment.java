package com.garneno.hol.android.jkda.reconstruction.encyclopedia.fragment;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.activity.JZTBaseActivity;

public class EncyclopediaSearchListFragment extends JZTBaseActivity {
    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_encyclopedia_search_list_layout;
    }
}
