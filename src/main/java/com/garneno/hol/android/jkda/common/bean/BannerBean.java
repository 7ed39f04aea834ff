/*
 * Holds a list of banner entries with a success flag and a message; each entry builds its full
 * image address from its typeURL mode and can be sorted by its location string. Apart from
 * getImageUrl and compareTo, the members only read and write fields.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.common.constant.URLs;

import java.util.List;

public class BannerBean {
    private String msg;
    private int success;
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

    public static class DataEntity implements Comparable<DataEntity> {
        private int imageId;
        private int bannerId;
        private int destType;
        private String imageUrl;
        private String imageParam;
        private int imageOrder;
        private int isDelete;
        private String location;//banner展示的位置
        private String eventParse;//事件参数
        /**
         * Selects how getImageUrl builds the address; it starts at 1 unless setTypeURL changes it.
         */
        private int typeURL = 1;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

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
         * Mode 1 prefixes URLs.ANCHOR_HORST unless imageUrl already contains it anywhere, mode 2
         * returns imageUrl unchanged, mode 3 joins URLs.MDS_IMG, a slash and imageUrl, and any
         * other mode returns an empty string. For example, in mode 3 an imageUrl of a.png becomes
         * MDS_IMG followed by /a.png. Mode 1 calls contains on imageUrl, so it needs a non-null
         * value there.
         */
        public String getImageUrl() {
            String imgUrl = "";
            switch (typeURL) {
                case 1:
                    imgUrl = imageUrl.contains(URLs.ANCHOR_HORST) ? imageUrl : URLs.ANCHOR_HORST + imageUrl;
                    break;
                case 2:
                    imgUrl = imageUrl;
                    break;
                case 3:
                    imgUrl = URLs.MDS_IMG + "/" + imageUrl;
                    break;
            }
            return imgUrl;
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

        /**
         * Orders entries by the natural String order of location, so sorting is lexicographic: 1
         * sorts before 10, and 10 before 2. Both locations must be non-null, since compareTo is
         * called on this entry's location and given the other one's.
         */
        @Override
        public int compareTo(DataEntity dataEntity) {
            String location = getLocation();
            String location1 = dataEntity.getLocation();
            return location.compareTo(location1);
        }
    }
}
