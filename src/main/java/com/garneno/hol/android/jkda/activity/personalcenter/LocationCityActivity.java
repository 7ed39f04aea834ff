/*
 * Shows the provinces read from the bundled province_data.xml asset and forwards the chosen one to
 * LocationCityItemActivity. initData sets the title and installs the row click listener, then
 * parses the asset with a SAX XmlParserHandler. The parsed ProvinceBean list is kept in a field,
 * and a parallel list of LocationCityBean names feeds the adapter, so a clicked row position
 * indexes the same province in both. The type and addressInfo extras this screen received are
 * passed on unchanged with the selected province.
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

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.adapter.LocationCityAdapter;
import com.garneno.hol.android.jkda.bean.LocationCityBean;
import com.garneno.hol.android.jkda.bean.ProvinceBean;
import com.garneno.hol.android.jkda.common.bean.AddressListBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.widget.XmlParserHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class LocationCityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 所有省
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 市s
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 市 values - 区s
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    private TextView titleBarTxtValue;
    private Button titleBackButton;
    private LinearLayout ll_titleback;

    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;

    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";

    private TextView location_name;

    private ListView location_list;
    /**
     * Mode from the type extra, 0 when absent; it is only forwarded to the next screen, never read
     * here.
     */
    private int type;

    private ArrayList<LocationCityBean> list;
    @Override
    public void setRootView() {
        setContentView(R.layout.location_city);
        initView();

    }

    private void initView() {
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        titleBackButton = (Button) findViewById(R.id.titleBackButton);
        ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
        location_name = (TextView) findViewById(R.id.location_name);
        location_list = (ListView) findViewById(R.id.location_list);
        type = getIntent().getIntExtra("type",0);
        titleBackButton.setOnClickListener(this);
        ll_titleback.setOnClickListener(this);


    }


    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTxtValue,getString(R.string.location_city),titleBackButton);
        location_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            private ProvinceBean provinceBean;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Rows were added in provinceList order, so position picks the matching province;
                // provinceList is only filled by initProvinceDatas, which initData calls right
                // after installing this listener.
                provinceBean = provinceList.get(position);
                intent.putExtra("type",type);
                // The address being edited is passed through as received; when it is absent, the
                // next screen saves the city to the profile instead of to an address.
                intent.putExtra("addressInfo",(AddressListBean.AddressInfo)getIntent().getSerializableExtra("addressInfo"));
                intent.putExtra("provinceBean",provinceBean);
                intent.putExtra("mCurrentProviceName",provinceList.get(position).getName());
                intent.setClass(LocationCityActivity.this,LocationCityItemActivity.class);
                startActivity(intent);
            }
        });
        initProvinceDatas();
    }
    List<ProvinceBean> provinceList = null;
    /**
     * Parses the asset on the calling thread, then builds one LocationCityBean per province name
     * and sets the adapter.
     */
    private void initProvinceDatas() {
        list = new ArrayList<>();
        AssetManager asset = getAssets();
        InputStream input = null;
        try {
            input = asset.open("province_data.xml");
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

            // After this loop mCurrentProviceName holds the last province's name; the clicked
            // province is taken from provinceList instead.
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mCurrentProviceName = provinceList.get(i).getName();
                list.add(new LocationCityBean(mCurrentProviceName));
            }
            location_list.setAdapter(new LocationCityAdapter(this,list));
        } catch (Throwable e) {
            // Any parse or I/O failure is only printed; when it happens before setAdapter, the
            // list shows no rows.
            e.printStackTrace();
        } finally {
            // FileUtil.closeIO receives the stream on every path, including when parsing throws
            // before the explicit close; input stays null if open itself failed.
            FileUtil.closeIO(input);
        }
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    /**
     * Both the back button and the title bar layout around it close this screen without passing a
     * province back.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titleBackButton:
            case R.id.ll_titleback:
                LocationCityActivity.this.finish();
                break;
        }
    }

}
