package com.garneno.hol.android.jkda.reconstruction.askdoctor.bean;

import java.io.Serializable;

public class WYSDoctorInfo implements Serializable {
}
