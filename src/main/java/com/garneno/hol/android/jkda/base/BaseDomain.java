package com.garneno.hol.android.jkda.base;

import java.io.Serializable;

/**
 * 基本数据类型接口
 */
public interface BaseDomain extends Serializable {
	
}
