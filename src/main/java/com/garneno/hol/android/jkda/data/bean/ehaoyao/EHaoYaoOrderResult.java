package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;

/**
 * An answer of the mall route: the mall server's reply sits in response.
 */
public class EHaoYaoOrderResult<T> implements Serializable {
    private T response;

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
