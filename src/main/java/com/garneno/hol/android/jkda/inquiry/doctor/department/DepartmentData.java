package com.garneno.hol.android.jkda.inquiry.doctor.department;

import java.io.Serializable;

public class DepartmentData implements Serializable {
}
