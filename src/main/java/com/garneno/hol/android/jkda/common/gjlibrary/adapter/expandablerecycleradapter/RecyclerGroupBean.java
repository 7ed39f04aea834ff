/*
 * Marker type: data objects of this class get the group view type.
 */
package com.garneno.hol.android.jkda.common.gjlibrary.adapter.expandablerecycleradapter;

public class RecyclerGroupBean{
}
