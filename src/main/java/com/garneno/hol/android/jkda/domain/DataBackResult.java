package com.garneno.hol.android.jkda.domain;

import java.io.Serializable;

public class DataBackResult implements Serializable {
}
