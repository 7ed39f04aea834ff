/*
 * Holds int codes for messages, screen events, sync steps and queued local operations, plus two
 * mutable static fields for sync state. Codes are grouped by feature, and values repeat across
 * groups: 0 is messageload, loadImage, ENCYCLOPEDIA_RECOMMEND, event1 and more. A code therefore
 * means something only together with the handler that receives it. Java also rejects duplicate
 * case values, so two equal constants can't both be labels in one switch.
 */
package com.garneno.hol.android.jkda.common.constant;

public class Events {
    /**
     * The message-list codes 0 to 4 are distinct among themselves but overlap codes of other
     * screens.
     */
    public static final int messageload = 0;
    public static final int messageread1 = 1; // 当前选中的记录条数为已阅读
    public static final int messageread2 = 2; // 全部数据为已阅读
    public static final int messagedel = 3;
    public static final int messagerefresh = 4;

    /**
     * loadImage is 0 and showImage is 2; 1 is not used in this pair.
     */
    public static final int loadImage = 0; // 显示大图
    public static final int showImage = 2;
    /**************ENCYCLOPEDIA*********************/
    public static final int ENCYCLOPEDIA_RECOMMEND = 0; // 推荐
    public static final int ENCYCLOPEDIA_SEARCH = 1; // 查询

    public static final int RECORD_INFO = 1;
    /**
     * 7 is also utimrrefresh, HEALTH_GARDEN_GET_HEALTH_ACCOUNt and UPLOAD_CASE_IMAGE_MORE, and 10
     * is also HEALTH_GARDEN_GET_USER_INFO.
     */
    public static final int ALL_SUCCESS_PHOTO_COUNT = 7; // 全部成功数量
    public static final int DOING_COUNT = 10; // 未全部成功数量
    // 每日录音
    public static final int utimr_load = 0;
    public static final int utimr_del = 5;
    public static final int utimrload = 6;
    public static final int utimrrefresh = 7;
    /**************STRUCTURE REPORT********************/
    // 结构化上传后的信息
    public static final int tbsmrload = 4;
    public static final int tbsmrrefresh = 5;
    // 未识别筛选页面上加载的全部信息
    public static final int event1 = 0;
    public static final int event2 = 1;
    // 未识别显示的信息
    public static final int event3 = 2;
    public static final int event4 = 0;
    public static final int event5 = 1;
    // 结构化最后的上传原始照片
    public static final int ORIGINAL_PIC = 2;
    /***********PERSONAL CENTER***************/
    // 好友信息
    public static final int hsmrload = 0;
    public static final int hsmrrefresh = 1;
    //      chat
    public static final int friendload = 2;
    public static final int friendrefresh = 3;

    // 结构化提交
    public static final int struct_load = 0;
    public static final int struct_sub = 1;

    // 未识别筛选
    public static final int unrecognized_l_load = 0;
    public static final int unrecognized_l_refresh = 1;
    public static final int unrecognized_g_load = 2;
    public static final int unrecognized_g_refresh = 3;

    public static final int unrecognized_all_refresh = 4;
    public static final int GET_COURSID = 0;
    /**
     * Equal to GET_CLIENDID (22), so these two requests must go to different handlers.
     */
    public static final int GET_SERVER_URL = 22;
    public static final int searchInfo = 1000;
    public static final int HEALTH_GARDEN = 6;
    /**
     * The HEALTH_GARDEN codes take each value from 6 to 16 once. HEALTH_GARDEN itself (6) equals
     * UPLOAD_FILE_BACK and MEDICAL_CASE.
     */
    public static final int HEALTH_GARDEN_GET_HEALTH_ACCOUNt = 7;
    public static final int HEALTH_GARDEN_ADD_USER = 8;
    public static final int HEALTH_GARDEN_UPDATE_USER = 9;
    public static final int HEALTH_GARDEN_GET_USER_INFO = 10;
    public static final int HEALTH_GARDEN_DELETE_USER = 11;

    public static final int HEALTH_GARDEN_SEARCH_FROM_TEL = 12;
    public static final int HEALTH_GARDEN_SEARCH_FROM_BLB = 13;
    public static final int HEALTH_GARDEN_SEARCH_FROM_CODE_INFO = 16;
    public static final int HEALTH_GARDEN_SEARCH_ADD_RELATIVE = 14;
    public static final int HEALTH_GARDEN_UPTATE_PHOTO = 15;
    /**
     * UPLOAD_CASE 5, UPLOAD_FILE_BACK 6 and UPLOAD_CASE_IMAGE_MORE 7 overlap the daily-recording
     * and health-garden codes of the same values.
     */
    public static final int UPLOAD_CASE = 5;
    public static final int UPLOAD_FILE_BACK = 6;
    public static final int UPLOAD_CASE_IMAGE_MORE = 7;
    public static final int MEDICAL_CASE = 6;
    // 记录详情重新上传
    public static final int RELOADREJECT = 20;
    public static final int GET_STRUCTURING_ID = 21;
    public static final int GET_CLIENDID = 22;

    // 我的中心
    public static final int MY_CENTER = 17;
    /**
     * 20 is also RELOADREJECT.
     */
    public static final int MY_CENTER_PERMISS_LIST = 20;

    public static final int MY_CENTER_UPDATE_PERMISSION = 21;
    public static final int MY_CENTER_UPDATE_INFO = 18;
    public static final int MY_CENTER_UPDATE_PASSWORD = 19;
    /**
     * 21 is shared by FEED_BACK, MY_CENTER_UPDATE_PERMISSION and GET_STRUCTURING_ID; a single
     * switch can test only one of them.
     */
    public static final int FEED_BACK = 21;
    public static final int FEED_BACK_LIST = 28;
    public static final int GET_JIFEN_TOTAL = 37;
    public static final int OriginalRefresh = 0;
    public static final int OriginalLoad = 1;
    public static final int UPDATE_LOCAL_URL = 5;
    public static final int FANHUI_SAVE = 26;
    public static final int DETAIL = 14;
    public static final int DETAIL_JIFEN = 39;
    public static final int DETAIL_TIME = 15;
    public static final int CLICK_SAVE = 27;
    public static final int ISCOURSE = 24;
    public static final int loadRadio = 1;
    public static final int DEL_RECORD = 3;
    /**
     * CHECK_LOGINOUT, LOGIN_NO and UNREAD_MSG are all 23. LOGIN_TOREN (24) equals ISCOURSE, and
     * LOGIN_NOREN (25) equals MAINUNREADCOUNT.
     */
    public static final int CHECK_LOGINOUT = 23;
    public static final int LOGIN_TOREN = 24;
    public static final int LOGIN_NO = 23;
    public static final int LOGIN_NOREN = 25;
    public static final int ADD_DATE_EVENT = 4;
    public static final int EXIT = 29;
    public static final int dlcu = 0;
    public static final int dlcg = 1;
    // 我的界面未读兴消息个数
    public static final int MAINUNREADCOUNT = 25;
    // 拍照页面上的单一修改
    public static final int UPDATE_REJECT_RESOURCE = 16;
    /**
     * 13 is also HEALTH_GARDEN_SEARCH_FROM_BLB.
     */
    public static final int PHOTO_REJECT = 13;
    public static final int GET_MESSAGECOUNT = 30;
    public static final int GET_CODE_GP = 31;
    public static final int CHECK_CODE_GP = 32;
    // 设置密码
    public static final int SET_PADDWORD = 33;
    // 重置密码
    public static final int RESET_PADDWORD = 34;
    // 邮箱的修改
    public static final int CHANGE_EMAIL = 35;
    // 我的界面信息修改
    public static final int CHANGE_MY_ADDRESS = 36;

    //我的积分
    public static final int ADD_JIFEN = 38;
    public static final int PHOTO_ALL = 12;
    // 未识别筛选标记
    public static final int UNRECOGNIZED_COUNT = 8;
    public static final int UPLOADING_COUNT = 9;
    public static final int STRUCTRING_COUNT = 11;
    public static final int UNREAD_MSG = 23;
    /**
     * The GET_DATA_ codes and MOD_DATA_SYNC take each value from 101 to 113 once, so within sync
     * handling every step has its own code.
     */
    public static final int GET_DATA_UPLOAD_BATCH_FULL = 107;// 获取记录全量
    public static final int GET_DATA_DB_PICK_EVETRINGNTS = 101;// 获取数据库中的数据
    public static final int GET_DATA_PICK_EVETRINGNTS = 102;// 获取更新返回数据
    public static final int MOD_DATA_SYNC = 110;// 修改同步表中的最新时间戳（退出登录的时候，没有同步的数据修改时间戳）
    public static final int GET_DATA_STRUCTURING_INCR = 103;// 获取结构化增量数据
    public static final int GET_DATA_STRUCTURING_FULL = 104;// 获取结构化数据全量
    public static final int GET_DATA_PERSON_FULL = 105;// 获取人员数据全量
    public static final int GET_DATA_FEEDBACK_FULL = 106;// 获取反馈信息数据全量
    public static final int GET_DATA_STRUCTURING_DEL = 111;// 获取结构化增量数据（删除）
    public static final int GET_DATA_SEND_BACK_INCR = 108;// 获取回信点增量数据
    public static final int GET_DATA_SEND_BACK_FULL = 109;// 获取回信点数据
    public static final int GET_DATA_SEND_BACK_DEL = 112;// 获取回信点数据(删除数据)
    public static final int GET_DATA_HTTP_TS = 113;// 获取http接口时间戳
    /**
     * synctype and syncstatic are the only non-final members here, so any class can change them,
     * and the change is seen process-wide. Both start at 0, which equals several codes above, so 0
     * can't stand for "not yet set".
     */
    public static int synctype;
    public static int syncstatic;
    /**
     * 40 is used by no other constant here.
     */
    public static final int LOCAL_DB_ADD_BATCH_INFO = 40;
    /**
     * The EVENT_ codes sit above 1000, clear of the screen and sync codes, so they can share a
     * handler with those without clashing.
     */
    public static final int EVENT_UPLOADTEXT = 1001;
    public static final int EVENT_UPLOADFILE = 1002;
    public static final int EVENT_ADDSUGGEST = 1004;
    public static final int EVENT_STRUCTURINGDEL = 1005;
    public static final int EVENT_IMAGEDEL = 1006;
    public static final int EVENT_REJECTDEL = 1007;
    public static final int EVENT_REJECT_COMPLETE = 1008;
    public static final int EVENT_PERSON = 1009;
    public static final int EVENT_ADDRESS = 1010;
    public static final int EVENT_TX = 1011;
    public static final int EVENT_FILE_NOEXEIT = 1012;
    public static final int EVENT_IMAGEDEL_UPLAODFAIL = 1013;
    /**
     * 17 and 18 equal MY_CENTER and MY_CENTER_UPDATE_INFO.
     */
    public static final int DELETE_BY_REJECT_ID = 17;
    public static final int DELETE_BY_REJECT_DETAIL_ID = 18;
}
