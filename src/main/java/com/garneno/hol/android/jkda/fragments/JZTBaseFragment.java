package com.garneno.hol.android.jkda.fragments;

/**
 * The same base as common.fragment.JZTBaseFragment (layout from getContentViewResId(), views bound
 * with ButterKnife, initWithView after creation), under the name some screens import.
 */
public abstract class JZTBaseFragment extends com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment {
}
