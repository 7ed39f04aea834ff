/*
 * Declares one call that returns an UpdateApkBean directly instead of reporting through a Back.
 */
package com.garneno.hol.android.jkda.service;

import com.garneno.hol.android.jkda.bean.UpdateApkBean;

public interface UpdateApkService {

	public UpdateApkBean updateApk();

}
