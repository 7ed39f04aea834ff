package com.garneno.hol.android.jkda.domain.result;

import java.io.Serializable;

public class Result implements Serializable {
}
