package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;

public class ChunYuResult implements Serializable {
}
