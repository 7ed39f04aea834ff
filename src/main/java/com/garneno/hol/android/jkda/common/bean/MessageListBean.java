package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The message types of an account (the message centre's first page): for each type its name, the
 * latest message and when it was sent, and whether it is read.
 */
public class MessageListBean implements Serializable {
    private boolean success;
    private String msg;
    private List<MessageBean> list;

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<MessageBean> getList() {
        return list;
    }

    /** One message type: primaryStatus is the type (1 cases, 2 reports, 4 system, 5 intervention, 11 doctor, 12 orders ...). */
    public static class MessageBean implements Serializable {
        private int primaryStatus;
        private String messageName;
        private String messageContent;
        private String sendTime;
        /** 0 unread, 1 read. */
        private int state;
        private MessageBeanExt ext;

        public int getPrimaryStatus() {
            return primaryStatus;
        }

        public String getMessageName() {
            return messageName;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public MessageBeanExt getExt() {
            return ext;
        }
    }

    /** For doctor messages: the doctor who wrote. */
    public static class MessageBeanExt implements Serializable {
        private String operatorId;
        private String operatorName;
        private String operatorImg;

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperatorImg() {
            return operatorImg;
        }
    }
}
