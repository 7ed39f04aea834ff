/*
 * Two payment constants, each keeping a private string given at construction.
 */
package com.garneno.hol.android.jkda.activity.orders.payment;

public enum  PayType
{
    WeChat(""),

    AliPay("");

    private String url="";

    private PayType(String s){
        this.url=s;
    }


}
