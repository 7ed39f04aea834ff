package com.garneno.hol.android.jkda.inquiry.apothecary;

import java.io.Serializable;

public class DoctorDataInfo implements Serializable {
}
