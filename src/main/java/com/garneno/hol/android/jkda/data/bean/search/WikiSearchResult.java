/*
 * Holds a search reply and implements Parcelable, so the whole result, items included, can travel
 * in a Bundle.
 */
package com.garneno.hol.android.jkda.data.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a wiki search: the items of one category (all items share that category).
 */
public class WikiSearchResult implements Parcelable {

    private boolean success;
    private List<WikiSearchItem> data;

    public WikiSearchResult() {
    }

    protected WikiSearchResult(Parcel in) {
        // success travels as one byte, 1 for true and 0 for false, and is read back as true when
        // the byte is not 0.
        success = in.readByte() != 0;
        data = in.createTypedArrayList(WikiSearchItem.CREATOR);
    }

    public boolean isSuccess() {
        return success;
    }

    public List<WikiSearchItem> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        // A null list is written as an empty one, so a result whose data was null comes back from
        // a parcel round trip with an empty list.
        dest.writeTypedList(data == null ? new ArrayList<WikiSearchItem>() : data);
    }

    public static final Creator<WikiSearchResult> CREATOR = new Creator<WikiSearchResult>() {
        @Override
        public WikiSearchResult createFromParcel(Parcel source) {
            return new WikiSearchResult(source);
        }

        @Override
        public WikiSearchResult[] newArray(int size) {
            return new WikiSearchResult[size];
        }
    };
}
