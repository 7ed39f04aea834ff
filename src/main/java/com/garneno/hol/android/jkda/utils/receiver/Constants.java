/*
 * Timing values in milliseconds and service names for the receiver package: the two delays work
 * out to 120000 ms (two minutes) and ELAPSED_TIME to 60000 ms.
 */
package com.garneno.hol.android.jkda.utils.receiver;

public class Constants {
	
	public static final int ELAPSED_TIME_DELAY=60*1000*2;
	    
	public static final int ELAPSED_TIME=60*1000;
	    
	public static  final int BROADCAST_ELAPSED_TIME_DELAY=60*1000*2;
	    
	public static final String POI_SERVICE="com.garneno.hol.android.jkda.utils.receiver.DataSetHttpService";

	public static final String POI_SERVICE_ACTION="com.garneno.hol.android.jkda.utils.receiver，DataSetHttpService.action";
	

	//最大重试次数
    public static final int RETRIVE_SERVICE_COUNT=50;
	

}
