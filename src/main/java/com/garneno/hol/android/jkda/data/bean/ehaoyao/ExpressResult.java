package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;

public class ExpressResult implements Serializable {
}
