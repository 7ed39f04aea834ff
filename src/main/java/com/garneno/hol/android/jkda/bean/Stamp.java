/*
 * Groups year, month and hos strings with an unread value and a list of strings.
 */
package com.garneno.hol.android.jkda.bean;

import java.util.ArrayList;

public class Stamp {
    public String year;
    public String month;
    public String hos;
    public String unread;//未读项
    /**
     * The constructor does not set this, so it stays null until it is assigned directly.
     */
    public ArrayList<String> ziList;//子条连接目数组
    public Stamp(String year,String month,String hos){
            this.year=year;
            this.month=month;
            this.hos=hos;
    }
}
