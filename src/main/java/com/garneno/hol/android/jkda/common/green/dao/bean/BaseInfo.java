package com.garneno.hol.android.jkda.common.green.dao.bean;

import java.io.Serializable;

public class BaseInfo implements Serializable {
}
