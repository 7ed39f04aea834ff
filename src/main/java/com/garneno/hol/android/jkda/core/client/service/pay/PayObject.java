/*
 * Serializable bean holding one payment's data: trade number, subject, body and amount, the
 * business account it belongs to, and context such as payment source, coupon selection, delivery
 * address, doctor, exam center and package ids. Its methods are plain getters and setters with no
 * validation. AccountType maps each business line to a fixed lowercase code string through
 * getName.
 */
package com.garneno.hol.android.jkda.core.client.service.pay;

import com.garneno.hol.android.jkda.data.bean.askdoctor.ChunYuDoctor;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayObject implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable after compatible field changes,
     * instead of relying on a computed id that changes with the class.
     */
    private static final long serialVersionUID = -5695975162346897564L;

    //支付来源
     public enum  PayFrom{
         list,
         detail
     }

    private int flag;

    private PayFrom payFrom;


    //商品描述
    private String body;
    private String out_trade_no;
    /**
     * BigDecimal keeps the amount as an exact decimal, with no binary floating-point rounding.
     */
    private BigDecimal total_fee;//金额
    private String subject;
    private boolean isCheck; //是否选中优惠券

    private String healthAccount;

    public ChunYuDoctor getChunYuDoctor() {
        return chunYuDoctor;
    }

    /**
     * Serializing a PayObject with a doctor set requires ChunYuDoctor to be Serializable, or
     * writeObject throws NotSerializableException.
     */
    private ChunYuDoctor chunYuDoctor; //春雨医生对象

    //收货地址id
    private String addressId;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    private String vid;

    public void setChunYuDoctor(ChunYuDoctor chunYuDoctor) {
        this.chunYuDoctor = chunYuDoctor;
    }

    /**
     * ehaoyao
     * 998jk
     * 998exam
     * jiankangka
     * 998chunyu
     * 998yuanqi
     * 998health
     */
    public enum AccountType {
        EYaoHao("ehaoyao"),
        JztVideo("998jk"),
        MeiNian("998exam"),
        JianKangKa("jiankangka"),
        ChunYu("998chunyu"),
        YuanQi("998yuanqi"),
        Health("998health");
        /**
         * A separate field from Enum.name(). Only getName exposes it.
         */
        private String name;

        private AccountType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Null until setAccountType is called. Enums serialize by constant name.
     */
    private AccountType accountType;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public BigDecimal getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(BigDecimal total_fee) {
        this.total_fee = total_fee;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    private String examCenterId;
    public String getExamCenterId() {
        return examCenterId;
    }

    public void setExamCenterId(String examCenterId) {
        this.examCenterId = examCenterId;
    }

    private String tcId;
    /**
     *  套餐Id
     * @return 套餐Id
     */
    public String getTcId() {
        return tcId;
    }

    public void setTcId(String tcId) {
        this.tcId = tcId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public PayFrom getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(PayFrom payFrom) {
        this.payFrom = payFrom;
    }

    /**
     * 是否选择优惠券
     * @return 是否选中
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The isCheck/setCheck pair exposes the bean property as "check", not "isCheck".
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * 送货的地址id
     * @return 地址id
     */
    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
