/*
 * Sets up an encyclopedia screen on the JZTActivityWithLogin base, whose layout holds a
 * search-list fragment and a search-info fragment that init finds by id and keeps in fields.
 */
package com.garneno.hol.android.jkda.reconstruction.encyclopedia.activity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.reconstruction.encyclopedia.fragment.EncyclopediaSearchInfoFragment;
import com.garneno.hol.android.jkda.reconstruction.encyclopedia.fragment.EncyclopediaSearchListFragment;

public class EncyclopediaActivity extends JZTActivityWithLogin {
    private EncyclopediaSearchListFragment encyclopedia_search_list;
    private EncyclopediaSearchInfoFragment encyclopedia_search_info;

    @Override
    protected void init() {
        // A fragment of another type at these ids would fail the cast, while a missing one just
        // leaves the field null.
        encyclopedia_search_list = (EncyclopediaSearchListFragment) findFragmentById(R.id.encyclopedia_search_list);
        encyclopedia_search_info = (EncyclopediaSearchInfoFragment) findFragmentById(R.id.encyclopedia_search_info);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_encyclopedia_layout;
    }
}
