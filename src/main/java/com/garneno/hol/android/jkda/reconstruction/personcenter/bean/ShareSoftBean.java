/*
 * Holds share settings as plain mutable fields: one URL, a title and content pair for each share
 * channel, and an int logo. Each field has a getter and a setter, and the class has no logic
 * beyond storing values.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.bean;

/**
 * No constructor is declared, so a new instance starts with every String null and localImageLogo
 * at 0. No setter checks its value, so null and empty strings are stored as given.
 */
public class ShareSoftBean {

    //分享的url地址
    private String url;
    //微信分享标题
    private String weiXinShareTitle;
    //微信分享内容
    private String weiXinShareContent;
    //朋友圈分享标题
    private String circleShareTitle;
    //朋友圈分享内容
    private String circleShareContent;
    //QQ分享标题
    private String qqShareTitle;
    //QQ分享内容
    private String qqShareContent;
    //QZONE分享标题
    private String qZoneShareTitle;
    //QZONE分享内容
    private String qZoneShareContent;
    //新浪微博分享标题
    private String sinaShareTitle;
    //新浪微博分享内容
    private String sinaShareContent;
    //腾讯微博分享标题
    private String tencentWbShareTitle;
    //腾讯微博分享内容
    private String tencentWbShareContent;
    //短信分享标题
    private String smsShareTitle;
    //短信分享内容
    private String smsShareContent;
    //需要分享的logo
    private int localImageLogo;

    /**
     * Returns the stored reference unchanged; it is null if setUrl was never called.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Each channel's title and content are independent fields. Setting one channel's text leaves
     * every other channel null, with no fallback between them.
     */
    public String getWeiXinShareTitle() {
        return weiXinShareTitle;
    }

    public void setWeiXinShareTitle(String weiXinShareTitle) {
        this.weiXinShareTitle = weiXinShareTitle;
    }

    public String getWeiXinShareContent() {
        return weiXinShareContent;
    }

    public void setWeiXinShareContent(String weiXinShareContent) {
        this.weiXinShareContent = weiXinShareContent;
    }

    public String getCircleShareTitle() {
        return circleShareTitle;
    }

    public void setCircleShareTitle(String circleShareTitle) {
        this.circleShareTitle = circleShareTitle;
    }

    public String getCircleShareContent() {
        return circleShareContent;
    }

    public void setCircleShareContent(String circleShareContent) {
        this.circleShareContent = circleShareContent;
    }

    public String getQqShareTitle() {
        return qqShareTitle;
    }

    public void setQqShareTitle(String qqShareTitle) {
        this.qqShareTitle = qqShareTitle;
    }

    public String getQqShareContent() {
        return qqShareContent;
    }

    public void setQqShareContent(String qqShareContent) {
        this.qqShareContent = qqShareContent;
    }

    /**
     * The accessor names keep the field's lowercase q after get and set, so callers must use them
     * exactly as written.
     */
    public String getqZoneShareTitle() {
        return qZoneShareTitle;
    }

    public void setqZoneShareTitle(String qZoneShareTitle) {
        this.qZoneShareTitle = qZoneShareTitle;
    }

    public String getqZoneShareContent() {
        return qZoneShareContent;
    }

    public void setqZoneShareContent(String qZoneShareContent) {
        this.qZoneShareContent = qZoneShareContent;
    }

    public String getSinaShareTitle() {
        return sinaShareTitle;
    }

    public void setSinaShareTitle(String sinaShareTitle) {
        this.sinaShareTitle = sinaShareTitle;
    }

    public String getSinaShareContent() {
        return sinaShareContent;
    }

    public void setSinaShareContent(String sinaShareContent) {
        this.sinaShareContent = sinaShareContent;
    }

    public String getTencentWbShareTitle() {
        return tencentWbShareTitle;
    }

    public void setTencentWbShareTitle(String tencentWbShareTitle) {
        this.tencentWbShareTitle = tencentWbShareTitle;
    }

    public String getTencentWbShareContent() {
        return tencentWbShareContent;
    }

    public void setTencentWbShareContent(String tencentWbShareContent) {
        this.tencentWbShareContent = tencentWbShareContent;
    }

    public String getSmsShareTitle() {
        return smsShareTitle;
    }

    public void setSmsShareTitle(String smsShareTitle) {
        this.smsShareTitle = smsShareTitle;
    }

    public String getSmsShareContent() {
        return smsShareContent;
    }

    public void setSmsShareContent(String smsShareContent) {
        this.smsShareContent = smsShareContent;
    }

    /**
     * Returns 0 when setLocalImageLogo was never called.
     */
    public int getLocalImageLogo() {
        return localImageLogo;
    }

    /**
     * Any int is stored; nothing checks that it refers to an existing resource.
     */
    public void setLocalImageLogo(int localImageLogo) {
        this.localImageLogo = localImageLogo;
    }
}
