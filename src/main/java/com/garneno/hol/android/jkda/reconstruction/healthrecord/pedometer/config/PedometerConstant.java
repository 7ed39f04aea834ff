package com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.config;

/**
 * 常量
 */
public class PedometerConstant {
	
	/** 客户端发来的消息 */
	public static final int MSG_FROM_CLIENT = 0;
	/** 服务端发来的消息 */
	public static final int MSG_FROM_SERVER = 1;

	/** 正在请求 */
	public static final int REQUEST_SERVER = 2;

}
