/*
 * Pairs an order number string with an integer state; state defaults to 0 when never set, so 0
 * cannot be told apart from an absent value.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

public class ChunYuOrderState
{
    private String ordersNum;

    private int state;

    public String getOrdersNum()
    {
        return ordersNum;
    }

    public void setOrdersNum(String ordersNum)
    {
        this.ordersNum = ordersNum;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

}
