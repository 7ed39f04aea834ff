package com.garneno.hol.android.jkda.data.bean.pay;

import java.io.Serializable;

public class JianKangKaBean implements Serializable {
}
