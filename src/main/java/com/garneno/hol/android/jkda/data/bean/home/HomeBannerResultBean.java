/*
 * Models the banner reply as a two-level tree. The result's data lists HomeBannerBean groups, and
 * each group's classifyList lists HomeBannerBean children of the same type. Each bean keeps its
 * raw detailJson plus two transient slots for the parsed form: HomeBannerDetail for children and
 * HomeBannerParentDetail for groups. Groups order by their int classifyLocation, and children's
 * parsed details order by the values Conv.NI returns for their location strings, so either list
 * can be passed to Collections.sort. HomeBannerParentDetail has no ordering of its own.
 */
package com.garneno.hol.android.jkda.data.bean.home;

import com.garneno.hol.android.jkda.common.utils.Conv;

import java.util.List;

/**
 * Answer of the banner call (home page, mall page, health tests). success is the string "true" on
 * success. Every entry carries its settings as a JSON string (detailJson); the callers parse it into
 * a HomeBannerDetail (child entries) or a HomeBannerParentDetail (group entries) and store it back.
 */
public class HomeBannerResultBean {

    /**
     * A string, not a boolean, so a check must compare text, for example "true".equals(success),
     * which also copes with null.
     */
    private String success;
    private String message;
    private List<HomeBannerBean> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the list itself, so sorting it in place reorders this result's data.
     */
    public List<HomeBannerBean> getData() {
        return data;
    }

    public void setData(List<HomeBannerBean> data) {
        this.data = data;
    }

    /**
     * A banner group (order "1" top, "2" foot, "3" health tests) or one banner of a group. Groups
     * sort by classifyLocation.
     */
    public static class HomeBannerBean implements Comparable<HomeBannerBean> {
        private String order;
        private String description;
        private String detailJson;
        /**
         * Children of a group, typed as this same class, so one type serves both levels and
         * walking the tree recurses through getClassifyList().
         */
        private List<HomeBannerBean> classifyList;
        /**
         * An int, so an unset location reads 0 and sorts ahead of every positive location.
         */
        private int classifyLocation;
        /**
         * Marked transient, so Java serialization and reflection-based mappers that honour the
         * modifier skip it. It only holds what a caller parsed from detailJson and stays null
         * until set.
         */
        private transient HomeBannerDetail homeBannerDetail;
        /**
         * Works the same way for groups: it stays null unless a caller parses detailJson into it.
         */
        private transient HomeBannerParentDetail homeBannerParentDetail;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDetailJson() {
            return detailJson;
        }

        public void setDetailJson(String detailJson) {
            this.detailJson = detailJson;
        }

        public List<HomeBannerBean> getClassifyList() {
            return classifyList;
        }

        public void setClassifyList(List<HomeBannerBean> classifyList) {
            this.classifyList = classifyList;
        }

        public int getClassifyLocation() {
            return classifyLocation;
        }

        public void setClassifyLocation(int classifyLocation) {
            this.classifyLocation = classifyLocation;
        }

        public HomeBannerDetail getHomeBannerDetail() {
            return homeBannerDetail;
        }

        public void setHomeBannerDetail(HomeBannerDetail homeBannerDetail) {
            this.homeBannerDetail = homeBannerDetail;
        }

        public HomeBannerParentDetail getHomeBannerParentDetail() {
            return homeBannerParentDetail;
        }

        public void setHomeBannerParentDetail(HomeBannerParentDetail homeBannerParentDetail) {
            this.homeBannerParentDetail = homeBannerParentDetail;
        }

        @Override
        public int compareTo(HomeBannerBean other) {
            // Compares directly instead of subtracting, so very large or negative values cannot
            // overflow. For example, locations 2 and 5 give -1 and 5 and 5 give 0, and equal beans
            // keep their order under a stable sort such as Collections.sort.
            return classifyLocation < other.classifyLocation ? -1 : (classifyLocation == other.classifyLocation ? 0 : 1);
        }
    }

    /** Settings of one banner, parsed from its detailJson. The banners of a module sort by location. */
    public static class HomeBannerDetail implements Comparable<HomeBannerDetail> {
        private String key;
        private String imageUrl;
        private String bannerUrl;
        /**
         * location is a string; compareTo orders details by the int Conv.NI returns for it.
         */
        private String location;
        private String classifyType;
        private String eventType;
        private String eventParse;
        private String destinationURL;
        private String description;
        /**
         * Booleans default to false, so an unset needLogin, share or needCloseBtn reads false.
         */
        private boolean needLogin;
        private boolean share;
        private boolean needCloseBtn;
        private String nextTitle;
        private String shareTitle;
        private String shareContent;

        public String getKey() {
            return key;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getLocation() {
            return location;
        }

        public String getClassifyType() {
            return classifyType;
        }

        public String getEventType() {
            return eventType;
        }

        public String getEventParse() {
            return eventParse;
        }

        public String getDestinationURL() {
            return destinationURL;
        }

        public String getDescription() {
            return description;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public boolean isShare() {
            return share;
        }

        public boolean isNeedCloseBtn() {
            return needCloseBtn;
        }

        public String getNextTitle() {
            return nextTitle;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        @Override
        public int compareTo(HomeBannerDetail other) {
            // Orders by the ints Conv.NI returns for the two location strings; for example, if
            // those are 3 and 1 the result is 1, so this detail sorts after the other.
            int a = Conv.NI(location), b = Conv.NI(other.location);
            return a < b ? -1 : (a == b ? 0 : 1);
        }
    }

    /** Settings of a banner group (mall modules), parsed from the group's detailJson. */
    public static class HomeBannerParentDetail {
        private String classifyId;
        private String classifyName;
        private String classifyType;
        private String classifyColor;
        private String classifyBannerUrl;
        /**
         * A string here, unlike HomeBannerBean's int classifyLocation. This class defines no
         * ordering, so sorting groups relies on the bean's int field.
         */
        private String classifyLocation;

        public String getClassifyId() {
            return classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public String getClassifyType() {
            return classifyType;
        }

        public String getClassifyColor() {
            return classifyColor;
        }

        public String getClassifyBannerUrl() {
            return classifyBannerUrl;
        }

        public String getClassifyLocation() {
            return classifyLocation;
        }
    }
}
