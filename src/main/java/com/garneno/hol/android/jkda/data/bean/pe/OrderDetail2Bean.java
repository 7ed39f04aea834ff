package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;

public class OrderDetail2Bean implements Serializable {
}
