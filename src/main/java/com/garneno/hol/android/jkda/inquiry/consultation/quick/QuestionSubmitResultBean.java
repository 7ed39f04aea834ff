package com.garneno.hol.android.jkda.inquiry.consultation.quick;

import java.io.Serializable;

public class QuestionSubmitResultBean implements Serializable {
}
