/*
 * Wraps a single string, encrypt, that holds the reply body in encrypted form.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * v2 接口的加密结果：encrypt 由 SecurityUtil 解出原 JSON
 */
public class EncryptResult implements Serializable {
    private String encrypt;

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }
}
