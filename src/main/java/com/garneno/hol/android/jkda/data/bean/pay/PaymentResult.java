package com.garneno.hol.android.jkda.data.bean.pay;

import java.io.Serializable;

public class PaymentResult implements Serializable {
}
