/*
 * Defines integer codes that tell message kinds and their sub-kinds apart, in groups marked by the
 * section comments. Values repeat across groups: 0, 1 and 2 each appear many times. A code
 * therefore only has meaning together with the group it is checked against. Comparing a sub-kind
 * code against a list of kind codes would match unrelated constants.
 */
package com.garneno.hol.android.jkda.utils.constant;

public class JpushType {
    /**
     * UN_KOWN_MESSAGE shares the value 0 with INQUIRY_SUB_INFO, STRUCTURING_SUB_INFO and
     * REPORT_SUB_INFO, so one switch over all of these would not compile because of duplicate case
     * labels.
     */
    public final static int UN_KOWN_MESSAGE = 0;
    public final static int HEALTHMALL_LIST = 1;
    public final static int HEALTHMALL_DETAIL = 2;
    public final static int BODY_INDEX=8;
    public final static int INQUIRY_SUB_INFO = 0;
    public final static int INQUIRY_SUB_DOCTOR_REPLY = 1;
    public final static int INQUIRY_SUB_DOCTOR_VIEDO = 2;
    public final static int INQUIRY_SUCCES = 3;
    // 代客下单
    public final static int STRUCTURING_SUB_INFO = 0;
    public final static int STRUCTURING_SUCCES = 1;
    public final static int SYSTEM_INFORMS=4;

    public final static int REPORT_SUB_INFO = 0;
    public final static int REPORT_SUB_REPORT = 1;
    public final static int REPORT_UPDATE_SUCCES = 2;
    //用药提醒和公共接口
    public final static int HEALTH_MANAGEMENT = 5;
    public final static int PUBLIC_STATUS = -1;
    /**
     * 新推送格式中各类跳转url
     */
    //健康圈
    public final static int HEALTHMALL_MAIN = 10;
    //百科知识
    public final static int ENCYCLOPEDIAS_MAIN = 9;
    //咨询详情
    public final static int DOC_998_TXT_ORDER_LIST = 3;
    public final static int DOC_CY_ORDER_LIST = 4;
    public final static int DOC_998_VEDIO_ORDER_LIST = 5;
    //我的预约
    public final static int HYS_ORDER_LIST = 1;
    public final static int MDS_ORDER_LIST = 2;
    public final static int GH_ORDER_LIST = 6;
    public final static int PZ_ORDER_LIST = 8;
    public final static int TJ_ORDER_LIST = 7;
    /**
     * 用药提醒和体检跳转使用参数
     */
    //用药提醒单次聊天
    public final static int HEALTH_MANAGEMENT_SINGLE_CHAT = 11;
    //订单详情
    public final static int ORDER_MSG = 12;
    /**
     * GUHAO and PHYSICAL_EXAMINATION carry the same values as GH_ORDER_LIST and TJ_ORDER_LIST
     * above, while the two numbered PHYSICAL_EXAMINATION_ codes restart at 1.
     */
    public final static int GUHAO = 6;
    public final static int PHYSICAL_EXAMINATION = 7;
    public final static int PHYSICAL_EXAMINATION_1 = 1;
    public final static int PHYSICAL_EXAMINATION_2 = 2;

    public final static int STRUCTURING_SUB_CASE = 1;
    public final static int STRUCTURING_SUB_PRESCRIPTION = 2;
    public final static int STRUCTURING_SUB_HEALTH = 3;
    public final static int STRUCTURING_SUB_LABORATORY_SHEET = 4;


    public final static int SYSTEM_SUB_VERSION = 1;
    public final static int SYSTEM_SUB_FUNCTION = 2;
    public final static int SYSTEM_SUB_INFO = 3;
    /**
     * SYSTEM_SUB_ALL uses -1, the same value as PUBLIC_STATUS and outside the 1 to 3 range of the
     * other system sub-codes.
     */
    public final static int SYSTEM_SUB_ALL = -1;




}
