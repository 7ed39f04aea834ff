/*
 * Supplies only a layout resource to the JZTBaseFragment base, so the search-info view comes
 * entirely from that layout.
 */
package com.garneno.hol.android.jkda.reconstruction.encyclopedia.fragment;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;

public class EncyclopediaSearchInfoFragment extends JZTBaseFragment {
    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_encyclopedia_search_info_layout;
    }
}
