/*
 * Lets the user pick a city in a province that an earlier screen chose through the 1-based
 * "city_type" extra. initData parses the asset province_data.xml with SAX into provinceList, shows
 * the chosen province's cities, and builds name lookups from province to cities and from city to
 * districts. Tapping a city stores the province and city names under "loAdd" and rewrites the
 * locally stored personal info JSON with the new local address. It then records that JSON as an
 * EVENT_PERSON data event, opens PersonalInfoActivity and finishes. If the database fails, a toast
 * is shown and the screen stays open.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.adapter.ProCityAdapter;
import com.garneno.hol.android.jkda.bean.CityBean;
import com.garneno.hol.android.jkda.bean.DistrictBean;
import com.garneno.hol.android.jkda.bean.LocationCityBean;
import com.garneno.hol.android.jkda.common.bean.PersonalInfoBean;
import com.garneno.hol.android.jkda.bean.PersonalInfoGP;
import com.garneno.hol.android.jkda.bean.ProvinceBean;
import com.garneno.hol.android.jkda.dao.AllDao;
import com.garneno.hol.android.jkda.dao.PersonalCenterDao;
import com.garneno.hol.android.jkda.common.bean.DataEvent;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.Events;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ToastUtil;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.db.DatabaseException;
import com.garneno.hol.android.jkda.widget.XmlParserHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.garneno.hol.android.jkda.base.annotate.BindView;

public class LocationCityItem extends BaseActivity{
	private ListView location_list;
	@BindView(id = R.id.titleBarTxtValue,click = true)
	private TextView titleBarTxtValue;
	@BindView(id = R.id.ll_titleback,click = true)
	private LinearLayout ll_titleback;
	@BindView(id = R.id.titleBackButton)
	private Button titleBackButton;
	private ListView location_item_list;
	/**
	 * Province names in the order they appear in the XML.
	 */
	protected String[] mProvinceDatas;
	/**
	 * Maps each province name to its city names.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * Maps each city name to its district names. HashMap.put replaces an existing key, so when two
	 * provinces share a city name, the last one parsed is kept.
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName = "";
	private String xml_val = "";

	@Override
	public void setRootView() {
		setContentView(R.layout.location_city_item);
		location_item_list=(ListView)findViewById(R.id.location_item_list);
		location_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				for(int i=0;i<provinceList.size();i++){
					Intent inten=getIntent();
					int ju_phone=inten.getExtras().getInt("city_type");
					// A "city_type" of 3 selects provinceList.get(2). The tapped position `pos`
					// indexes that province's city list, which is the same list the adapter shows.
					int ju_num=ju_phone-1;
					// 当前省名
					mCurrentProviceName = provinceList.get(ju_num).getName(); 
						// 存放省名的集合
						list.add(new LocationCityBean(mCurrentProviceName)); 
						// 某省所拥有的城市的引用
					
						provinceList.get(0).getCityList();
						ArrayList<CityBean> cityList1 = provinceList.get(ju_num).getCityList();
						for(int k = 0; k < cityList1.size(); k++){
							

							// 当前选中的城市名称
							mCurrentCityName = cityList1.get(pos).getName(); 
						}
					}
					// The two names are joined with no separator.
					Global.sharedPreferencesSaveOrUpdate(LocationCityItem.this,
							"loAdd", mCurrentProviceName + mCurrentCityName); 
					Date now_date=new Date();
					// Event timestamp in whole seconds since the epoch.
					Long sjcdate=now_date.getTime()/1000;
					PersonalCenterDao pcd=new PersonalCenterDao(LocationCityItem.this);
					AllDao ad=new AllDao( LocationCityItem.this);
					final DataEvent ulde = new DataEvent();
					final Gson gson=new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
					// Only localAddress is changed in the stored personal info. The same rewritten
					// JSON is saved locally and used as the event parameter, so the two always
					// match.
					try {
						infoBean=pcd.queryPersonalInfoBeanInfo();
						PersonalInfoBean pib=gson.fromJson(infoBean.getContent(), PersonalInfoBean.class);
						pib.setLocalAddress(mCurrentProviceName + mCurrentCityName);
						String new_entity=gson.toJson(pib);
						pcd.updatePersonalInfoBeanName(new_entity);
						ulde.setHealthAccount(Conv.NI(Global.sharedPreferencesRead(LocationCityItem.this, "healthAccount")));
						ulde.setTs(Conv.NI(sjcdate));
						// The health account serves both as the account and as the event record
						// id.
						ulde.setEvent_rid(Conv.NI(Global.sharedPreferencesRead(LocationCityItem.this, "healthAccount")));
						ulde.setEvent_type(Events.EVENT_PERSON);
						ulde.setParm(new_entity);
						ad.addDataEvent(ulde);
					} catch (DatabaseException e) {
						ToastUtil.show(LocationCityItem.this, "修改信息失败");
						return;
					}
					startActivity(new Intent(LocationCityItem.this,PersonalInfoActivity.class));
					finish();
				}
			
		
		});
	}

	@Override
	public void initData() {
		super.initData();
		setTitleBar(titleBarTxtValue,getString(R.string.location_city), titleBackButton);
		initProvinceDatas();
		
		
		
	};
	
	PersonalInfoGP infoBean;	
	// 解析省市区xml
	List<ProvinceBean> provinceList = null;
	ArrayList<LocationCityBean> list = new ArrayList<LocationCityBean>();
	ArrayList<DistrictBean> districtList = new ArrayList<DistrictBean>();
	/**
	 * Any failure, such as a missing asset, a parse error or a bad province index, is caught as a
	 * Throwable and only printed. The lookups are then left partly built or empty.
	 */
	private void initProvinceDatas() {
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();

			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			provinceList = handler.getDataList();
			mProvinceDatas = new String[provinceList.size()];
			// Each pass uses the province chosen by the intent and sets the adapter to that
			// province's cities.
			for(int i = 0; i < provinceList.size(); i++){
				Intent inten=getIntent();
				int ju_phone=inten.getExtras().getInt("city_type");
				int ju_num=ju_phone-1;
				provinceList.get(0).getCityList();
				ArrayList<CityBean> cityList1 = provinceList.get(ju_num).getCityList();
				location_item_list.setAdapter(new ProCityAdapter(LocationCityItem.this,cityList1));
			}
			mProvinceDatas = new String[provinceList.size()];
			// Builds the name lookups for every province, city and district, independent of the
			// chosen province.
			for(int i =0;i<provinceList.size();i++) {  
                // 遍历所有省的数据   
                mProvinceDatas[i] = provinceList.get(i).getName(); 
                
                // 某省所拥有的城市
    			List<CityBean> cityList = provinceList.get(i).getCityList();
    			// 存放省所拥有城市名称的集合
    			String[] cityNames = new String[cityList.size()]; 
    			// 遍历所有城市的数据   
                for(int j=0; j < cityList.size(); j++){  
                    
                	cityNames[j] = cityList.get(j).getName();
                	//某城市所拥有的区的引用
                    List<DistrictBean> districtList = cityList.get(j).getDisArrayList();
                    // 存放城市所拥有地区名称的集合
                    String[] distrinctNameArray = new String[districtList.size()];  
                    DistrictBean[] distrinctArray = new DistrictBean[districtList.size()];
                    //遍历所有地区的数据
                    for(int k=0; k<districtList.size(); k++){  
                        // Collects each district's name for this city's entry in
                        // mDistrictDatasMap.
                        DistrictBean districtBean = new DistrictBean(districtList.get(k).getName());
                        distrinctArray[k] = districtBean;
                        distrinctNameArray[k] = districtBean.getName();
                        
                    }  
                    mDistrictDatasMap.put(cityNames[j], distrinctNameArray); 
                }
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);

			}
			
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.ll_titleback:
		case R.id.titleBackButton:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Left empty; the shown code starts no service call with this activity as the callback.
	 */
	@Override
	public void RunBack(HttpBackResult back) {
		
	}
}
