package com.garneno.hol.android.jkda.utils;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.activity.personalcenter.bean.AreaAllBean;
import com.garneno.hol.android.jkda.bean.CityBean;
import com.garneno.hol.android.jkda.bean.DistrictBean;
import com.garneno.hol.android.jkda.bean.ProvinceBean;
import com.garneno.hol.android.jkda.widget.XmlParserHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The areas of the address picker, from the province_data.xml asset. Each area has a code that
 * tells its place in the tree: the n-th province is n*10000, its m-th city adds m*100, the k-th
 * district of that city adds k. The children of code 0 are the provinces.
 */
public class AddressUtils {

    private static List<ProvinceBean> provinces;

    private static synchronized List<ProvinceBean> provinces() {
        if (provinces == null) {
            List<ProvinceBean> list = new ArrayList<ProvinceBean>();
            try {
                InputStream input = JztApplication.getInstance().getAssets().open("province_data.xml");
                try {
                    SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
                    XmlParserHandler handler = new XmlParserHandler();
                    parser.parse(input, handler);
                    list = handler.getDataList();
                } finally {
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            provinces = list;
        }
        return provinces;
    }

    /** The areas directly under parentId: provinces for 0, the cities of a province, the districts of a city. */
    public static List<AreaAllBean> getProvinceInfo(int parentId) {
        List<AreaAllBean> result = new ArrayList<AreaAllBean>();
        List<ProvinceBean> all = provinces();
        int p = parentId / 10000;
        int c = parentId % 10000 / 100;
        int d = parentId % 100;
        if (parentId == 0) {
            for (int i = 0; i < all.size(); i++) {
                result.add(new AreaAllBean((i + 1) * 10000, all.get(i).getName()));
            }
        } else if (c == 0 && d == 0 && p <= all.size()) {
            List<CityBean> cities = all.get(p - 1).getCityList();
            for (int j = 0; j < cities.size(); j++) {
                result.add(new AreaAllBean(parentId + (j + 1) * 100, cities.get(j).getName()));
            }
        } else if (d == 0 && p <= all.size() && c <= all.get(p - 1).getCityList().size()) {
            List<DistrictBean> districts = all.get(p - 1).getCityList().get(c - 1).getDistrictList();
            for (int k = 0; k < districts.size(); k++) {
                result.add(new AreaAllBean(parentId + k + 1, districts.get(k).getName()));
            }
        }
        return result;
    }
}
