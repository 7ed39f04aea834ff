package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

public class WYSDoctorInfoResultBean implements Serializable {
}
