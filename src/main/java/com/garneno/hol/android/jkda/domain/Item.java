/*
 * One list row that is either a plain item or a section title, chosen by type. It can also carry
 * anchor text with a URL.
 */
package com.garneno.hol.android.jkda.domain;

public class Item {
	public static final int ITEM = 0;//普通列表项类型
	public static final int SECTION = 1;//分组标题类型

	public final int type;
	public final String text;
	public boolean isAnchorText;
	public String anchorUrl;
	
	public Item(int type, String text, boolean isAnchorText, String anchorUrl) {
		this.type = type;
		this.text = text;
		this.isAnchorText = isAnchorText;
		this.anchorUrl = anchorUrl;
	}
	
	

	@Override
	public String toString() {
		return text;
	}

	/**
	 * These positions are not set by the constructor and stay 0 until assigned.
	 */
	public int sectionPosition;
	public int listPosition;
}
