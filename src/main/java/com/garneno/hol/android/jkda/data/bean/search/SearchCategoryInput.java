/*
 * Holds one category search request and implements Parcelable, so a fragment can keep it in its
 * arguments and get it back after being recreated. The parcel constructor and writeToParcel handle
 * key, category, page and healthAccount in one fixed order.
 */
package com.garneno.hol.android.jkda.data.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of the one-category wiki search (posted as JSON): the key, the category code (12 disease,
 * 13 medicine, 11 doctor, 10 hospital, 15 news) and the page. Kept in the list fragment's arguments.
 */
public class SearchCategoryInput implements Parcelable {

    private String key;
    private int category;
    private int page;
    private String healthAccount;

    public SearchCategoryInput() {
    }

    /**
     * Reads follow the write order: string, int, int, string. Swapping the category and page reads
     * would not fail; it would silently exchange the two values, since both are ints.
     */
    protected SearchCategoryInput(Parcel in) {
        key = in.readString();
        category = in.readInt();
        page = in.readInt();
        healthAccount = in.readString();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * page has a setter but no getter, so other code can set it but cannot read it back.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(category);
        dest.writeInt(page);
        dest.writeString(healthAccount);
    }

    public static final Creator<SearchCategoryInput> CREATOR = new Creator<SearchCategoryInput>() {
        @Override
        public SearchCategoryInput createFromParcel(Parcel source) {
            return new SearchCategoryInput(source);
        }

        @Override
        public SearchCategoryInput[] newArray(int size) {
            return new SearchCategoryInput[size];
        }
    };
}
