/*
 * One page of questions, held as QuestionBean entries in list, with an int success flag, msg and
 * two counts.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import java.util.List;

/**
 * One page of answered questions: success 1 ok; num and total are the row count on the server.
 */
public class InquiryQuestionResultBean {
    private int success;
    private String msg;
    /**
     * num and total are plain ints that nothing here ties to list.size(). A page of 10 questions
     * can come with a larger total.
     */
    private int num;
    private int total;
    /**
     * This reply names its payload list rather than data, so its accessors are getList and
     * setList.
     */
    private List<QuestionBean> list;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<QuestionBean> getList() {
        return list;
    }

    public void setList(List<QuestionBean> list) {
        this.list = list;
    }

}
