/*
 * Parses a banner JSON response once, in the constructor, into a list of BannerData, then serves
 * per-banner slices of it. getImageURLArrayList filters by banner id and pads the result with
 * repeats of its first two entries. It fills selectBannerDataList in step, so URL and entry
 * indices match. A JSON error stops parsing but keeps the entries read before it, and is only
 * printed.
 */
package com.garneno.hol.android.jkda.widget.banner;

import com.garneno.hol.android.jkda.common.constant.URLs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮播数据Json解析类
 *
 */
public class AnalyticalBannerData {

    /**
     * Raw JSON text as passed to the constructor; changing it through the setter does not
     * re-parse.
     */
    private String bannerDataString = "";
    /**
     * Holds the response's "msg" text only when success is zero or negative; otherwise it stays
     * empty.
     */
    private String msg;
    private int success;

    private ArrayList<BannerData> bannerDataList;
    /**
     * Rebuilt on each getImageURLArrayList call, and null until the first call.
     */
    private ArrayList<BannerData> selectBannerDataList;

    /**
     * 构造函数
     *
     * @param data
     *            json数据
     */
    public AnalyticalBannerData(String data) {
        this.bannerDataString = data;
        this.msg = "";
        this.success = 0;
        this.bannerDataList = new ArrayList<BannerData>();
        // Parsing runs here, so every getter reflects the data given at construction.
        this.AnalyticalData(data);
    }

    /**
     * data: { imageId:图片id, bannerId: 协议id, destType: 跳转目标类型, imageUrl: 图片地址
     * , imageParam:（跳转参数，根据类型不同，可能是url,可能是医生id） imageOrder:图片顺序
     * isDelete: 删除状态
     *
     * }
     *
     * @param data
     */
    private void AnalyticalData(String data) {

        try {
            // Without a "success" key nothing is read: the list stays empty and success stays 0.
            if (new JSONObject(data).has("success")) {
                success = new JSONObject(data).getInt("success");
                if (success > 0) {
                    JSONArray dataJson = new JSONObject(data)
                            .getJSONArray("data");
                    for (int i = 0; i < dataJson.length(); i++) {
                        // A missing or mistyped field throws JSONException, which ends the loop;
                        // entries added before it remain in bannerDataList.
                        JSONObject jsonObj = (JSONObject) dataJson.get(i);

                        BannerData bData = new BannerData();
                        bData.setImageId(jsonObj.getInt("imageId"));
                        bData.setBannerId(jsonObj.getInt("bannerId"));
                        bData.setDestType(jsonObj.getInt("destType"));
                        // The stored URL is the URLs.ANCHOR_HORST prefix plus the trimmed path, so
                        // the length check in getImageURLArrayList sees the prefix too.
                        bData.setImageUrl(URLs.ANCHOR_HORST + jsonObj.getString("imageUrl").trim());
                        bData.setImageParam(jsonObj.getString("imageParam"));
                        bData.setImageOrder(jsonObj.getInt("imageOrder"));
                        bData.setIsDelete(jsonObj.getInt("isDelete"));
                        bannerDataList.add(bData);
                    }

                } else {
                    msg = new JSONObject(data).getString("msg");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取imageURL数组
     *
     * @param proType
     * @return
     */
    public ArrayList<String> getImageURLArrayList(int proType) {
        ArrayList<String> imageURLs = new ArrayList<String>();
        selectBannerDataList = new ArrayList<BannerData>();

        if (bannerDataList != null && bannerDataList.size() > 0) {
            for (int i = 0; i < bannerDataList.size(); i++) {
                // Keeps entries whose bannerId equals proType and whose URL is non-empty, in input
                // order.
                if ((bannerDataList.get(i).getBannerId() == proType)
                        && (bannerDataList.get(i).getImageUrl().length() > 0)) {

                    imageURLs.add(bannerDataList.get(i).getImageUrl());
                    selectBannerDataList.add(bannerDataList.get(i));
                }
            }
        }

        // 本地图片数组增加头尾
        if (imageURLs.size() > 0) {
            // Appends copies of the first two matches to the end. For example, matches A, B, C
            // give A, B, C, A, B. A single match A gives A, A, A, because index 1 exists after the
            // first append. AutoGallery.SetAdapter subtracts these two extra entries from its
            // adapter count.
            imageURLs.add(imageURLs.get(0));
            imageURLs.add(imageURLs.get(1));

            selectBannerDataList.add(selectBannerDataList.get(0));
            selectBannerDataList.add(selectBannerDataList.get(1));
        }

        // Empty when nothing matches, and selectBannerDataList is then empty too.
        return imageURLs;
    }

    // -------------------------------------------------------------------------

    public String getBannerDataString() {
        return bannerDataString;
    }

    public void setBannerDataString(String bannerDataString) {
        this.bannerDataString = bannerDataString;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ArrayList<BannerData> getBannerDataList() {
        return bannerDataList;
    }

    public void setBannerDataList(ArrayList<BannerData> bannerDataList) {
        this.bannerDataList = bannerDataList;
    }

    public ArrayList<BannerData> getSelectBannerDataList() {
        return selectBannerDataList;
    }

    public void setSelectBannerDataList(
            ArrayList<BannerData> selectBannerDataList) {
        this.selectBannerDataList = selectBannerDataList;
    }

}
