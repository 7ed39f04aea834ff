/*
 * Holds eleven editable profile fields of a user as strings and stores them in SharedPreferences
 * through the IdentityPreference contract. serialization writes every field into a caller's editor
 * under a key spelled exactly like the field. unSerialization reads those same keys back into the
 * fields, so renaming a key in one method without the other breaks the round trip. The remaining
 * methods are plain accessors with no validation.
 */
package com.garneno.hol.android.jkda.ui.login;

import android.content.SharedPreferences;

import com.garneno.hol.android.jkda.common.listener.IdentityPreference;

public class EditIdentityBean implements IdentityPreference {

    /**
     * Always returns null; the edited principal is kept in editprincipal and read through
     * getEditprincipal.
     */
    @Override
    public String getPrincipal() {
        return null;
    }

    /**
     * Discards its argument; only setEditprincipal changes the stored principal.
     */
    @Override
    public void setPrincipal(String principal) {

    }

    /**
     * 主账号
     */
    private String editprincipal;

    /**
     * 健康档案号
     */
    private String edithealthAccount;

    /**
     * 用户在user表中的id
     */
    private String editpersonInfo;

    /**
     * 密码
     */
    private String editpassword;

    /**
     * 手机号
     */
    private String edittelephone;

    /**
     * 真实姓名
     */
    private String edituserName;

    /**
     * 身份证号
     */
    private String editidNumber;

    /**
     * 生日
     */
    private String editbirthdayTime;

    /**
     * 年龄
     */
    private String editage;

    /**
     * 男或女
     */
    private String editsex;

    /**
     * 头像路径
     */
    private String editphotoUrl;


    /**
     * Only stages the eleven values on the editor; nothing reaches storage until the caller
     * invokes apply or commit on it. A null field is passed to putString, which on Android removes
     * that key, so a later unSerialization reads it back as an empty string rather than null.
     */
    @Override
    public void serialization(SharedPreferences.Editor editor) {
        // Each key here must match the one read in unSerialization character for character.
        editor.putString("editprincipal", editprincipal);
        editor.putString("edithealthAccount", edithealthAccount);
        editor.putString("editpersonInfo", editpersonInfo);
        editor.putString("editpassword", editpassword);
        editor.putString("edittelephone", edittelephone);
        editor.putString("edituserName", edituserName);
        editor.putString("editage", editage);
        editor.putString("editsex", editsex);
        editor.putString("editphotoUrl", editphotoUrl);
        editor.putString("editbirthdayTime", editbirthdayTime);
        editor.putString("editidNumber", editidNumber);
    }

    /**
     * Overwrites every field from the stored preferences, using an empty string for any key that
     * is absent; for example, if edittelephone was null when saved, getEdittelephone returns ""
     * after this call.
     */
    @Override
    public void unSerialization(SharedPreferences sharedPreferences) {
        editprincipal = sharedPreferences.getString("editprincipal", "");
        edithealthAccount = sharedPreferences.getString("edithealthAccount", "");
        editpersonInfo = sharedPreferences.getString("editpersonInfo", "");
        editpassword = sharedPreferences.getString("editpassword", "");
        edittelephone = sharedPreferences.getString("edittelephone", "");
        edituserName = sharedPreferences.getString("edituserName", "");
        editage = sharedPreferences.getString("editage", "");
        editsex = sharedPreferences.getString("editsex", "");
        editphotoUrl = sharedPreferences.getString("editphotoUrl", "");
        editbirthdayTime = sharedPreferences.getString("editbirthdayTime", "");
        editidNumber = sharedPreferences.getString("editidNumber", "");
    }

    /**
     * These accessors read and assign the fields directly, so values set after unSerialization are
     * not stored unless serialization runs again with an editor that is then committed.
     */
    public String getEditprincipal() {
        return editprincipal;
    }

    public void setEditprincipal(String editprincipal) {
        this.editprincipal = editprincipal;
    }

    public String getEdithealthAccount() {
        return edithealthAccount;
    }

    public void setEdithealthAccount(String edithealthAccount) {
        this.edithealthAccount = edithealthAccount;
    }

    public String getEditpersonInfo() {
        return editpersonInfo;
    }

    public void setEditpersonInfo(String editpersonInfo) {
        this.editpersonInfo = editpersonInfo;
    }

    public String getEditpassword() {
        return editpassword;
    }

    public void setEditpassword(String editpassword) {
        this.editpassword = editpassword;
    }

    public String getEdittelephone() {
        return edittelephone;
    }

    public void setEdittelephone(String edittelephone) {
        this.edittelephone = edittelephone;
    }

    public String getEdituserName() {
        return edituserName;
    }

    public void setEdituserName(String edituserName) {
        this.edituserName = edituserName;
    }

    public String getEditidNumber() {
        return editidNumber;
    }

    public void setEditidNumber(String editidNumber) {
        this.editidNumber = editidNumber;
    }

    public String getEditbirthdayTime() {
        return editbirthdayTime;
    }

    public void setEditbirthdayTime(String editbirthdayTime) {
        this.editbirthdayTime = editbirthdayTime;
    }

    public String getEditage() {
        return editage;
    }

    public void setEditage(String editage) {
        this.editage = editage;
    }

    public String getEditsex() {
        return editsex;
    }

    public void setEditsex(String editsex) {
        this.editsex = editsex;
    }

    public String getEditphotoUrl() {
        return editphotoUrl;
    }

    public void setEditphotoUrl(String editphotoUrl) {
        this.editphotoUrl = editphotoUrl;
    }

}
