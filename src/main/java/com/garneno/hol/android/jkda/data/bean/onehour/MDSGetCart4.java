/*
 * Adds a list of MDSGetCart4DataObject entries to MDSResult; getData returns the stored list, not
 * a copy.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.util.List;

public class MDSGetCart4 extends MDSResult{
	private List<MDSGetCart4DataObject> data;

	public List<MDSGetCart4DataObject> getData() {
		return data;
	}

	public void setData(List<MDSGetCart4DataObject> data) {
		this.data = data;
	}
}
