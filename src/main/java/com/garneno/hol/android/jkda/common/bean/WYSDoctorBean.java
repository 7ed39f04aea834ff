/*
 * Describes a signed doctor for the health home page: profile text, counters, online and
 * capability flags, a pay type and a video type. Each sits in its own field with a getter and
 * setter, and there is no logic beyond storing and returning. Most flags and counts are primitive
 * ints that read 0 until set, while sex, praise, noPay and videoType are Strings that stay null
 * until set. Some getters appear above the fields they return, which Java allows because fields
 * are visible across the whole class body.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 健康状态主页签约医生信息
 */
public class WYSDoctorBean {
    private String name; // 名字
    private String photo; // 用户头像
    private String department; // 工作科室
    private String rank; // 工作职称
    private String brief; //简述
    private String good; // 擅长疾病
    private String hospital; //医院
    private int countAll; // 住院总人次
    /**
     * Stored apart from countAll, and nothing here keeps countHp at or below countAll. A rating
     * ratio computed from the two needs its own guard, including against countAll being 0.
     */
    private int countHp;//好评人次数

    /**
     * 用户openId
     */
    private  String username;

    /**
     * Text rather than a code number, so comparisons use equals on whatever values the caller
     * supplies.
     */
    private String sex; //性别

    /**
     * 是否关注
     */
    private  int isForcus;

    public int getCounttext() {
        return counttext;
    }

    public int getCountvideo() {
        return countvideo;
    }

    private int counttext;

    private int countvideo;

    private String praise;

    /**
     * Read as an int flag, and 0 is also what an unset field returns, so an unset value looks the
     * same as an explicit 0.
     */
    private int can_video; //是否能发起会话


    private int can_im; //能否发起问诊


    /**
     * Kept apart from is_online_app, textOnline and videoOnline; each one is set on its own and
     * none is derived from another here.
     */
    private int is_online;


    /**
     * 医生出诊-IM渠道
     */
    private int is_online_app;

    /**
     * The signed user count as an int, reading 0 when never set.
     */
    private int serviceNum; //签约人数

    /**
     * 文字职医
     */
    private int textOnline;
    /**
     * 视频部展示
     */
    private int videoDisplay;

    /**
     * 视频在线
     */
    private int videoOnline;

    /**
     * 待支付订单数量
     */
    private String noPay;

    /**
     * Returns the raw pay type code; the setter does not reject codes outside 1 to 5.
     */
    public int getPasstype() {
        return passtype;
    }

    public void setPasstype(int passtype) {
        this.passtype = passtype;
    }

    //1 免费，2是付费，3是信诺，4是圆方，5是动脉
    private int passtype;

    /**
     * 视频问诊类型
     */
    private String videoType;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public int getCountAll() {
        return countAll;
    }

    public void setCountAll(int countAll) {
        this.countAll = countAll;
    }

    public int getCountHp() {
        return countHp;
    }

    public void setCountHp(int countHp) {
        this.countHp = countHp;
    }

    public String getUsername() {
        return username;
    }

    public String getSex() {
        return sex;
    }

    public int getFansNum() {
        return fansNum;
    }

    private int fansNum; // 粉丝数量

    public int getIsForcus() {
        return isForcus;
    }

    public String getPraise() {
        return praise;
    }

    public int getCan_video() {
        return can_video;
    }

    public int getCan_im() {
        return can_im;
    }

    public int getIs_online() {
        return is_online;
    }

    public int getIs_online_app() {
        return is_online_app;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public int getTextOnline() {
        return textOnline;
    }

    public int getVideoDisplay() {
        return videoDisplay;
    }

    public int getVideoOnline() {
        return videoOnline;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setIsForcus(int isForcus) {
        this.isForcus = isForcus;
    }

    public void setCounttext(int counttext) {
        this.counttext = counttext;
    }

    public void setCountvideo(int countvideo) {
        this.countvideo = countvideo;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public void setCan_video(int can_video) {
        this.can_video = can_video;
    }

    public void setCan_im(int can_im) {
        this.can_im = can_im;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public void setIs_online_app(int is_online_app) {
        this.is_online_app = is_online_app;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }

    public void setTextOnline(int textOnline) {
        this.textOnline = textOnline;
    }

    public void setVideoDisplay(int videoDisplay) {
        this.videoDisplay = videoDisplay;
    }

    public void setVideoOnline(int videoOnline) {
        this.videoOnline = videoOnline;
    }

    /**
     * The pending order count is a String, so it needs Integer.parseInt or similar before numeric
     * use, and null or empty text makes that parse fail.
     */
    public String getNoPay() {
        return noPay;
    }

    public void setNoPay(String noPay) {
        this.noPay = noPay;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
