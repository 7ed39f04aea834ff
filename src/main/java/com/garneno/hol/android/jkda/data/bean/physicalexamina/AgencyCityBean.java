package com.garneno.hol.android.jkda.data.bean.physicalexamina;

import java.io.Serializable;

public class AgencyCityBean implements Serializable {
}
