/*
 * Callbacks for a three-level location picker that receives province, city and district lists in
 * turn, then returns the chosen result and closes.
 */
package com.garneno.hol.android.jkda.search.view;

import com.garneno.hol.android.jkda.bean.CityBean;
import com.garneno.hol.android.jkda.bean.DistrictBean;
import com.garneno.hol.android.jkda.bean.ProvinceBean;

import java.util.List;

public interface LocationProvinceView {

	//获取省份列表
	void bindProvinceDatas(List<ProvinceBean> datas);

	//获取地区列表
	void bindCityDatas(List<CityBean> datas);

	//获取区县列表
	void bindDistrictDatas(List<DistrictBean> datas);

	//回传数据并关闭页面
	void setResultAndKill();

}
