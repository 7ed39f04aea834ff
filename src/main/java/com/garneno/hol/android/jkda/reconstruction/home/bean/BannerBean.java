/*
 * Models a banner response: a message, an integer success flag and a list of DataEntity entries,
 * one per banner image. Apart from plain accessors, the only logic is DataEntity.getImageUrl,
 * which turns the stored imageUrl into a usable address according to typeURL, so callers should
 * read the address through that getter rather than assume the raw field is complete.
 */
package com.garneno.hol.android.jkda.reconstruction.home.bean;

import com.garneno.hol.android.jkda.utils.constant.URLs;

import java.util.List;

public class BannerBean {

    private String msg;
    private int success;

    /**
     * May be null when no data has been set; getData returns this same list, not a copy.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String imageParam;
        private int imageOrder;
        private String imageUrl;
        private int imageId;
        private int destType;
        private String eventParse;
        private int bannerId;
        private int isDelete;
        /**
         * Starts at 1, so unless setTypeURL is called, getImageUrl applies the BANNER_HEAD prefix
         * rule.
         */
        private int typeURL = 1;

        public String getEventParse() {
            return eventParse;
        }

        public void setEventParse(String eventParse) {
            this.eventParse = eventParse;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setBannerId(int bannerId) {
            this.bannerId = bannerId;
        }

        public void setDestType(int destType) {
            this.destType = destType;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageParam(String imageParam) {
            this.imageParam = imageParam;
        }

        public void setImageOrder(int imageOrder) {
            this.imageOrder = imageOrder;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public int getImageId() {
            return imageId;
        }

        public int getBannerId() {

            return bannerId;
        }

        public int getDestType() {
            return destType;
        }

        /**
         * Builds the full image address according to typeURL:
         * 1 prefixes BANNER_HEAD when missing, 2 uses the raw value, 3 uses the MDS image host.
         */
        public String getImageUrl() {
            switch (typeURL) {
                case 1:
                    // The check is contains, not a prefix test, so a value holding BANNER_HEAD
                    // anywhere is returned as is; for example, with typeURL 1, "a.png" becomes
                    // BANNER_HEAD + "a.png". A null imageUrl throws NullPointerException here in
                    // case 1.
                    if (imageUrl.contains(URLs.BANNER_HEAD)) {
                        return imageUrl;
                    } else {
                        return URLs.BANNER_HEAD+imageUrl;
                    }
                case 2:
                    return imageUrl;
                case 3:
                    // Joins host and value with a single slash without trimming a slash already
                    // present on either side.
                    return URLs.URL_MDS_IMG + "/" + imageUrl;
            }
            // Any typeURL outside 1 to 3 yields an empty string rather than null.
            return "";
        }

        public String getImageParam() {
            return imageParam;
        }

        public int getImageOrder() {
            return imageOrder;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getTypeURL() {
            return typeURL;
        }

        public void setTypeURL(int typeURL) {
            this.typeURL = typeURL;
        }
    }
}
