package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

public class OneHourOrder implements Serializable {
}
