/*
 * Holds int codes that tag load and refresh modes, message kinds and event types; all are
 * compile-time constants except synctype and syncstatic. Many values repeat across groups, so a
 * code identifies an event only together with the handler or group that reads it. The EVENT_ codes
 * from 1001 and the data-sync codes from 101 to 113 form separate ranges above the small codes.
 */
package com.garneno.hol.android.jkda.utils.constant;

/**
 * <p>常用事件的静态常量类</p>
 */

public class Events {
    /**
     * Not final. Any code can reassign it, every reader shares the one static value, and it starts
     * at 0.
     */
    public static int synctype = 0;

    /**
     * Shared and mutable like synctype, and also starts at 0.
     */
    public static int syncstatic = 0;

    //第一个：加载
    public static final int OriginalLoad = 1;
    //第二个：刷新
    public static final int OriginalRefresh = 0;

    /**
     * Continues the 0 and 1 load/refresh pair with 2.
     */
    public static final int ORIGINAL_PIC = 2;

    public static final int RELOADREJECT = 20;

    public static final int ENCYCLOPEDIA_RECOMMEND = 0;

    /**
     * The 0/1 encyclopedia pair has the same values as OriginalRefresh and OriginalLoad.
     */
    public static final int ENCYCLOPEDIA_SEARCH = 1;

    public static final int GET_COURSID = 0;

    public static final int RECORD_INFO = 1;

    public static final int ADD_DATE_EVENT = 4;

    /**
     * GET_COURSID 0 and RECORD_INFO 1 skip 2, then run on as 3 for delete, 4 for add and 5 for the
     * URL update.
     */
    public static final int DEL_RECORD = 3;

    public static final int  UPDATE_LOCAL_URL= 5;


    public static final int UPLOAD_FILE_BACK = 6;

    public static final int loadImage  = 0;

    public static final int loadRadio = 1;

    /**
     * The image codes run 0 to 2, apart from the constants above.
     */
    public static final int showImage = 2;

    /**
     * 1000 sits just below the 1001-and-up EVENT_ range.
     */
    public static final int searchInfo = 1000;

    /**
     * Equals UPLOAD_FILE_BACK and HEALTH_GARDEN (6); UPLOAD_CASE equals UPDATE_LOCAL_URL (5).
     */
    public static final int MEDICAL_CASE = 6;
    public static final int UPLOAD_CASE = 5;

    public static final int ALL_SUCCESS_PHOTO_COUNT = 7;

    /**
     * Both 7-valued codes also equal HEALTH_GARDEN_GET_HEALTH_ACCOUNt.
     */
    public static final int UPLOAD_CASE_IMAGE_MORE = 7;

    /**
     * Equals HEALTH_GARDEN_GET_USER_INFO (10).
     */
    public static final int DOING_COUNT = 10;



    //获取健康账户号
    public static final int HEALTH_GARDEN_GET_HEALTH_ACCOUNt = 7;

    /**
     * Equals HEALTH_GARDEN_SEARCH_ADD_RELATIVE (14).
     */
    public final static int   DETAIL = 14;

    public static final int HEALTH_GARDEN = 6;

    /**
     * The HEALTH_GARDEN_ codes run from 8 to 16 without gaps.
     */
    public static final int HEALTH_GARDEN_ADD_USER = 8;
    public static final int HEALTH_GARDEN_UPDATE_USER = 9;
    public static final int HEALTH_GARDEN_GET_USER_INFO = 10;
    public static final int HEALTH_GARDEN_DELETE_USER = 11;
    public static final int HEALTH_GARDEN_SEARCH_FROM_TEL = 12;
    public static final int HEALTH_GARDEN_SEARCH_FROM_BLB = 13;
    public static final int HEALTH_GARDEN_SEARCH_ADD_RELATIVE = 14;
    public static final int HEALTH_GARDEN_UPTATE_PHOTO = 15;
    public static final int HEALTH_GARDEN_SEARCH_FROM_CODE_INFO = 16;


    /**
     * Equals HEALTH_GARDEN_UPTATE_PHOTO (15).
     */
    public final static int    DETAIL_TIME = 15;

    public static final int ISCOURSE = 24;

    /**
     * Shares the value 24 with ISCOURSE.
     */
    public static final int LOGIN_TOREN = 24;

    public static final int LOGIN_NO = 23;

    /**
     * LOGIN_NOREN and MAINUNREADCOUNT are both 25. LOGIN_NO (23) equals UNREAD_MSG and
     * CHECK_LOGINOUT.
     */
    public static final int LOGIN_NOREN = 25;

    public static final int MAINUNREADCOUNT = 25;


    //我的 ：
    //我的进入
    public static final int MY_CENTER = 17;
    //我的 更新个人信息
    public static final int MY_CENTER_UPDATE_INFO = 18;
    //我的 更新密码
    public static final int MY_CENTER_UPDATE_PASSWORD = 19;
    //查看授权列表
    public static final int MY_CENTER_PERMISS_LIST = 20;
    //我的 修改授权（授权/撤销）
    public static final int MY_CENTER_UPDATE_PERMISSION = 21;

    public static final int FANHUI_SAVE = 26;
    /**
     * Equals MY_CENTER_UPDATE_PERMISSION (21). This run reuses values 8 to 26 from the groups
     * above.
     */
    public static final int FEED_BACK = 21;
    public static final int GET_CLIENDID = 22;
    public static final int UNREAD_MSG = 23;
    public static final int UNRECOGNIZED_COUNT = 8;
    public static final int DELETE_BY_REJECT_ID = 17;
    public static final int DELETE_BY_REJECT_DETAIL_ID = 18;
    public static final int UPDATE_REJECT_RESOURCE = 16;
    public static final int STRUCTRING_COUNT = 11;
    public static final int UPLOADING_COUNT = 9;
    public static final int PHOTO_ALL = 12;
    public static final int PHOTO_REJECT = 13;

    /**
     * The EVENT_ codes span 1001 to 1013, with 1003 left undefined.
     */
    public static final int EVENT_UPLOADTEXT = 1001;

    public static final int EVENT_UPLOADFILE = 1002;

    public static final int EVENT_ADDSUGGEST = 1004;

    public static final int EVENT_STRUCTURINGDEL = 1005;

    public static final int EVENT_IMAGEDEL = 1006;

    public static final int EVENT_REJECTDEL = 1007;

    //第一加载
    public static final int unrecognized_l_load = 0;
    //第一刷新
    public static final int unrecognized_l_refresh = 1;
    //第二加载
    public static final int unrecognized_g_load = 2;
    //第二刷新
    public static final int unrecognized_g_refresh = 3;
    //全部加载
    public static final int unrecognized_all_refresh = 4;


    /**
     * Follows EVENT_REJECTDEL in sequence.
     */
    public static final int EVENT_REJECT_COMPLETE = 1008;

    public static final int event1 = 0;

    public static final int event2 = 1;

    public static final int event3 = 2;

    /**
     * event4 and event5 restart at 0 and 1 after event1 to event3 use 0 to 2.
     */
    public static final int event4 = 0;

    public static final int event5 = 1;




    public static final int dlcu = 0;
    public static final int dlcg = 1;

    /**
     * The message codes run 0 to 4.
     */
    public static final int messageload = 0;

    public static final int messageread1 = 1;

    public static final int messageread2 = 2;

    public static final int messagedel = 3;

    public static final int messagerefresh = 4;


    public static final int struct_load = 0;
    public static final int struct_sub = 1;

    /**
     * The friend codes take 2 and 3, after struct_load and struct_sub at 0 and 1.
     */
    public static final int friendload = 2;
    public static final int friendrefresh = 3;

    public static final int hsmrload = 0;
    public static final int hsmrrefresh = 1;

    /**
     * Takes 4 and 5, skipping the 2 and 3 that the friend codes use.
     */
    public static final int tbsmrload = 4;
    public static final int tbsmrrefresh = 5;

    public static final int utimr_load = 0;
    public static final int utimrload = 6;
    public static final int utimrrefresh = 7;
    /**
     * The utimr codes are 0, 5, 6 and 7, not contiguous.
     */
    public static final int utimr_del = 5;

    public static final int EVENT_ADDRESS = 1010;
    /**
     * EVENT_PERSON is declared after EVENT_ADDRESS yet has the lower value.
     */
    public static final int EVENT_PERSON = 1009;
    public static final int EVENT_TX = 1011;
    public static final int EVENT_FILE_NOEXEIT = 1012;
    public static final int EVENT_IMAGEDEL_UPLAODFAIL = 1013;

    /**
     * 21 and 22 also belong to FEED_BACK and GET_CLIENDID.
     */
    public static final int GET_STRUCTURING_ID = 21;

    public static final int GET_SERVER_URL = 22;


    //获取在进行中的案例
    public static final int GET_DATA_DB_PICK_EVETRINGNTS = 101;
    //获取所有需要交互数据
    public static final int GET_DATA_PICK_EVETRINGNTS = 102;
    //结构化资源 正增长
    public static final int GET_DATA_STRUCTURING_INCR = 103;
    //结构化资源 全量
    public static final int GET_DATA_STRUCTURING_FULL = 104;
    //档案照片 全量
    public static final int GET_DATA_PERSON_FULL = 105;
    //反馈 全量
    public static final int GET_DATA_FEEDBACK_FULL = 106;
    //上传批次记录 全量
    public static final int GET_DATA_UPLOAD_BATCH_FULL = 107;
    //寄送回执记录 正增长
    public static final int GET_DATA_SEND_BACK_INCR = 108;
    //寄送回执记录 全量
    public static final int GET_DATA_SEND_BACK_FULL = 109;
    //处理数据同步
    public static final int MOD_DATA_SYNC = 110;

    //结构化资源 删除
    public static final int GET_DATA_STRUCTURING_DEL = 111;
    //寄送回执记录 删除
    public static final int GET_DATA_SEND_BACK_DEL = 112;
    //从服务器获取Ts
    public static final int GET_DATA_HTTP_TS = 113;
    // 累计积分
    public static final int GET_JIFEN_TOTAL = 37;
    //积分数据提交
    public static final int ADD_JIFEN = 38;
    //积分+-
    public static final int DETAIL_JIFEN = 39;
    /**
     * The highest value in the 27 to 40 run.
     */
    public static final int LOCAL_DB_ADD_BATCH_INFO = 40;

    public static final int CHANGE_EMAIL = 35;

    public static final int CHANGE_MY_ADDRESS = 36;

    public static final int RESET_PADDWORD = 34;
    public static final int SET_PADDWORD = 33;

    public static final int GET_MESSAGECOUNT = 30;
    public static final int GET_CODE_GP = 31;
    public static final int CLICK_SAVE = 27;
    /**
     * Shares 23 with LOGIN_NO and UNREAD_MSG.
     */
    public static final int CHECK_LOGINOUT = 23;
    //退出
    public static final int EXIT = 29;
    public static final int FEED_BACK_LIST = 28;
    /**
     * Follows GET_CODE_GP (31).
     */
    public static final int CHECK_CODE_GP = 32;

}
