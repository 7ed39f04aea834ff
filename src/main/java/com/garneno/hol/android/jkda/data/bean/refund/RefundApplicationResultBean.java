package com.garneno.hol.android.jkda.data.bean.refund;

import java.io.Serializable;

public class RefundApplicationResultBean implements Serializable {
}
