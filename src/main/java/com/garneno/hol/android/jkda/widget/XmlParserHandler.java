/*
 * Builds a list of provinces, each holding its cities and each city its districts, from SAX start
 * and end events. Only one province and one city are open at a time: a start tag creates the
 * object, districts go straight into the open city, a city joins the open province at its end tag,
 * and a province joins the result list at its end tag. A city outside any province, or a district
 * outside any city, is dropped.
 */
package com.garneno.hol.android.jkda.widget;

import com.garneno.hol.android.jkda.bean.CityBean;
import com.garneno.hol.android.jkda.bean.DistrictBean;
import com.garneno.hol.android.jkda.bean.ProvinceBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX reader of the province_data.xml asset: {@code <province name>} holding {@code <city name>}
 * holding {@code <district name>} elements, read into provinces with their cities and districts.
 */
public class XmlParserHandler extends DefaultHandler {

    /**
     * Filled during parsing, so it is complete only after the parser has reached the end of the
     * document.
     */
    private final List<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();
    private ProvinceBean provinceModel;
    private CityBean cityModel;

    /**
     * Returns the live list rather than a copy.
     */
    public List<ProvinceBean> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Uses the qualified name and falls back to localName when it is empty, as it can be when
        // the parser is namespace-aware.
        String name = qName != null && qName.length() > 0 ? qName : localName;
        if ("province".equals(name)) {
            provinceModel = new ProvinceBean(attributes.getValue("name"), new ArrayList<CityBean>());
        } else if ("city".equals(name)) {
            cityModel = new CityBean(attributes.getValue("name"), new ArrayList<DistrictBean>());
        } else if ("district".equals(name)) {
            // A district with no open city is skipped rather than failing.
            if (cityModel != null) {
                cityModel.getDistrictList().add(new DistrictBean(attributes.getValue("name")));
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = qName != null && qName.length() > 0 ? qName : localName;
        if ("city".equals(name)) {
            // A city ended outside a province is discarded here.
            if (provinceModel != null && cityModel != null) {
                provinceModel.getCityList().add(cityModel);
            }
            // Cleared so that a later district outside any city cannot land in this city.
            cityModel = null;
        } else if ("province".equals(name)) {
            if (provinceModel != null) {
                provinceList.add(provinceModel);
            }
            provinceModel = null;
        }
    }
}
