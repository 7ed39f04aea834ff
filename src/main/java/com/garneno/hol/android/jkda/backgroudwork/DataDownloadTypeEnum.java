/*
 * Kinds of download events, each carrying an int code that value() returns and valueOf(int) maps
 * back to a constant.
 */
package com.garneno.hol.android.jkda.backgroudwork;

public enum DataDownloadTypeEnum {
	None(0), 
	SyncTs(97), 
	UploadBatch(2), 
	SendBack(3), 
	Structuring(4), 
	DelStructuring(5), 
	Person(6), 
	DelSendBack(7);
	
	private DataDownloadTypeEnum(int value) {
        this.value = value;
    }

    private int value = 0;

    /**
     * Maps codes 2 through 7 to their constants; any other code yields None rather than throwing.
     */
    public static DataDownloadTypeEnum valueOf(int value) {    //    手写的从int到enum的转换函数
    	DataDownloadTypeEnum ddte = DataDownloadTypeEnum.None;
    	
    	switch (value) {
    	case 2:
    		ddte = UploadBatch;
    		break;
    	case 3:
    		ddte = SendBack;
    		break;
    	case 4:
    		ddte = Structuring;
    		break;
    	case 5:
    		ddte = DelStructuring;
    		break;
    	case 6:
    		ddte = Person;
    		break;
    	case 7:
    		ddte = DelSendBack;
    		break;
    	default:
    	}

        return ddte;
    }

    public int value() {
        return this.value;
    }
}
