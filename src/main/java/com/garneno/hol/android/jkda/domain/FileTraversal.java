/*
 * Carries one folder name and its list of image paths as a Parcelable; the parcel constructor
 * reads the two fields back in the same order writeToParcel writes them.
 */
package com.garneno.hol.android.jkda.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个本地图片文件夹：文件夹名和其中图片的路径
 */
public class FileTraversal implements Parcelable {

	public String filename;
	/**
	 * Starts as an empty list because readStringList fills an existing list in place, so it must
	 * not be null when the parcel constructor runs.
	 */
	public List<String> filecontent = new ArrayList<String>();

	public FileTraversal() {
	}

	protected FileTraversal(Parcel in) {
		filename = in.readString();
		in.readStringList(filecontent);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filename);
		dest.writeStringList(filecontent);
	}

	public static final Creator<FileTraversal> CREATOR = new Creator<FileTraversal>() {
		@Override
		public FileTraversal createFromParcel(Parcel in) {
			return new FileTraversal(in);
		}

		@Override
		public FileTraversal[] newArray(int size) {
			return new FileTraversal[size];
		}
	};
}
