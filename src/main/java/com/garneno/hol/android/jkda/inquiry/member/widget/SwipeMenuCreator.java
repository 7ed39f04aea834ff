/*
 * Declares one callback method that receives a SwipeMenu instance to work on.
 */
package com.garneno.hol.android.jkda.inquiry.member.widget;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
