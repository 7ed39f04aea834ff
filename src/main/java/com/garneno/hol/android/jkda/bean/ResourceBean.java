package com.garneno.hol.android.jkda.bean;

import java.io.Serializable;

public class ResourceBean implements Serializable {
}
