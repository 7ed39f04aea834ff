package com.garneno.hol.android.jkda.common.api;

/**
 * 调试环境的主机地址
 */
public final class HostDebug implements IHostFetcher
{
	private final String fHOST = "api.health.example";

	private final String fHYSHOST = "qa.shop.pharmacy.example";
	// 春雨
	private final String fChunYu = "test.chunyu.me";

	private final String fHOST_STATIC = "static.health.example";

	/**
	 * Holds the same value as fHOST, so requests through getHost_OLD reach the same server as the
	 * main API host.
	 */
	private final String fHOST_OLD = "api.health.example";

	/**
	 * Unlike a bare host, this value ends in the "/qa" path, so it addresses a sub-path of an
	 * internal host.
	 */
	private final String fHOST_EHAOYAO_COST = "internal.api.pharmacy.example/qa";
	// jkda 电子健康档案
	private final String fHOST_JKDA = "api.health.example/jkda";
	// 统计
	private final String fHOST_STATISTICS = "api.health.example/statistics";
	// 电子健康档案 s开头的 H5 host
	private final String fHOST_JKDA_S_H5 = "archive.health.example";

	//电子健康档案
	private final String fHOST_JKDA_H5 = "archive.health.example";

	/**
	 * An object-storage bucket host rather than an api.health.example service, so avatar URLs
	 * built from it point outside the app's own API domain.
	 */
	private final String HOST_JKDA_AVATAR = "jkda.oss-cn-beijing.aliyuncs.com";

	// mds
	private final String fHOST_MDS = "dev.medstore.example";
	//mds 图片host
	private final String fHOST_MDS_IMG = "devimage.medstore.example";
	//anchor
	private final String fHOST_ANCHOR = "static.health.example";
	//apk
	private final String fHOST_APK = "test.health.example";
	// bops
	private final String fHOST_BOPS = "api.health.example/bops";
	//bops h5
	private final String fHOST_BOPS_S_H5 = "test-bops.health.example";

	/**
	 * Shares the api.health.example host with the bops, cms and other entries; only the trailing
	 * path segment separates these services.
	 */
	private final String fHOST_BOPS_REGISTERED = "api.health.example/registered";

	/**
	 * External host with no path, so callers must supply the whole request path themselves.
	 */
	private final String fHOST_HDF_REGISTERING = "weixintest5.haodf.com";

	//bops 健康档案报告
	private final String fHOST_BOPS_HEALTH_RECORD = "test-bops.health.example/cs/bops2/preview/report.htm";

	/**
	 * A full page path ending in ".html", not a host. Callers use it as a complete page address
	 * once a scheme is added, and appending further segments would point past the page.
	 */
	private final String fHOST_BOPS_DEMONSTRINE = "archive.health.example/html/preview/report.html";

	// CMS
	private final String fHOST_CMS = "api.health.example/cms";

	// CMS h5
	private final String fHOST_CMS_H5 = "static.health.example/cms/views";

	// PZ 首页
	private final String fHOST_PZ_HOME = "test-m.wellness.example/view";

	//体检
	private final String fHOST_PE = "api.health.example/exam";

	//健康头条h5
	private final String fH5_HEAD = "static.health.example/static";

	//搜索
	private final String fH5_SEARCH = "static.health.example/jkss";

	//AnyChat
	private final String fANYCHAT = "video.clinic.example";

	// 环信im系统
	private final String fHUANXINIM = "api.health.example/wys";
	//好大夫 上传
	private final String fHDF_UPLOAD = "api.health.example/filecenter";
	// 分析
	private final String fHOST_ANALYZER = "api.health.example/analyzer";
	// 消息中心
	private final String fHOST_MSG = "api.health.example/msgcenter";

	@Override
	public String getHost_OLD() {
		return fHOST_OLD;
	}

	@Override
	public String getChunYu_Host() {
		return fChunYu;
	}

	@Override
	public String getHOST_JKDA(){
		return fHOST_JKDA;
	}

	@Override
	public String getfHOST_STATISTICS() {
		return fHOST_STATISTICS;
	}

	@Override
	public String getHOST_MDS(){
		return fHOST_MDS;
	}

	@Override
	public String getHOST_MDS_IMG(){
		return fHOST_MDS_IMG;
	}

	@Override
	public String getHOST_ANCHOR(){
		return fHOST_ANCHOR;
	}

	@Override
	public String getHOST_APK(){
		return fHOST_APK;
	}

	@Override
	public String getHOST_BOPS() {
		return fHOST_BOPS;
	}
	@Override
	public String getHOST_BOPS_REGISTERED() {
		return fHOST_BOPS_REGISTERED;
	}

	@Override
	public String getHDF_REGISTERING() {
		return fHOST_HDF_REGISTERING;
	}

	@Override
	public String getHOST_BOPS_HEALTH_RECORD() {
		return fHOST_BOPS_HEALTH_RECORD;
	}

	@Override
	public String getHOST_BOPS_DEMONSTRINE() {
		return fHOST_BOPS_DEMONSTRINE;
	}

	@Override
	public String getHOST_CMS() {
		return fHOST_CMS;
	}

	@Override
	public String getHOST_CMS_H5() {
		return fHOST_CMS_H5;
	}

	@Override
	public String getHOST_PZ_HOME() {
		return fHOST_PZ_HOME;
	}

	@Override
	public String getHOST_PE() {
		return fHOST_PE;
	}

	@Override
	public String getH5_HEAD() {
		return fH5_HEAD;
	}

	@Override
	public String getH5_SEARCH() {
		return fH5_SEARCH;
	}

	@Override
	public String getANYCHAT() {
		return fANYCHAT;
	}

	@Override
	public String getHUANXINIM() {
		return fHUANXINIM;
	}

	@Override
	public String getHDF_UPLOAD() {
		return fHDF_UPLOAD;
	}

	@Override
	public String getHOST_ANALYZER() {
		return fHOST_ANALYZER;
	}

	/**
	 * Returns the same string that fHOST_JKDA_H5 holds, since both fields name one archive host.
	 */
	@Override
	public String getfHOST_JKDA_S_H5() {
		return fHOST_JKDA_S_H5;
	}

	@Override
	public String getfHOST_BOPS_S_H5() {
		return fHOST_BOPS_S_H5;
	}

	@Override
	public String getfHOST_MSG() {
		return fHOST_MSG;
	}

	@Override
	public String getfHys_HOST() {
		return fHYSHOST;
	}

	@Override
	public String getfHOST_EHAOYAO_COST() {
		return fHOST_EHAOYAO_COST;
	}

	/**
	 * Returns the object-storage host. This field lacks the "f" prefix the others use, but it is
	 * just as fixed.
	 */
	@Override
	public String getHost_JKDA_AVATAR() {
		return HOST_JKDA_AVATAR;
	}

}
