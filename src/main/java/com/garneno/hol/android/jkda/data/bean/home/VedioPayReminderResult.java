package com.garneno.hol.android.jkda.data.bean.home;

import java.io.Serializable;

public class VedioPayReminderResult implements Serializable {
}
