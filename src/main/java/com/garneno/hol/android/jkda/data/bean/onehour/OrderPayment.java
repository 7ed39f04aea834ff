package com.garneno.hol.android.jkda.data.bean.onehour;

/**
 * MDSResult wrapper whose payload type T is chosen by the caller and accessed through getT and
 * setT.
 */
public class OrderPayment<T> extends MDSResult{

    private T data;

    public T getT() {
        return data;
    }

    public void setT(T data) {
        this.data = data;
    }
}
