package com.garneno.hol.android.jkda.data.bean;

import java.io.Serializable;

public class Game implements Serializable {
}
