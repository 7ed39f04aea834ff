/*
 * Models the reply that lists the user's visiting cards: a success flag, code, message, and data,
 * a list of PatientIdCardInfo. Each PatientIdCardInfo only wraps cardsList, so reading every card
 * means walking data and then each group's cardsList in turn. Each PatientIdCardInfoDetail is one
 * card: card and holder details, the hospital and city, two phones, and a verification state with
 * its reason.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Hospital visiting cards (就诊卡) of the user, grouped per answer entry.
 */
public class PatientIdCardBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * data and each group's cardsList stay null unless set, so guard both levels before iterating.
     */
    private List<PatientIdCardInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PatientIdCardInfo> getData() {
        return data;
    }

    public void setData(List<PatientIdCardInfo> data) {
        this.data = data;
    }

    /**
     * A group whose only field is the card list; it adds one level of nesting and nothing else.
     */
    public static class PatientIdCardInfo implements Serializable {
        private List<PatientIdCardInfoDetail> cardsList;

        public List<PatientIdCardInfoDetail> getCardsList() {
            return cardsList;
        }

        public void setCardsList(List<PatientIdCardInfoDetail> cardsList) {
            this.cardsList = cardsList;
        }
    }

    public static class PatientIdCardInfoDetail implements Serializable {
        /**
         * id and cardNum are separate strings; keep them apart when looking a card up.
         */
        private String id;
        private String cardNum;
        private String name;
        private String hospitalId;
        private String hospitalName;
        private String city;
        /**
         * Held as a string, so leading zeros and letters in the number are kept as they are.
         */
        private String idCardNum;
        private String orderPhone;
        /**
         * orderPhone and ownPhone are two phone strings kept side by side; the class does not
         * choose between them, so each caller picks the one it needs.
         */
        private String ownPhone;
        private int verifyState;  // 0 not failed (waiting or passed), 1 verification failed
        private String verifyContent;  // why the verification failed

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIdCardNum() {
            return idCardNum;
        }

        public void setIdCardNum(String idCardNum) {
            this.idCardNum = idCardNum;
        }

        public String getOrderPhone() {
            return orderPhone;
        }

        public void setOrderPhone(String orderPhone) {
            this.orderPhone = orderPhone;
        }

        public String getOwnPhone() {
            return ownPhone;
        }

        public void setOwnPhone(String ownPhone) {
            this.ownPhone = ownPhone;
        }

        /**
         * An int that stays 0, the not-failed value, until set; show verifyContent only when this
         * is 1.
         */
        public int getVerifyState() {
            return verifyState;
        }

        public void setVerifyState(int verifyState) {
            this.verifyState = verifyState;
        }

        public String getVerifyContent() {
            return verifyContent;
        }

        public void setVerifyContent(String verifyContent) {
            this.verifyContent = verifyContent;
        }
    }
}
