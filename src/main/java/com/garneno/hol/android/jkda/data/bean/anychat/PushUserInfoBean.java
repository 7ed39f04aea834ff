/*
 * Carries one user's profile details (name, sex, avatar address, health account, operation id,
 * card type and age). It can also hold a doctor id, uid, channel, channel password and a random
 * numeric key. Three constructors fill progressively more of these fields, and every field also
 * has a plain getter and setter, so an instance can be completed or changed after construction.
 * Because the class is Serializable, an instance is written out whole, including the channel
 * password and random key when they are set.
 */
package com.garneno.hol.android.jkda.data.bean.anychat;

import java.io.Serializable;
import java.security.SecureRandom;

public class PushUserInfoBean implements Serializable {
    private String userName;//表示用户名称
    private String sex;//	性别
    private String imageUrl;//	用户头像地址， 医生端显示用户头像
    private String healthAccount;//	用户健康账号
    private String opretionId;//	操作id
    private String healthCardType;//	用户身份标识
    private String userAge;
    private String doctorId;
    private String uid;
    private String channel;
    private String channelPwd;
    private String randomKey;
    /**
     * Fills only the seven profile fields; doctorId, uid, channel, channelPwd and randomKey stay
     * null until their setters are called.
     */
    public PushUserInfoBean(String userName, String sex, String imageUrl, String healthAccount,
                            String opretionId,
                            String healthCardType, String userAge) {
        this.userName = userName;
        this.sex = sex;
        this.imageUrl = imageUrl;
        this.healthAccount = healthAccount;
        this.opretionId = opretionId;
        this.healthCardType = healthCardType;
        this.userAge = userAge;
    }

    /**
     * Argument order differs from field order: doctorId comes right after opretionId and before
     * healthCardType, as in (name, sex, url, account, opId, docId, cardType, age, uid, channel).
     * Swapping doctorId and healthCardType still compiles because every argument is a String, so
     * callers must keep this order by hand.
     */
    public PushUserInfoBean(String userName, String sex, String imageUrl, String healthAccount,
                            String opretionId,String doctorId,
                            String healthCardType, String userAge,String uid,String channel) {
        this.userName = userName;
        this.sex = sex;
        this.imageUrl = imageUrl;
        this.healthAccount = healthAccount;
        this.opretionId = opretionId;
        this.healthCardType = healthCardType;
        this.userAge = userAge;
        this.doctorId = doctorId;
        this.uid = uid;
        this.channel = channel;
    }

    /**
     * Takes the ten-argument form's arguments in the same order, with channelPwd added last. It is
     * the only constructor that generates randomKey, so only objects built here carry a key
     * without a call to setRandomKey.
     */
    public PushUserInfoBean(String userName, String sex, String imageUrl, String healthAccount,
                            String opretionId, String doctorId,
                            String healthCardType, String userAge, String uid, String channel,String channelPwd) {
        this.userName = userName;
        this.sex = sex;
        this.imageUrl = imageUrl;
        this.healthAccount = healthAccount;
        this.opretionId = opretionId;
        this.healthCardType = healthCardType;
        this.userAge = userAge;
        this.doctorId = doctorId;
        this.uid = uid;
        this.channel = channel;
        this.channelPwd = channelPwd;
        // nextInt(9000) returns 0 to 8999 and adding 1000 shifts it, so a draw of 0 gives "1000"
        // and a draw of 8999 gives "9999".
        SecureRandom rand = new SecureRandom();
        // four-digit key in the range 1000..9999
        randomKey = String.valueOf(rand.nextInt(9000)+1000);
    }
    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public String getOpretionId() {
        return opretionId;
    }

    public String getHealthCardType() {
        return healthCardType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public void setOpretionId(String opretionId) {
        this.opretionId = opretionId;
    }

    public void setHealthCardType(String healthCardType) {
        this.healthCardType = healthCardType;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getUid() {
        return uid;
    }

    public String getChannel() {
        return channel;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelPwd() {
        return channelPwd;
    }

    public void setChannelPwd(String channelPwd) {
        this.channelPwd = channelPwd;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }
}
