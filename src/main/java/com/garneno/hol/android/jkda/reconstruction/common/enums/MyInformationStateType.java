/*
 * Lists the states of a consultation order, each with a fixed integer code from 0 (cancelled) to 4
 * (completed) that getValue returns.
 */
package com.garneno.hol.android.jkda.reconstruction.common.enums;

/**
 * 我的资讯类型状态
 */
public enum MyInformationStateType {

    JZTZiXunStateCancel(0), // 已取消
    JZTZiXunStateWaitPay(1), // 待支付
    JZTZiXunStateWaitAppraise(2), // 待评价
    JZTZiXunStateProcessing(3), // 进行中
    JZTZiXunStateArchive(4); // 已完成


    private final int val;

    MyInformationStateType(int val) { this.val = val; }

    public int getValue(){ return val;}

}
