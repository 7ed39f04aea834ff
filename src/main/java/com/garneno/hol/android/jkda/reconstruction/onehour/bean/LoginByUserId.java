/*
 * Extends MDSResult with one data field holding an MDSSession object, through plain accessors.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.bean;

public class LoginByUserId extends MDSResult{

    private MDSSession data;

    public MDSSession getData() {
        return data;
    }

    public void setData(MDSSession data) {
        this.data = data;
    }
}
