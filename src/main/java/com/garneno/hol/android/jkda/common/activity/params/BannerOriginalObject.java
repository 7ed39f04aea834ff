/*
 * Plain holder of three public string fields, all null by default.
 */
package com.garneno.hol.android.jkda.common.activity.params;

public class BannerOriginalObject {

    public String aClassName;
    public String aCustomModelClass;
    public String aParameters;
}
