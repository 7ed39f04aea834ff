package com.garneno.hol.android.jkda.ui.login;

import java.io.Serializable;

/**
 * The account a login answers with (the obj of the login reply): health account, phone, password,
 * name, sex (0 unknown, 1 man, 2 woman), birthday ("yyyy-MM-dd"), photo, principal and the operator
 * (doctor side) id.
 */
public class LoginResultBean implements Serializable {
    private Long healthAccount;
    private String telephone;
    private String password;
    private String userName;
    private Integer sex;
    private String birthdayTime;
    private String imageUrl;
    private String jzt_principal;
    private Object operatorId;

    public Long getHealthAccount() {
        return healthAccount;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getSex() {
        return sex;
    }

    public String getBirthdayTime() {
        return birthdayTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJzt_principal() {
        return jzt_principal;
    }

    public Object getOperatorId() {
        return operatorId;
    }
}
