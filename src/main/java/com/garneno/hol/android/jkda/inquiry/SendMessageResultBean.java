package com.garneno.hol.android.jkda.inquiry;

import java.io.Serializable;

public class SendMessageResultBean implements Serializable {
}
