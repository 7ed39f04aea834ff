package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * The profile an account has so far, handed to the write-profile screen after a login that still
 * lacks one: health account, name, sex and birthday.
 */
public class LoginCheckUserInfoData implements Serializable {
    private String healthAccount;
    private String userName;
    private Integer sex;
    private String birthday;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
