package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the start request: the operations the server asks of this start (operationCode 0 clear
 * cache, 1 none, 2 forced update with the download address in operationMessage, 3 log in again, 4
 * announcement with its text in operationMessage), the service telephone and the mail fee.
 */
public class InitialBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    private List<DataEntity> data;

    public boolean isSuccess() {
        return success;
    }


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }


    public static class DataEntity implements Serializable {
        private String operationCode;
        private String operationMessage;
        private String telephone;
        private int mailfee;

        public String getOperationCode() {
            return operationCode;
        }


        public String getOperationMessage() {
            return operationMessage;
        }


        public String getTelephone() {
            return telephone;
        }

        public int getMailfee() {
            return mailfee;
        }
    }
}
