/*
 * An empty click hook with no behaviour of its own; any action has to come from overriding it.
 */
package com.garneno.hol.android.jkda.inquiry;

/**
 * listview每一项点击的基类
 */
public class ListOnItemClickLsterer {

	public void click() {

	}
}
