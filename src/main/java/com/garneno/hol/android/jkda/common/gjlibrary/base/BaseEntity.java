package com.garneno.hol.android.jkda.common.gjlibrary.base;

import java.io.Serializable;

/**
 * 数据实体基类：BaseActivity.pressData 收到的数据
 */
public class BaseEntity implements Serializable {
}
