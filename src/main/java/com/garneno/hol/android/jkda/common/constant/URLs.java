/*
 * Holds the app's network addresses as static string fields. Most are built by joining a base
 * host, read from the IHostFetcher that ApiConfig.getInstance() returns, with a fixed path. Java
 * runs the static initializers from top to bottom, so each base is fetched once, when the class is
 * first initialized. The fields built from a base must therefore be declared below it. A smaller
 * set are literal absolute URLs that do not depend on the fetcher. The class has no methods, so
 * the only ordering rule is the order in which the fields are written.
 */
package com.garneno.hol.android.jkda.common.constant;

import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.api.IHostFetcher;

public class URLs {
    /**
     * Must stay above every field that calls it. Java rejects a simple-name reference to a static
     * field that is declared further down, and initializers run in textual order. If
     * ApiConfig.getInstance() returned null, the first getter call below would throw during class
     * initialization. The first use of URLs would then fail with ExceptionInInitializerError, and
     * later uses with NoClassDefFoundError.
     */
    private static final IHostFetcher sIHostFetcher = ApiConfig.getInstance();

    /**
     * SCHEME, HTTP, URL_SPLITTER, CHANNEL and the literal logo URLs are compile-time constants, so
     * the compiler copies their values into callers. Reading them does not initialize URLs and
     * never calls into ApiConfig, unlike reading any field built from sIHostFetcher.
     */
    public static final String SCHEME = "https://";
    public static final String HTTP = "http://";
    /**
     * url拼接中用于分隔各字段的分隔符
     */
    public static final String URL_SPLITTER = "/";

    public static final String CHANNEL = "Jzt"; // 渠道名称

    /**
     * APP头像地址
     */
    public static final String APP_LOGO_URL = "https://static.health-app.example/static/images/app-logo.png";
    public static final String APP_LOGO_URL_small = "https://pp.myapp.com/ma_icon/0/icon_12140193_1446431401/96";

    /**
     * COOKIE 信息
     */
    public static final String cookie = "";
    /**
     * Base for the largest group of addresses below. Paths are added by plain concatenation with
     * no separator, so this value must end in a slash. With a base written as X/, LOGIN becomes
     * X/mobile/customer/login.json; without the slash it would be Xmobile/customer/login.json. A
     * null from the getter does not throw here: concatenation turns it into the text null, giving
     * nullmobile/customer/login.json.
     */
    public static final String HOST_JKDA = sIHostFetcher.getHOST_JKDA();
    /**
     * Ends in a slash, so it can sit between other segments. For example, mobile/personcenter/
     * plus IS_SECURITY plus getUserinfo.json gives exactly the path that MY_INFO spells out
     * literally.
     */
    public static final String IS_SECURITY = "v2/";

    //H5页面地址前缀
    public static final String HOST_JKDA_H5 = sIHostFetcher.getfHOST_JKDA_S_H5();
    //头像地址前缀
    public static final String HOST_JKDA_AVATAR = sIHostFetcher.getHost_JKDA_AVATAR();
    /**
     * Calls the same getter as HOST_JKDA_H5. Both prefixes hold what that getter returned during
     * class initialization, so pages built on either land under the same base unless the getter
     * answers differently on the two calls.
     */
    public static final String HOST_JKDA_J_H5 = sIHostFetcher.getfHOST_JKDA_S_H5();
    //获取机构或通告数据
    public static final String GET_JGHDATA = HOST_JKDA + "getjgh.json";
    //电子画册上传图片
    public static final String SET_IMAGE = HOST_JKDA + "mobile/blb/upload/upLoadfile.json";
    //电子画册登录接口
    public static final String LOGIN = HOST_JKDA + "mobile/customer/login.json";
    //电子画册获取验证码
    public static final String CODE_TYPE = HOST_JKDA + "mobile/customer/validate.json";
    //手机注册第二步
    public static final String MOBILE_REG = HOST_JKDA + "mobile/customer/register.json";
    //邮箱注册第二步
    public static final String EMAIL_REG = HOST_JKDA + "mobile/customer/register.json";
    //注册第一步
    public static final String CODE_CHECT = HOST_JKDA + "mobile/customer/resetPwdValidation.json";
    //手机找回密码
    public static final String SET_PASSWORD_MOBILE = HOST_JKDA + "mobile/customer/getPassword.json";
    //邮箱找回密码
    public static final String SET_PASSWORD_EMAIL = HOST_JKDA + "mobile/customer/getPassword.json";
    //发送邮件
    public static final String SEED_EMAIL = HOST_JKDA + "mobile/customer/sendEmail.json";


    /**
     * The v2/ segment is written into this literal, not taken from IS_SECURITY. Editing
     * IS_SECURITY leaves this address, and every other path below that spells out v2/, unchanged.
     */
    public static final String MY_INFO = HOST_JKDA + "mobile/personcenter/v2/getUserinfo.json";
    /**
     * Resolves to the same address as UPDATE_USER_INFO further down. The two fields are separate
     * strings, so editing one path leaves the other as it was.
     */
    public static final String CHANGE_INFO = HOST_JKDA + "mobile/personcenter/updateUserinfo.json";
    /***变更就诊人地址****/
    public static final String CHANGE_MY_ADDRESS = HOST_JKDA + "mobile/personcenter/updateAddress.json";

    //健康花园获取用户权限列表
    public static final String MY_CENTER_GET_PERMISSION_LIST = HOST_JKDA + "mobile/personcenter/listPerson.json";
    //健康花园修改用户权限
    public static final String MY_CENTER_UPDATE_PERMISSION = HOST_JKDA + "mobile/personcenter/updatePermission.json";

    //意见反馈列表
    public static final String IDEA_BACK_LIST = HOST_JKDA + "mobile/personcenter/listSuggest.json";

    //意见反馈接口
    public static final String IDEA_BACK = HOST_JKDA + "mobile/personcenter/addSuggest.json";

    //获取验证码
    public static final String GET_CODE_DATA = HOST_JKDA + "mobile/customer/validate.json";

    //更改手机或邮箱
    public static final String CHANGE_PHONE_EMAIL = HOST_JKDA + "mobile/personcenter/updateUserid.json";

    //修改登录密码
    public static final String CHANGE_PWD_DATA = HOST_JKDA + "mobile/personcenter/updatePassword.json";

    //退出
    public static final String EXIT = HOST_JKDA + "mobile/personcenter/quit.json";

    //案例上传
    public static final String UPLOAD_CASE = HOST_JKDA + "mobile/blb/upload/upLoadtxt.json";

    //照片做右上角标联系
    public static final String HEALTH_GARDEN_UPTATE_PHOTO = HOST_JKDA + "mobile/personcenter/updatePicture.json";

    public static final String GET_MESSAGECOUNT = HOST_JKDA + "mobile/mymessage/getMessageCount.json";

    public static final String GET_CLIENTID = HOST_JKDA + "mobile/getui/bindCid.json";

    public static final String CHECK_ONLINE = HOST_JKDA + "mobile/getui/sendCid.json";

    /**
     * GET_TS and the GET_DATA_* fields below share the mobile/sync/ prefix on HOST_JKDA. Full and
     * incr variants of the same data differ only in the file name. Some carry a v2/ segment and
     * their siblings do not: GET_DATA_STRUCTURING_INCR has it, GET_DATA_SEND_BACK_INCR does not.
     */
    public static final String GET_TS = HOST_JKDA + "mobile/sync/getServiceTime.json";

    public static final String GET_DATA_PICK_EVETRINGNTS = HOST_JKDA + "mobile/sync/pick_events.json";

    public static final String GET_DATA_STRUCTURING_INCR = HOST_JKDA + "mobile/sync/v2/structuring_incr.json";

    public static final String GET_DATA_STRUCTURING_FULL = HOST_JKDA + "mobile/sync/v2/structuring_full.json";

    public static final String GET_DATA_STRUCTURING_DEL = HOST_JKDA + "";

    public static final String GET_DATA_PERSON_FULL = HOST_JKDA + "mobile/sync/v2/person_full.json";

    public static final String GET_DATA_FEEDBACK_FULL = HOST_JKDA + "mobile/sync/feedback_full.json";

    public static final String GET_DATA_UPLOAD_BATCH_FULL = HOST_JKDA + "mobile/sync/v2/upload_batch_full.json";

    public static final String GET_DATA_SEND_BACK_INCR = HOST_JKDA + "mobile/sync/send_back_incr.json";

    public static final String GET_DATA_SEND_BACK_FULL = HOST_JKDA + "mobile/sync/send_back_full.json";

    public static final String GET_DATA_SEND_BACK_DEL = HOST_JKDA + "mobile/sync/deleteRejectDetail.json";

    public static final String Del_STRUCTURE = HOST_JKDA + "mobile/sync/deleteStructuring.json";

    public static final String DEL_SIGLE_PHOTO = HOST_JKDA + "mobile/sync/deleteRejectImage.json";

    public static final String DEL_FILE_NOEXEIT = HOST_JKDA + "mobile/sync/deleteImages.json";

    /**
     * SUCCESS_LIST, ERR_LIST and UP_FILE are .htm pages on the H5 prefix, not JSON endpoints on
     * HOST_JKDA. They therefore move with getfHOST_JKDA_S_H5, and that base needs the same
     * trailing slash for the join to give a single separator.
     */
    public static final String SUCCESS_LIST = HOST_JKDA_H5 + "successlist.htm";

    public static final String ERR_LIST = HOST_JKDA_H5 + "errlist.htm";

    public static final String UP_FILE = HOST_JKDA_H5 + "upFile.htm";

    public static final String DELET_REJECT_ID = HOST_JKDA + "mobile/blb/upload/reupload.json";

    /**
     * 获取用户总积分
     */
    public static final String GET_JIFEN_TOTAL = HOST_JKDA + "mobile/integral/selectTotalScore.json";
    /**
     * 加积分
     */
    public static final String ADD_JIFEN = HOST_JKDA + "mobile/integral/addIntegral.json";
    /**
     * 用户积分详情列表
     */
    public static final String DETAIL_JIFEN = HOST_JKDA + "mobile/integral/selectDetailScore.json";

    /**
     * 问诊和医药商城
     */
    //主诉信息查询和绿色通道费用
    public static final String INQUIRY_MAIN_QUESTION = HOST_JKDA + "mobile/wys/getExtendMsg.json";
    //获取科室信息
    public static final String INQUIRY_SECTION_QUESTION = HOST_JKDA + "mobile/wys/getDepartMsg.json";
    //我的会话的列表
    public static final String INQUIRY_MY_CONSULTATION = HOST_JKDA + "mobile/wys/v2/getMyMsgList.json";
    //我的会话的详情
    public static final String INQUIRY_MY_CONSULTATION_DETAIL = HOST_JKDA + "mobile/wys/getMsgDetailThree.json";
    //选择就诊人列表
    public static final String INQUIRY_CHOOSE_MEMBER = HOST_JKDA + "mobile/wys/v2/chooseMember.json";
    //添加成员
    public static final String INQUIRY_ADD_MEMBER = HOST_JKDA + "mobile/wys/addMemberMedicals.json";
    //删除成员
    public static final String INQUIRY_DELETE_MEMBER = HOST_JKDA + "mobile/wys/removeMember.json";
    //更新成员
    public static final String INQUIRY_UPDATE_MEMBER = HOST_JKDA + "mobile/wys/updateMember.json";
    //病例列表
    public static final String INQUIRY_CASE_LIST = HOST_JKDA + "mobile/wys/getRecordList.json";
    //发送消息
    public static final String INQUIRY_SEND_MESSAGE = HOST_JKDA + "mobile/wys/sendMsgThree.json";

    public static final String INQUIRY_GET_EXTEND_QUESTION_DETAIL = HOST_JKDA + "mobile/wys/getExtendMsgDetail.json";

    //药品信息
    public static final String INQUIRY_DRUG_INFO = HOST_JKDA + "mobile/wys/getDrugInfo.json";

    /**
     * 单项指标比较 的 两个接口 右边列表、 图表以及底部数据
     */
    public static final String SINGLEINDICATORCOMPARISONS_RIGHT_LISTS = HOST_JKDA + "mobile/compar/indexList.json";
    public static final String SINGLEINDICATORCOMPARISONS_CHARTS = HOST_JKDA + "mobile/compar/indexComparison.json";

    /**
     * 问诊评价 评价的接口获取
     */
    public static final String INQUIRY_GET_COMMENT = HOST_JKDA + "mobile/wys/toEvaluate.json";
    /**
     * INQUIRY_SEND_COMMENT has the same path as WYS_POST_EVALUATE, and INQUIRY_GET_COMMENT above
     * it the same path as WYS_EVALUATE. Each pair is two independent strings, so an edit to one
     * path has to be repeated in its twin to keep them aligned.
     */
    public static final String INQUIRY_SEND_COMMENT = HOST_JKDA + "mobile/wys/sendEvaluate.json";
    public static final String INQUIRY_DOCTOR_DETAIL = HOST_JKDA + "mobile/wys/getDoctorDetail.json";
    public static final String INQUIRY_DOCTOR_LIST_QUESTION = HOST_JKDA + "mobile/wys/getQuestionList.json";

    /**
     * 全身体检比较 获得所有正常便捷已上传的数据
     */
    public static final String CONTRASTIVEANALYIS_GET_REPORTINFO = HOST_JKDA + "mobile/compar/v2/physicalCheckupList.json";
    /**
     * Joined to the H5 prefix, whereas CONTRASTIVEANALYIS_GET_REPORTINFO just above uses
     * HOST_JKDA. The report list and this comparison page resolve against different bases whenever
     * the two getters return different hosts.
     */
    public static final String CONTRASTIVEANALYIS_REPORTINFO_SUBMIT = HOST_JKDA_H5 + "mobile/compar/showPhysicalCheckupComparisonHtml.htm";

    /**
     * 医学资讯百科相关
     */
    //医学百科推荐
    public static final String GET_ENCYCLOPEDIA_RECOMMEND = HOST_JKDA + "search/recommend.json";
    //根据id获取相应的分类列表
    public static final String GET_ENCYCLOPEDIA_CATEGORY = HOST_JKDA + "search/category.json";
    public static final String GET_ENCYCLOPEDIA_CATEGORY_ALL = HOST_JKDA + "search/all.json";
    /**
     * 健康上报 健康上报里面的图表加药品品种
     */
    //添加药品种类
    public static final String REPORT_ADD_DRUGS = HOST_JKDA + "mobile/report/addDrugs.json";
    //删除药品种类
    public static final String REPORT_DELETE_DRUGS = HOST_JKDA + "mobile/report/deleteDrugs.json";
    //根据id查询具体的药品信息
    public static final String REPORT_GET_DRUGS_BY_CODE = HOST_JKDA + "search/minfocode.json";
    /**
     * REPORT_GET_DRUGS_BY_CODE and REPORT_GET_DRUGS_DETAIL use the search/ tree, while the rest of
     * the report group uses mobile/report/. Both trees are reached through the same HOST_JKDA
     * base.
     */
    public static final String REPORT_GET_DRUGS_DETAIL = HOST_JKDA + "search/minfo.json";
    //查询正在使用的药品种类
    public static final String REPORT_GET_USING_DRUGS = HOST_JKDA + "mobile/report/v2/getusingdrugs.json";
    //健康上报状态接口
    public static final String REPORT_STATE = HOST_JKDA + "mobile/report/v2/selectReport.json";
    //健康上报基本信息页面更新
    public static final String REPORT_UPDATE_BASE_INFO = HOST_JKDA + "mobile/report/updateCustomInfo.json";
    //健康上报更新疾病信息
    public static final String REPORT_UPDATE_DISEASE_INFO = HOST_JKDA + "mobile/report/updateDiseaseInfo.json";
    // 健康花园获取BMI及各指标数据接口kpi
    public static final String KPI_BMI_HEALTH_INFO = HOST_JKDA + "mobile/jkda/getTargetComparison.json";

    //广告图请求接口
    public static final String GET_BANNER_INFO = HOST_JKDA + "mobile/banner/selectAllBannerImages.json";

    //就诊记录
    public static final String MEDICAL_STRUCT = HOST_JKDA + "mobile/sync/bldazlb.json";
    //体检结构化信息
    public static final String HEALTH_REPORT = HOST_JKDA + "mobile/sync/tjxq.json";
    //就诊记录
    public static final String CLINICRE_CORDS = HOST_JKDA + "mobile/sync/blxq.json";

    // 健康档案
    public static final String MEDICAL_DETAIL = HOST_JKDA + "mobile/sync/bldetailall.json";
    public static final String ORIGNINAL_PHOTO = HOST_JKDA + "mobile/sync/getResourceImageList.json";
    public static final String MSG_COUNT = HOST_JKDA + "mobile/sync/uploadImageCount.json";


    //消息中心
    public static final String MESSAGE_TYPE_DELETE = HOST_JKDA + "mobile/mymessage/deleteMsgByprimaryStatus.json";
    /**
     * MESSAGE_LIST, MESSAGE_READ, MESSAGE_DELETE and MESSAGE_UN_READ sit under mobile/mymessage/
     * on HOST_JKDA, as do MESSAGE_TYPE_DELETE and GET_MESSAGECOUNT. MESSAGE_MAIN and
     * MESSAGE_NEW_LIST near the end are built on the getHost_OLD base instead.
     */
    public static final String MESSAGE_LIST = HOST_JKDA + "mobile/mymessage/listMessageRemind.json";
    public static final String MESSAGE_READ = HOST_JKDA + "mobile/mymessage/updateMessageRemind.json";
    public static final String MESSAGE_DELETE = HOST_JKDA + "mobile/mymessage/deleteMessageRemind.json";
    public static final String MESSAGE_UN_READ = HOST_JKDA + "mobile/mymessage/selectMessageUnReadNum.json";

    //就诊记录迁移
    public static final String MEDICAL_MOVE = HOST_JKDA + "mobile/sync/moveBl.json";

    // 健康档案--获取我的档案(疾病和成员信息列表代替以前的个人中心的接口)
    public static final String HEALTH_RECORD_DISEASELIST = HOST_JKDA + "mobile/jkda/getJkdaDiseaseList.json";
    // 健康档案--获取我的档案数据(疾病和成员信息列表)
    public static final String HEALTH_RECORD_MEMBER_DISEASE = HOST_JKDA + "mobile/jkda/getMemberJkdaInfo.json";
    // 健康档案--修改成员信息
    public static final String HEALTH_RECORD_UPDATE_MEMBER = HOST_JKDA + "mobile/jkda/updateMember.json";
    // 健康档案--获取分类类目列表
    public static final String HEALTH_RECORD_INDEX_LIST = HOST_JKDA + "mobile/jkda/getlbsj.json";
    // 健康花园--关注指标(批量，可取消d)
    public static final String HEALTH_RECORD_COLLECT_ACTION = HOST_JKDA + "mobile/jkda/concernedIndex.json";
    // 健康档案--删除类目记录
    public static final String HEALTH_RECORD_DELETE_RECORD = HOST_JKDA + "mobile/jkda/deleteIndexRecords.json";
    // 健康指标--获取历史数据明细列表
    public static final String HEALTH_RECORD_HISTORY_LIST = HOST_JKDA + "mobile/jkda/getlssj.json";


    // 健康花园--指标首页
    public static final String INDEX_HEALTH_RECORD = HOST_JKDA + "mobile/jkda/getsylbsj.json";

    //健康提醒
    public static final String HEALTH_REMIND_LIST = HOST_JKDA + "mobile/jkda/getjktxlb.json"; //健康提醒列表
    public static final String HEALTH_REMIND_MEMBER_LIST = HOST_JKDA + "mobile/jkda/getFamilyJktxCount.json"; //成员健康提醒状态
    public static final String HEALTH_REMIND_OPERATE = HOST_JKDA + "mobile/jkda/operatorjktx.json"; // 健康提醒 删除对应提醒,修改为已服用状态
    public static final String HEALTH_REMIND_FOOD = HOST_JKDA + "mobile/jkda/getFoodDetial.json"; //饮食提醒详情
    public static final String HEALTH_REMIND_MSG = HOST_JKDA + "mobile/jkda/operatorJktxMsgState.json"; //用餐提醒消息已读状态
    public static final String HEALTH_REMIND_COUNT = HOST_JKDA + "mobile/jkda/getJktxCount.json"; //健康提醒列表未读消息数量

    //获取近一个月的血糖或血压数据
    public static final String BLE_DATA = HOST_JKDA + "mobile/jkda/insertData.json";
    // 医生问诊
    public static final String GET_DOCTOR_TYPE = HOST_JKDA + "mobile/wys/getSection.json"; //获取科室类型
    public static final String GET_DOCTOR_APOTHECARY_JOBTITLE = HOST_JKDA + "mobile/wys/getJobTitle.json"; //获取药商职称
    public static final String GET_DOCTOR_APOTHECARY_LIST = HOST_JKDA + "mobile/wys/getDoctorList.json"; //查找医生药商列表
    // 搜索医生药商(更多的列表)post
    public static final String SEARCH_MORE_DOCTOR_APOTHECARY_LIST = HOST_JKDA + "mobile/wys/getSearchResult.json";
    public static final String SEARCH_DOCTOR_APOTHECARY_LIST = HOST_JKDA + "mobile/wys/getMoreDoctorList.json"; //点击更多获得医生药商列表


    public static final String HEALTH_ASSESSMENT_QUERSTION = HOST_JKDA + "mobile/question/allQuestion.json"; //获取健康评估问题列表

    //搜索相关搜索热词、输入匹配、我的收藏列表、取消收藏等

    public static final String SEARCH_HOT_LIST = HOST_JKDA + "jksearch/hotword/list.json"; //获取热搜词库
    public static final String SEARCH_MATCH_LIST = HOST_JKDA + "jksearch/hotword/autocomplete.json";// 搜索词desc是医疗机构（mine-2010） ；药品:mine-2000、desc是药品,无疾病
    /**
     * The collection fields here and SEARCH_CHECK_COLLECT live under mobile/personcenter/, not
     * under the jksearch/ tree used by the hot-word fields just above. All of them are still
     * joined to HOST_JKDA.
     */
    public static final String SEARCH_COLLECT_MAIN = HOST_JKDA + "mobile/personcenter/collectionIndex.json"; //获取个人收藏主页列表
    public static final String SEARCH_COLLECT_LIST = HOST_JKDA + "mobile/personcenter/getCollectionDetail.json"; //获取收藏列表
    public static final String SEARCH_COLLECT_ADD = HOST_JKDA + "mobile/personcenter/addCollection.json"; //收藏
    public static final String SEARCH_COLLECT_DELETE = HOST_JKDA + "mobile/personcenter/deleteCollection.json"; //取消收藏
    public static final String SEARCH_CHECK_COLLECT = HOST_JKDA + "mobile/personcenter/isCollect.json"; //查询收藏接口(是否收藏)

    public static final String HOT_DOCTOR_INFO = HOST_JKDA + "mobile/banner/getHotDoctor.json"; //获取热门医生以及问诊价格

    public static final String SEARCH_RESULT_LIST = HOST_JKDA + "jksearch/home.json"; //搜索跳转搜索结果页

    public static final String SEARCH_FORBIDDEN_PEOPLE = HOST_JKDA + "jksearch/getDictionaryImfo.json"; //获取多字典内容

    public static final String SEARCH_DISEASELIST = HOST_JKDA + "jksearch/12.json"; //搜索疾病列表
    public static final String SEARCH_DOCTORLIST = HOST_JKDA + "jksearch/11.json";  //搜索医院列表
    public static final String SEARCH_DRUGSLIST = HOST_JKDA + "jksearch/13.json"; //搜索药库列表
    public static final String SEARCH_HOSPITALLIST = HOST_JKDA + "jksearch/10.json"; //搜索医生药商列表

    public static final String HYS_SHOP = HOST_JKDA + "mobile/extend/httpInterfaceHys.json";

    // 商城相关接口
    public static final String HYS_ADRRESSLIST = "https://api.drugstore.example/user/v1/users/addresses";
    /**
     * HYS_ADRRESSLIST above and the fields from here through MALL_SEARCH_LIST are literal absolute
     * URLs that never touch sIHostFetcher. Changing the hosts that ApiConfig reports has no effect
     * on them. As compile-time constants, their values are copied into callers when those callers
     * are compiled.
     */
    public static final String HYS_CATEGORYLIST = "http://api.mall.drugstore.example/v1/category/list.jsonp";
    public static final String HYS_EXPRESS = "https://api.mall.drugstore.example/v1/order/express.jsonp";
    /**
     * Holds exactly the same URL as HYS_EXPRESS, so callers that pick either field reach the same
     * endpoint.
     */
    public static final String HYS_EXPRESSINFO = "https://api.mall.drugstore.example/v1/order/express.jsonp";
    public static final String HYS_GOODSDETAIL = "http://api.mall.drugstore.example/v1/meal/getMealById.jsonp";
    public static final String HYS_KEFU = "https://talk.kefu.drugstore.example/new/client.php?m=Mobile&arg=admin";
    public static final String HYS_ORDERDETAIL = "https://api.mall.drugstore.example/v1/order/show.jsonp";
    public static final String HYS_ORDERLIST = "https://api.mall.drugstore.example/v1/order/everyStatusList.jsonp";
    public static final String MALL_SEARCH_LIST = "https://poco.api.drugstore.example/search/mallSearchGoodsList";

    public static final String INITIAL = HOST_JKDA + "mobile/initial/initial.json"; // 获取启动页文案及时间

    public static final String HEALTH_ANALYSIS = HOST_JKDA + "mobile/health/report.json"; //健康分析服务接口

    // 按照疾病获取生活单列表信息,跟个人用户信息没有关系，新的生活单列表接口
    public static final String LIFESTYLE = HOST_JKDA + "mobile/jkgl/lifeStyleAssess.json";

    public static final String SEARCH_DEPARTMENT_DOCTOR_LIST = HOST_JKDA + "jksearch/fd/list.json"; //根据科室查询对应的医院和医生列表

    public static final String SWEEP_DRUGS = HOST_JKDA + "jksearch/medicinal/barCode.json"; //扫码后获取药品相关信息

    //医学档案相关接口（就诊详情、结构化）等
    public static final String MEDICAL_DETAIL_PERSONAL_INFO = HOST_JKDA + "mobile/sync/healthPersonInfo.json"; //就诊详情基本个人信息


    //健康指标接口和H5
    //医学档案相关接口（就诊详情、结构化）等
    public static final String KPI_LIST = HOST_JKDA + "mobile/jkda/listZB.json"; //健康指标列表的接口
    public static final String HEALTH_INDICATORS = HOST_JKDA + "mobile/jkda/isExistTarget.json";

    public static final String H5_LUCKDRAW = HOST_JKDA_H5 + "blb/guess/rotaryApp.htm";

    // 一键登录接口
    public static final String QUICK_LOGIN = HOST_JKDA + "mobile/customer/loginByYZM.json";
    /**
     * SHARE_APP_URL and HEALTH_RECORD_HISTORY_CHART are pages on the H5 prefix. The chart page
     * repeats the mobile/jkda/ folder used by JSON endpoints, but it resolves against
     * getfHOST_JKDA_S_H5, not HOST_JKDA.
     */
    public static final String SHARE_APP_URL = HOST_JKDA_H5 + "blb/weixin/appDownLoad.htm";
    public static final String HEALTH_RECORD_HISTORY_CHART = HOST_JKDA_H5 + "mobile/jkda/showIndicatorsDetails.htm";
    //通过药品获取相关的条形码信息 健康上报中的展示
    public static final String HEALTH_REPORT_DRUGS_SEARCH = HOST_JKDA + "jksearch/medicinal/minfo.json";

    public static final String BG_HEATH = HOST_JKDA + "mobile/jkda/bloodSugarRecords.json";
    /**
     * Same address as FETCH_TOKEN further down. EHAOYAO_COST_TOKEN is a different file,
     * getTokenE.json, in the same mobile/extend/ folder.
     */
    public static final String GET_HYS_TOKEN = HOST_JKDA + "mobile/extend/getToken.json";
    /**
     * The V29 doctor list and detail paths sit beside older mobile/wys/ paths with similar names,
     * such as getDoctorList.json in GET_DOCTOR_APOTHECARY_LIST. Moving a caller from one to the
     * other means switching fields; both stay on HOST_JKDA.
     */
    public static final String GET_WYS_DOCTOR_LIST = HOST_JKDA + "mobile/wys/getDoctorListV29.json";
    public static final String GET_WYS_DOCTOR_DETAIL = HOST_JKDA + "mobile/wys/getDoctorDetailV29.json";
    public static final String GET_WYS_DOCTOR_FOLLOW = HOST_JKDA + "mobile/wys/attentionDoctor.json";
    public static final String GET_HEALTH_REPORT_NEW = HOST_JKDA + "mobile/health/has_news.json";
    public static final String GET_VIDEO_PRICE = HOST_JKDA + "mobile/wys/getVideoCost.json";
    public static final String HYS_MALL_MAIN = HOST_JKDA + "mobile/wys/getMedicinalMallInfo.json";
    public static final String WYS_EVALUATE = HOST_JKDA + "mobile/wys/toEvaluate.json";
    public static final String WYS_EVALUATE_VIEDO = HOST_JKDA + "mobile/wys/toEvaluateByVideoId.json";
    public static final String WYS_POST_EVALUATE = HOST_JKDA + "mobile/wys/sendEvaluate.json";
    public static final String WYS_POST_EVALUATE_VIEDO = HOST_JKDA + "mobile/wys/sendEvaluateForVideo.json";
    public static final String MY_INFORMATION_LIST = HOST_JKDA + "mobile/wys/getMyMsgListV29.json";
    public static final String MALL_SUMIT_ORDER = HOST_JKDA + "mobile/wys/confirmInuiryOrders.json";
    public static final String WYS_VIEDO_DETAIL = HOST_JKDA + "mobile/wys/getVideoInqueryMessage.json";
    public static final String WYS_GET_MAIN_QUESTION_ID = HOST_JKDA + "mobile/wys/getMsgCloseState.json";
    public static final String FETCH_TOKEN = HOST_JKDA + "mobile/extend/getToken.json";
    public static final String WYS_GET_VIDEO_PAY_NUM = HOST_JKDA + "mobile/wys/getVideoPayNum.json";
    public static final String ADDRESS_LIST = HOST_JKDA + "mobile/wys/addressList.json";
    public static final String ADDRESS_ADD = HOST_JKDA + "mobile/wys/addAddress.json";
    public static final String ADDRESS_UPDATE = HOST_JKDA + "mobile/wys/updateAddress.json";
    public static final String CHECH_USER_INFO = HOST_JKDA + "mobile/personcenter/checkUserinfo.json";
    public static final String UPDATE_USER_INFO = HOST_JKDA + "mobile/personcenter/updateUserinfo.json";
    public static final String DOCTOR_QUICK_LOGIN = HOST_JKDA + "mobile/customer/loginNoPwd.json";
    public static final String HOME_DRUG_MALL = HOST_JKDA + "mobile/wys/getIndexMedicinal.json";
    public static final String HEALTH_MANAGEMENT_LIST = HOST_JKDA + "mobile/wys/getAllHealthyDoctor.json";
    public static final String HEALTH_MANAGEMENT_SIGN_STATUS = HOST_JKDA + "mobile/wys/isSignedDoctor.json";
    public static final String HEALTH_MANAGEMENT_SIGN = HOST_JKDA + "mobile/wys/signHealthyDoctor.json";
    /**
     * Same address as HEALTH_MANAGEMENT_LIST two lines above; the two strings are kept separately.
     */
    public static final String HEALTH_MANAGEMENT_SIGN_DOCTOR = HOST_JKDA + "mobile/wys/getAllHealthyDoctor.json";
    public static final String HEALTH_INTERVENE_LIST = HOST_JKDA + "mobile/mymessage/getHealthMessageList.json";
    /**
     * Ends with a question mark, so callers append a bare query. Adding a=1 gives
     * getDoctorInfoByOrderId.json?a=1, while adding ?a=1 would put two question marks in the URL.
     */
    public static final String PLACE_ORDER_PERSON = HOST_JKDA + "mobile/wys/getDoctorInfoByOrderId.json?";
    public static final String GET_VERIFY_CODE = HOST_JKDA + "mobile/customer/getVerifyCode.json";
    public static final String UPDATEORDERSTATE = HOST_JKDA + "mobile/order/updateOrderState.json";
    public static final String SAVEORDER = HOST_JKDA + "mobile/order/saveOrder.json";
    /**
     * EHAOYAO_COST_TOKEN is on HOST_JKDA, whereas EHAOYAOCOST and EHAOYAOCOST_FREIGHT at the end
     * use their own host getter.
     */
    public static final String EHAOYAO_COST_TOKEN = HOST_JKDA + "mobile/extend/getTokenE.json";

    public static final String HEALTH_ASSESSMENT_H5 = HOST_JKDA_H5 + "question/views/index.html"; //健康评估


    // 微信公众号部分功能的H5
    public static final String HEALTHI_NDICATOR = HOST_JKDA_H5 + "mobile/health/views/healthIndicator.html"; //健康指标
    /**
     * A page on the H5 prefix, unlike the similarly named MEDICAL_DETAIL_PERSONAL_INFO, which is a
     * JSON endpoint on HOST_JKDA.
     */
    public static final String MEDICAL_DETAIL_PERSONAL_HTML = HOST_JKDA_H5 + "blb/weixin/DAMedicalFirst.htm"; //就诊详情

    //糖尿病 高血压 风险报告
    public static final String DISEASE_RISK_DIABETES = HOST_JKDA_H5 + "mobile/health/views/diabetes.html?riskID=9";
    /**
     * DISEASE_RISK_DIABETES, HYPERTENSION0 and HYPERTENSION1 already carry a query string with
     * riskID=9. Any further parameter has to be joined with an ampersand rather than a question
     * mark.
     */
    public static final String HYPERTENSION0 = HOST_JKDA_H5 + "mobile/health/views/hypertension0.html?riskID=9";
    public static final String HYPERTENSION1 = HOST_JKDA_H5 + "mobile/health/views/hypertension1.html?riskID=9";

    //健康报告 饮食 用药分析
    public static final String HEALTH_REPORT_FOOD = HOST_JKDA_H5 + "html/jkbg/report/";
    /**
     * HEALTH_REPORT_FOOD, HEALTH_REPORT_SPORTS and HEALTH_REPORT_DRUGS hold the same prefix ending
     * in a slash and differ only in their names. A page name goes after the prefix to form the
     * full address.
     */
    public static final String HEALTH_REPORT_SPORTS = HOST_JKDA_H5 + "html/jkbg/report/";
    public static final String HEALTH_REPORT_DRUGS = HOST_JKDA_H5 + "html/jkbg/report/";
    /**
     * A stem with no extension. Appending 0.html gives the path of HYPERTENSION0 without its
     * query, while HEALTH_REPORT_DIABETES on the next line is already a complete page name.
     */
    public static final String HEALTH_REPORT_HYPERTENSION = HOST_JKDA_H5 + "mobile/health/views/hypertension"; //高血压
    public static final String HEALTH_REPORT_DIABETES = HOST_JKDA_H5 + "mobile/health/views/diabetes.html"; //糖尿病

    // 门店服务接口
    public static final String MDS_HOST = sIHostFetcher.getHOST_MDS();
    /**
     * Every store-service address from here to MDS_GOODINFORMATIONFORT is MDS_HOST, then
     * mds/api/app/apiv2_4/, then a file name. The version folder is repeated in each literal, so
     * changing it means editing every line. MDS_HOST has no path of its own, so it needs a
     * trailing slash, like HOST_JKDA.
     */
    public static final String MDS_SHOPLIST = MDS_HOST + "mds/api/app/apiv2_4/listNearPharmacy.json";
    public static final String MDS_LISTORDER = MDS_HOST + "mds/api/app/apiv2_4/listOrder.json";
    public static final String MDS_CANCELORDER = MDS_HOST + "mds/api/app/apiv2_4/newCancelOrder.json";
    public static final String MDS_CANCELORDERREASON = MDS_HOST + "mds/api/app/apiv2_4/cancelOrderReason.json";
    public static final String MDS_ORDERDETAIL = MDS_HOST + "mds/api/app/apiv2_4/getOrder.json";
    public static final String MDS_PAYMENTCFGALLBYORDER = MDS_HOST + "mds/api/app/apiv2_4/getPaymentCfgAllByOrder.json";
    public static final String MDS_SAVEORDERPAYMENT = MDS_HOST + "mds/api/app/apiv2_4/saveOneHourOrderPayment.json";
    public static final String MDS_ORDERPAYMENT = MDS_HOST + "mds/api/app/apiv2_4/getOneHourOrderPayment.json";
    public static final String MDS_ORDERLOGS = MDS_HOST + "mds/api/app/apiv2_4/getOrderLogs.json";
    public static final String MDS_FETCHSESSIONID = MDS_HOST + "mds/api/app/apiv2_4/loginByUserId.json";
    public static final String MDS_ADDORUPDATEUSERADDRESS = MDS_HOST + "mds/api/app/apiv2_4/addOrUpdateUserAddress.json";
    public static final String MDS_DELETEADDR = MDS_HOST + "mds/api/app/apiv2_4/deleteAddr.json";
    public static final String MDS_ADDRESSLIST = MDS_HOST + "mds/api/app/apiv2_4/getUserAddressListF.json";
    public static final String MDS_SHOPCART = MDS_HOST + "mds/api/app/apiv2_4/getOneHourCart4.json";
    public static final String MDS_ADDSHOPCART = MDS_HOST + "mds/api/app/apiv2_4/addOneHourProductToCart4.json";
    public static final String MDS_UPDATEPRODUCTTOCART = MDS_HOST + "mds/api/app/apiv2_4/updateOneHourProductToCart4.json";
    public static final String MDS_DELETECART = MDS_HOST + "mds/api/app/apiv2_4/deleteOneHourCart4.json";
    public static final String MDS_BATCHDELETECART = MDS_HOST + "mds/api/app/apiv2_4/batchOneHourDeleteCarts4.json";
    public static final String MDS_UPDATECARTSELECTED = MDS_HOST + "mds/api/app/apiv2_4/updateOneHourCartSelected4.json";
    public static final String MDS_PREPARECART4 = MDS_HOST + "mds/api/app/apiv2_4/prepareOneHourCart4.json";
    public static final String MDS_SUBMITORDER = MDS_HOST + "mds/api/app/apiv2_4/submitOneHourOrder.json";
    public static final String MDS_SHOPGOODSLISTBYKEYWORD = MDS_HOST + "mds/api/app/apiv2_4/shopGoodsListByKeyword.json";
    public static final String MDS_GOODINFORMATIONFORT = MDS_HOST + "mds/api/app/apiv2_4/goodInfomationForT.json";
    public static final String MDS_IMG = sIHostFetcher.getHOST_MDS_IMG();

    /**
     * Like MDS_IMG above, and SEARCH_HTML_HOST, ANYCHAT and CHUNYU_HOST below, this value is
     * exposed exactly as the getter returned it. Nothing in this class appends a path to it.
     */
    public static final String HOST_MEINIAN = sIHostFetcher.getHOST_PE();

    // 推送消息
    public static final String HOST_MSG = sIHostFetcher.getfHOST_MSG();
    /**
     * The path starts with a slash, so a single separator results only when the value from
     * getfHOST_MSG has no trailing slash. With a base written as X, the address becomes
     * X/pushRelation/pt.
     */
    public static final String SEND_REGISTRATION_ID = HOST_MSG + "/pushRelation/pt";

    // 统计
    public static final String HOST_ANALYZER = sIHostFetcher.getHOST_ANALYZER();
    /**
     * Here the path has no leading slash, so it is the value from getHOST_ANALYZER that must end
     * in a slash.
     */
    public static final String SEND_STATISTICS = HOST_ANALYZER + "dotcount/add";

    public static final String SEARCH_HTML_HOST = sIHostFetcher.getH5_SEARCH();

    /**
     * Read once and reused by the four addresses that follow, so all of them change together with
     * this getter's value. ENCYCLOPEDIA_H5 is a folder prefix ending in a slash; the three share
     * pages are complete .html addresses.
     */
    public static final String ANCHOR_HORST = sIHostFetcher.getHOST_ANCHOR();
    public static final String ENCYCLOPEDIA_H5 = ANCHOR_HORST + "static/knowledge/7/";
    public static final String HEALTH_FLEXIBILITY_SHARE = ANCHOR_HORST + "static/html/share/views/DA_FlexibilityTest.html";
    public static final String HEALTH_SHAKE_HAND_SHARE = ANCHOR_HORST + "static/html/share/views/DA_PunchTest.html";
    public static final String HEALTH_EYE_SHARE = ANCHOR_HORST + "static/html/share/views/DA_VisionTest.html";

    // 版本更新
    public static final String APKHOST = sIHostFetcher.getHOST_APK();
    /**
     * UPDATE_APK and H5_CONTACT_US share APKHOST. The first is a JSON document under
     * download/android/, the second a .htm page.
     */
    public static final String UPDATE_APK = APKHOST + "download/android/hol-android-blb.json";
    public static final String H5_CONTACT_US = APKHOST + "wap/mb.htm";

    /**
     * 美大示范 服务接口
     */
    public static final String DEMONSTRINE_BOPS_HOST = sIHostFetcher.getHOST_BOPS_DEMONSTRINE();
    /**
     * BOPS_HOST and REGISTERING_BOPS further down both call getHOST_BOPS. REGISTERING_BOPS is
     * private, so among this class's fields, outside code sees that host only through BOPS_HOST
     * and the URLs built on either field. DEMONSTRINE_BOPS_HOST above comes from a separate
     * getter, and nothing here appends to it.
     */
    public static final String BOPS_HOST = sIHostFetcher.getHOST_BOPS();
    //获取美大示范机构
    public static final String DEPARTMENT_LIST = BOPS_HOST + "mobile/doctor/listDepartment.json";
    //前缀
    public static final String BOPS_HOST_H5 = sIHostFetcher.getfHOST_BOPS_S_H5();
    /**
     * 挂号服务接口
     */
    //挂号服务
    private static final String REGISTERING_BOPS = sIHostFetcher.getHOST_BOPS();
    public static final String REGISTERING_LIST = REGISTERING_BOPS + "/admin/dictionary/firstIndexMessage.json";

    /**
     * Base for the free registration group. Every path below begins with api/ or verification/ and
     * no slash, so this base must end in one. Unlike the .json endpoints above, the resulting
     * addresses carry no file extension.
     */
    public static final String REGISTERING = sIHostFetcher.getHOST_BOPS_REGISTERED(); //免费挂号
    public static final String SEACH_DOCTOR_OR_HOSTIAL = REGISTERING + "api/getHospitalAndDoctors";  // 查询医院或者医生
    public static final String GET_HOSPITAL = REGISTERING + "api/getHospitalsByPaging"; // 获取医院列表分页
    public static final String GET_DEPARTMENTS = REGISTERING + "api/getDepartment"; // 获取科室列表
    public static final String SEACH_MORE_HOSPITAL = REGISTERING + "api/getHospitalByKeyword"; // 搜索医院
    public static final String GET_DOCTOR_BY_DEPARTMENTS = REGISTERING + "api/getDoctorsByDept"; // 获取科室下的医生
    public static final String SEACH_MORE_DOCTOR = REGISTERING + "api/getDoctorsByKeyword"; // 免费挂号搜索医生
    public static final String GET_DOCTOR_DETAIL = REGISTERING + "api/getDoctorSchedule"; // 获得医生某天排班
    public static final String GET_DOCTOR_MARK_SOURCE = REGISTERING + "api/getClinicNum"; // 查询剩余号源
    public static final String GET_CODE = REGISTERING + "verification/getRecordsByPhoneNum"; // 发送验证码
    public static final String SUBMIT_REGISTERING_INFO = REGISTERING + "api/getReservation";    // 提交挂号记录
    public static final String GET_RECOMMEND = REGISTERING + "api/getDoctorsExcludeCurrDoctor";

    //取消预约
    public static final String CANCEL_REGISTERING = REGISTERING + "api/cancelReservation";

    /**
     * Uses the same last segment, getRecordsByPhoneNum, as GET_CODE, but sits under
     * api/reservation/ instead of verification/. The folder alone tells the two addresses apart.
     */
    public static final String REGISTERING_RECORDS = REGISTERING + "api/reservation/getRecordsByPhoneNum";

    // 挂号管理联系人相关接口
    public static final String ADD_REGISTERING_PEOPLE = REGISTERING + "api/contact/insert";
    /**
     * Contact records use the single folder api/contact/, with insert, get, update or delete as
     * the last segment.
     */
    public static final String SELECT_REGISTERING_PEOPLE = REGISTERING + "api/contact/get";
    public static final String UPDATE_REGISTERING_PEOPLE = REGISTERING + "api/contact/update";
    public static final String DELETER_REGISTERING_PEOPLE = REGISTERING + "api/contact/delete";


    //添加身份证
    public static final String ADD_PATIENT_IDCARD = REGISTERING + "api/addUserApptCard";
    //更新身份证
    public static final String UPDATE_PATIENT_IDCARD = REGISTERING + "api/updateUserApptCard";
    //删除身份证
    public static final String DEL_PATIENT_IDCARD = REGISTERING + "api/unUserApptCard";

    //获取身份证信息
    public static final String GET_PATIENT_IDCARD = REGISTERING + "api/getUserApptCards";

    // 付费挂号
    private static final String HDF_REGISTERING = sIHostFetcher.getHDF_REGISTERING();
    /**
     * Both status fields resolve to the same address: HDF_REGISTERING followed by
     * /jiuzhou/registrationLog. Because of the leading slash, the base from getHDF_REGISTERING
     * should end without one, or the separator is doubled.
     */
    public static final String GET_REGISTERING_STATE = HDF_REGISTERING + "/jiuzhou/registrationLog"; //查询当前预约状态
    public static final String GET_APPOINT_HIS = HDF_REGISTERING + "/jiuzhou/registrationLog"; // 查询预约挂号状态


    //音视频问诊相关
    public static final String ANYCHAT = sIHostFetcher.getANYCHAT();

    // 图文问诊相关
    public static final String HUANXINIM = sIHostFetcher.getHUANXINIM();
    // 获得历史问诊条数
    public static final String WYS_HISTORY_QUESTION = HUANXINIM + "api/chatmessage";
    // 获取服务器时间
    public static final String WYS_SERVER_TIME = HUANXINIM + "api/chatmessage/timestamp";
    // 发送环信通知消息
    public static final String WYS_SEND_NOTIFICATION_MESSAGE = HUANXINIM + "api/imInquiry/sendMessage";

    //图片前缀
    public static final String BOPSHOST_PHOTO = sIHostFetcher.getfHOST_BOPS_S_H5();


    // CMS 接口(内容管理系统)
    public static final String HOST_CMS = sIHostFetcher.getHOST_CMS();
    /**
     * HOST_CMS, HOT_ARTICLES_HOST and URL_CMS further down each call getHOST_CMS once, during
     * class initialization. Their URLs share one base unless that getter returns different values
     * across the calls.
     */
    public static final String HOT_ARTICLES_HOST = sIHostFetcher.getHOST_CMS(); //百科的服务接口地址api
    public static final String HOME_HOT_ARTICLES = HOT_ARTICLES_HOST + "article/pb/hot"; //热门文章接口
    public static final String HOME_HOT_ARTICLES_MORE = HOT_ARTICLES_HOST + "api/news/getNewsListPage"; //热门文章接口
    //热门文章前缀
    public static final String HOT_ARTICLES_HOST_H5 = sIHostFetcher.getHOST_CMS_H5();

    /**
     * 配置列表接口
     */
    public static final String HOST_PEIZHEN = sIHostFetcher.getHOST_PZ_HOME();

    /**
     * 马甲包h5页面
     */
    public static final String HTML5_HEAD = sIHostFetcher.getH5_HEAD();

    /**
     * 医生资讯列表
     */
    public static final String URL_CMS = sIHostFetcher.getHOST_CMS();
    /**
     * Same address as HOME_HOT_ARTICLES_MORE, because URL_CMS and HOT_ARTICLES_HOST come from the
     * same getter and the path is identical.
     */
    public static final String DOCTOR_INFORMATION_LIST = URL_CMS + "api/news/getNewsListPage";

    /**
     * 挂号有礼  上传
     */
    public static final String HDF_UPLOAD = sIHostFetcher.getHDF_UPLOAD();
    /**
     * The path api/util/upload has no extension and no leading slash, so HDF_UPLOAD needs a
     * trailing slash for the joined address to hold a single separator.
     */
    public static final String HDF_APPOINT_UPLOAD = HDF_UPLOAD + "api/util/upload";
    //老的hol地址
    public static final String HOST_OLD = sIHostFetcher.getHost_OLD();
    //消息主页
    public static final String MESSAGE_MAIN = sIHostFetcher.getHost_OLD() + "msgcenter/message/pt/getMessagePrimary";
    //消息二级页面
    public static final String MESSAGE_NEW_LIST = sIHostFetcher.getHost_OLD() + "msgcenter/message/pt/getMessageSecond";

    /***健康卡支付接口*******/
    public static final String JKK_PAYMENT = sIHostFetcher.getHost_OLD() + "wys/videoInquery/df/payByHealthCard";


    /***********商城  域名********/
    public static final String FHYS_HOST = sIHostFetcher.getfHys_HOST();
    //商城 其他的调用方法，如 url标题等。订单相关 h5 method
    public static final String HYS_OTHER_FORM = sIHostFetcher.getfHys_HOST() + "haoyao_route/context";
    //商城搜索的地址
    public static final String MALL_BASE_URL = sIHostFetcher.getfHys_HOST() + "haoyao_route/search";


    /**
     * Read from getChunYu_Host and exposed as it is; no path is joined to it in this class.
     */
    public static final String CHUNYU_HOST = sIHostFetcher.getChunYu_Host();


    /**
     * 邮费域名
     */
    public static final String EHAOYAOCOST = sIHostFetcher.getfHOST_EHAOYAO_COST();
    /**
     * 获取邮费的接口
     */
    public static final String EHAOYAOCOST_FREIGHT = sIHostFetcher.getfHOST_EHAOYAO_COST() + "mall/v2/express/charge/calculate";
}
