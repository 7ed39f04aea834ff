/*
 * Supplies each host of the Urls interface by asking the ApiConfig singleton at call time,
 * forwarding to its getter of the same name. Nothing is stored here, so each call returns whatever
 * ApiConfig reports at that moment, and any two instances behave alike.
 */
package com.garneno.hol.android.jkda.data.apiservice.urls;

import com.garneno.hol.android.jkda.common.api.ApiConfig;

/**
 * The hosts of the running app: those of common.api.ApiConfig, all under the one server address
 * it reads from its setting.
 */
public class UrlsForRelease implements Urls {

    @Override
    public String getChunYu_Host() {
        // getInstance() is called in each getter rather than kept in a field, so this class holds
        // no reference to ApiConfig between calls.
        return ApiConfig.getInstance().getChunYu_Host();
    }

    @Override
    public String getHost_OLD() {
        return ApiConfig.getInstance().getHost_OLD();
    }

    @Override
    public String getHOST_JKDA() {
        return ApiConfig.getInstance().getHOST_JKDA();
    }

    @Override
    public String getHOST_MDS() {
        return ApiConfig.getInstance().getHOST_MDS();
    }

    @Override
    public String getHOST_MDS_IMG() {
        return ApiConfig.getInstance().getHOST_MDS_IMG();
    }

    @Override
    public String getHOST_ANCHOR() {
        return ApiConfig.getInstance().getHOST_ANCHOR();
    }

    @Override
    public String getHOST_APK() {
        return ApiConfig.getInstance().getHOST_APK();
    }

    @Override
    public String getHOST_BOPS() {
        return ApiConfig.getInstance().getHOST_BOPS();
    }

    @Override
    public String getHOST_BOPS_REGISTERED() {
        return ApiConfig.getInstance().getHOST_BOPS_REGISTERED();
    }

    @Override
    public String getHDF_REGISTERING() {
        return ApiConfig.getInstance().getHDF_REGISTERING();
    }

    @Override
    public String getHOST_BOPS_HEALTH_RECORD() {
        return ApiConfig.getInstance().getHOST_BOPS_HEALTH_RECORD();
    }

    @Override
    public String getHOST_BOPS_DEMONSTRINE() {
        return ApiConfig.getInstance().getHOST_BOPS_DEMONSTRINE();
    }

    @Override
    public String getHOST_CMS() {
        // HomeInformationService appends paths such as api/collect/isCollect straight to this
        // value, so what ApiConfig returns here must end in a slash.
        return ApiConfig.getInstance().getHOST_CMS();
    }

    @Override
    public String getHOST_CMS_H5() {
        return ApiConfig.getInstance().getHOST_CMS_H5();
    }

    @Override
    public String getHOST_PZ_HOME() {
        return ApiConfig.getInstance().getHOST_PZ_HOME();
    }

    @Override
    public String getHOST_PE() {
        return ApiConfig.getInstance().getHOST_PE();
    }

    @Override
    public String getH5_HEAD() {
        return ApiConfig.getInstance().getH5_HEAD();
    }

    @Override
    public String getH5_SEARCH() {
        return ApiConfig.getInstance().getH5_SEARCH();
    }

    @Override
    public String getANYCHAT() {
        return ApiConfig.getInstance().getANYCHAT();
    }

    @Override
    public String getHUANXINIM() {
        return ApiConfig.getInstance().getHUANXINIM();
    }

    @Override
    public String getHDF_UPLOAD() {
        return ApiConfig.getInstance().getHDF_UPLOAD();
    }

    @Override
    public String getHOST_ANALYZER() {
        return ApiConfig.getInstance().getHOST_ANALYZER();
    }

    @Override
    public String getfHOST_JKDA_S_H5() {
        // The four getters from here on keep the lowercase f of the interface's names, and each
        // still forwards to the ApiConfig getter spelled the same way.
        return ApiConfig.getInstance().getfHOST_JKDA_S_H5();
    }

    @Override
    public String getfHOST_BOPS_S_H5() {
        return ApiConfig.getInstance().getfHOST_BOPS_S_H5();
    }

    @Override
    public String getfHOST_MSG() {
        return ApiConfig.getInstance().getfHOST_MSG();
    }

    @Override
    public String getfHys_HOST() {
        // Like every getter here, it returns ApiConfig's value unchanged, with no default added.
        return ApiConfig.getInstance().getfHys_HOST();
    }
}
