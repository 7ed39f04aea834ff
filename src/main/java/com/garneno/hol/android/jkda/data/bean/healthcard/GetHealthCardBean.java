package com.garneno.hol.android.jkda.data.bean.healthcard;

import java.io.Serializable;

public class GetHealthCardBean implements Serializable {
}
