package com.garneno.hol.android.jkda.data.bean.physicalexamina;

import java.io.Serializable;

public class PEDeleteOrderBean implements Serializable {
}
