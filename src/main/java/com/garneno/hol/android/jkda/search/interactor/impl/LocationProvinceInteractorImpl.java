/*
 * Reads the province list bundled in the app's assets by parsing province_data.xml with a SAX
 * parser and XmlParserHandler. It returns whatever list the handler collected.
 */
package com.garneno.hol.android.jkda.search.interactor.impl;

import android.content.Context;

import com.garneno.hol.android.jkda.bean.ProvinceBean;
import com.garneno.hol.android.jkda.search.interactor.LocationProvinceInteractor;
import com.garneno.hol.android.jkda.widget.XmlParserHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class LocationProvinceInteractorImpl implements LocationProvinceInteractor {
    private Context context;
    public LocationProvinceInteractorImpl(Context context){
        this.context=context;
    }
    /**
     * Uses the context passed in, not the field. If opening or parsing the asset throws, the stack
     * trace is printed and the empty list created below is returned instead of null.
     */
    @Override
    public List<ProvinceBean> getProvinceDatas(Context context) {
        List<ProvinceBean> mDatasList=new ArrayList<>();
        try {
            InputStream localInputStream = context.getAssets().open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler xmlParserHandler = new XmlParserHandler();
            parser.parse(localInputStream, xmlParserHandler);
            localInputStream.close();
            mDatasList = xmlParserHandler.getDataList();
        } catch (Exception src) {
            src.printStackTrace();
        }
        return mDatasList;
    }
}
