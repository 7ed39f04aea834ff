package com.garneno.hol.android.jkda.data.bean.healthcard;

/**
 * A kind of health card that can be bound (card management list). type matches
 * HealthCardBean.getType(): 1 physical-exam card, 2 gene-test card.
 */
public class CardBean {

    private int type;
    private String title;
    private String subTitle;
    private String name;
    private String price;
    private String description;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
