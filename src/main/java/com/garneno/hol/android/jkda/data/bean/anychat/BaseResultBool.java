package com.garneno.hol.android.jkda.data.bean.anychat;

import java.io.Serializable;

public class BaseResultBool implements Serializable {
}
