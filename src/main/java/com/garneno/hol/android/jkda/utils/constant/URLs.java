package com.garneno.hol.android.jkda.utils.constant;

import com.garneno.hol.android.jkda.common.api.ApiConfig;

/**
 * The server addresses as the feature packages name them: every address of common.constant.URLs,
 * plus the few these packages use on their own.
 */
public class URLs extends com.garneno.hol.android.jkda.common.constant.URLs {

    /**
     * Host and port without scheme (cookie domain, "Host" header).
     */
    public static final String HOST = ApiConfig.serverHost();

    /**
     * Retrofit base of core.client (the jkda server, no trailing slash).
     */
    public static final String URL_BASE = ApiConfig.server() + "/jkda";

    /**
     * Points page, appended to ApiConfig.server().
     */
    public static final String html = "/jkda-h5/mobile/jifen/index.html";

    /**
     * Prefix of banner images given as a relative path.
     */
    public static final String BANNER_HEAD = HOST_JKDA_AVATAR;

    /**
     * MDS image host without trailing slash; callers add "/".
     */
    public static final String URL_MDS_IMG = ApiConfig.server() + "/mdsimg";

    //就诊详情
    public static final String MEDICAL_DETAIL_INFO = HOST_JKDA + "mobile/sync/bldetailInfo.json";

    //商城token
    public static final String MALL_GET_TOKEN = HOST_JKDA + "mobile/extend/getToken.json";

    //问诊消息设为已读
    public static final String INQUIRY_SET_QUESTION_READ = HOST_JKDA + "mobile/wys/setMsgState.json";
}
