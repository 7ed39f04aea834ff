package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

/**
 * Drug categories shown on the home page (HomeDrugListTask). Each category holds its goods in obj.
 */
public class HomeDrugListBean {

    private List<HomeDrugCategoryBean> data;

    public List<HomeDrugCategoryBean> getData() {
        return data;
    }

    public void setData(List<HomeDrugCategoryBean> data) {
        this.data = data;
    }

    public static class HomeDrugCategoryBean {
        private String title;
        private String stitle;
        private List<HomeDrugBean> obj;

        public String getTitle() {
            return title;
        }

        public String getStitle() {
            return stitle;
        }

        public List<HomeDrugBean> getObj() {
            return obj;
        }
    }

    /** One goods item of a category; eventParse is the goods id. */
    public static class HomeDrugBean {
        private String classifyBannerUrl;
        private String classifyColor;
        private String imageUrl;
        private String eventParse;

        public String getClassifyBannerUrl() {
            return classifyBannerUrl;
        }

        public String getClassifyColor() {
            return classifyColor;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getEventParse() {
            return eventParse;
        }
    }
}
