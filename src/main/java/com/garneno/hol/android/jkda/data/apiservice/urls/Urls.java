/*
 * Lists the hosts of one environment, one getter per server, which services join with their own
 * paths. getHOST_CMS() must end in a slash, since HomeInformationService appends paths such as
 * api/collect/isCollect to it directly.
 */
package com.garneno.hol.android.jkda.data.apiservice.urls;

/**
 * The server hosts of one environment, each with scheme.
 */
public interface Urls {

    String getChunYu_Host();

    String getHost_OLD();

    String getHOST_JKDA();

    String getHOST_MDS();

    String getHOST_MDS_IMG();

    String getHOST_ANCHOR();

    String getHOST_APK();

    String getHOST_BOPS();

    String getHOST_BOPS_REGISTERED();

    String getHDF_REGISTERING();

    String getHOST_BOPS_HEALTH_RECORD();

    String getHOST_BOPS_DEMONSTRINE();

    String getHOST_CMS();

    String getHOST_CMS_H5();

    String getHOST_PZ_HOME();

    String getHOST_PE();

    String getH5_HEAD();

    String getH5_SEARCH();

    String getANYCHAT();

    String getHUANXINIM();

    String getHDF_UPLOAD();

    String getHOST_ANALYZER();

    String getfHOST_JKDA_S_H5();

    String getfHOST_BOPS_S_H5();

    String getfHOST_MSG();

    String getfHys_HOST();
}
