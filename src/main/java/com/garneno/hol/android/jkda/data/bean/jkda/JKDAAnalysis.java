/*
 * Holds one analysis entry and implements Parcelable so it can be written to and read back from a
 * Parcel; JKDAAnalysisResult holds a list of them.
 */
package com.garneno.hol.android.jkda.data.bean.jkda;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 指标分析的一条：type 1 单项分析、2 测试结果、3 改善方法
 */
public class JKDAAnalysis implements Parcelable {
    private int type;
    private String title;
    private String text;

    public JKDAAnalysis() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (int, then two strings);
     * changing the order, or adding a field in only one of the two methods, would shift every
     * later read.
     */
    protected JKDAAnalysis(Parcel in) {
        type = in.readInt();
        title = in.readString();
        text = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(text);
    }

    /**
     * Parcelable requires this public static CREATOR field; it rebuilds an entry through the
     * protected Parcel constructor and sizes arrays for typed unparceling.
     */
    public static final Creator<JKDAAnalysis> CREATOR = new Creator<JKDAAnalysis>() {
        @Override
        public JKDAAnalysis createFromParcel(Parcel in) {
            return new JKDAAnalysis(in);
        }

        @Override
        public JKDAAnalysis[] newArray(int size) {
            return new JKDAAnalysis[size];
        }
    };
}
