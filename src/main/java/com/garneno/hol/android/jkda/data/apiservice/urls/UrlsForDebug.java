package com.garneno.hol.android.jkda.data.apiservice.urls;

/**
 * SIT环境
 */

public class UrlsForDebug implements Urls {
    @Override
    public String getChunYu_Host() {
        return "https://" + fChunYu;
    }

    @Override
    public String getHost_OLD() {
        return "https://" + fHOST_OLD;
    }
    @Override
    public String getHOST_JKDA() {
        return "https://"+fHOST_JKDA ;
    }
    @Override
    public String getHOST_MDS() {
        return "https://"+fHOST_MDS;
    }
    @Override
    public String getHOST_MDS_IMG() {
        return "https://"+fHOST_MDS_IMG;
    }
    @Override
    public String getHOST_ANCHOR() {
        return "https://"+fHOST_ANCHOR;
    }
    @Override
    public String getHOST_APK() {
        return "https://"+fHOST_APK;
    }
    @Override
    public String getHOST_BOPS() {
        return  "https://"+fHOST_BOPS;
    }
    @Override
    public String getHOST_BOPS_REGISTERED() {
        return  "https://"+fHOST_BOPS_REGISTERED;

    }
    @Override
    public String getHDF_REGISTERING() {
        return  "https://"+fHOST_HDF_REGISTERING;
    }
    @Override
    public String getHOST_BOPS_HEALTH_RECORD(){
        return "https://"+fHOST_BOPS_HEALTH_RECORD;
    }

    @Override
    public String getHOST_BOPS_DEMONSTRINE() {
        return "https://"+fHOST_BOPS_DEMONSTRINE;
    }
    @Override
    public String getHOST_CMS() {
        return  "https://"+fHOST_CMS;
    }

    @Override
    public String getHOST_CMS_H5() {
        return "https://"+fHOST_CMS_H5;
    }

    @Override
    public String getHOST_PZ_HOME() {
        return "https://" + fHOST_PZ_HOME;
    }

    @Override
    public String getHOST_PE() {
        return "https://" + fHOST_PE;
    }

    @Override
    public String getH5_HEAD() {
        return "https://" + fH5_HEAD;
    }

    @Override
    public String getH5_SEARCH() {
        return "https://" + fH5_SEARCH;
    }

    @Override
    public String getANYCHAT() {
        return "https://" + fANYCHAT;
    }

    @Override
    public String getHUANXINIM() {
        return "https://" + fHUANXINIM;
    }

    @Override
    public String getHDF_UPLOAD() {

        return "https://" + fHDF_UPLOAD;
    }

    @Override
    public String getHOST_ANALYZER() {
        return "https://" + fHOST_ANALYZER;
    }

    @Override
    public String getfHOST_JKDA_S_H5(){return "https://"+ fHOST_JKDA_S_H5;}

    @Override
    public String getfHOST_BOPS_S_H5() {
        return "https://"+ fHOST_BOPS_S_H5;
    }

    @Override
    public String getfHOST_MSG() {
        return "https://" + fHOST_MSG;
    }

    @Override
    public String getfHys_HOST() {
        return "https://" + fHYSHOST;
    }


    private final String fHOST = "gateway.healthapp.example";                                              //公共  https     -----测试环境
    private final String fHYSHOST = "pharmacy-staging.example";                                              //https     -----测试环境
    private final String fChunYu = "test.chunyu.me";                                            //春雨  https
    private final String fHOST_STATIC ="assets.healthapp.example";
    /**
     * Holds the same gateway host as fHOST, so getHost_OLD returns the bare gateway address with
     * no path.
     */
    private final String fHOST_OLD = "gateway.healthapp.example";                                             //Model（DataInfo）                                                     --- https 测试环境
    private final String fHOST_JKDA = "gateway.healthapp.example/jkda";                                       //测试环境                                                          --- https 测试环境
    private final String fHOST_JKDA_S_H5 = "records.healthapp.example";                                 // 存放到sd卡的h5地址                                               --- https 测试环境
    private final String fHOST_MDS  = "mall-dev.example";                                      //积分商城                                                          --- https 开发环境暂时用于精选服务购买
    private final String fHOST_MDS_IMG  = "mall-img-dev.example";

    private final String fHOST_ANCHOR ="assets.healthapp.example";                //锚点测试环境
    private final String fHOST_APK="download.healthapp.example";                      //version 文件测试环境


    /**
     * fHOST_BOPS, fHOST_BOPS_REGISTERED, fHOST_CMS, fHOST_PE and the later gateway fields all
     * share one host, so changing that host means editing each of these literals separately.
     */
    private final String fHOST_BOPS = "gateway.healthapp.example/bops";                                  //测试环境

    private final String fHOST_BOPS_S_H5 = "operations.healthapp.example";               //存入sd卡的h5测试环境

    private final String fHOST_BOPS_REGISTERED = "gateway.healthapp.example/registered";                            //测试环境

    private final String fHOST_HDF_REGISTERING ="weixintest5.haodf.com";                              //测试环境

    /**
     * The only constant here that includes a directory path of several levels plus a file name;
     * its getter returns it unchanged apart from the scheme.
     */
    private final String fHOST_BOPS_HEALTH_RECORD =  "operations.healthapp.example/cs/bops2/preview/report.htm";

    private final String fHOST_BOPS_DEMONSTRINE = "records.healthapp.example/html/preview/report.html";                     //测试环境

    private final String fHOST_CMS = "gateway.healthapp.example/cms";                               //测试环境

    private final String fHOST_CMS_H5 = "content.healthapp.example/static/views";            //测试环境
    private final String fHOST_PZ_HOME = "mobile.partner.example/view";
    private final String fHOST_PE = "gateway.healthapp.example/exam";

    private final String fH5_HEAD = "assets.healthapp.example/static";
    private final String fH5_SEARCH = "assets.healthapp.example/jkss";
    private final String fANYCHAT = "video.followup.example";

    private final String fHUANXINIM = "gateway.healthapp.example/wys";

    private final String fHDF_UPLOAD ="gateway.healthapp.example/filecenter";                         //文件上传

    private final String fHOST_ANALYZER = "gateway.healthapp.example/analyzer";

    private final String fHOST_MSG = "gateway.healthapp.example/msgcenter";
}
