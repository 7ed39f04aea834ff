/*
 * Mutable holder for one banner entry, filled by AnalyticalBannerData and read by AutoGallery's
 * click handler.
 */
package com.garneno.hol.android.jkda.widget.banner;

public class BannerData {

    private int imageId = 0;
    /**
     * Default 1; getImageURLArrayList keeps only entries whose bannerId equals its proType
     * argument.
     */
    private int bannerId = 1;
    /**
     * AutoGallery opens HTML5Activity for 1 and the doctor page for 2; any other value does
     * nothing on click.
     */
    private int destType = 1;
    private String imageUrl = "";
    /**
     * Meaning depends on destType: a URL or path for 1, a decimal doctor id for 2.
     */
    private String imageParam = "";
    private int imageOrder = 0;
    private int isDelete = 0; // 0:未删除，1:已删除

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public int getDestType() {
        return destType;
    }

    public void setDestType(int destType) {
        this.destType = destType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageParam() {
        return imageParam;
    }

    public void setImageParam(String imageParam) {
        this.imageParam = imageParam;
    }

    public int getImageOrder() {
        return imageOrder;
    }

    public void setImageOrder(int imageOrder) {
        this.imageOrder = imageOrder;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
