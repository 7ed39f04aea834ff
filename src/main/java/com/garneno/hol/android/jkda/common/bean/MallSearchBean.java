/*
 * Holds one mall search hit: numeric item id, name, maker, picture address and two prices. Both
 * prices are strings, so any arithmetic or formatting is left to whoever reads the bean.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A medicine found by the mall search.
 */
public class MallSearchBean implements Serializable {
    /**
     * The snake_case names carry into the accessors (getItem_id, setImage_link), so renaming a
     * field also renames the methods callers use.
     */
    private int item_id;
    private String item_name;
    private String factory;
    private String image_link;
    /**
     * price and market_price are separate strings; compare them only after parsing, since text
     * order differs from numeric order ("9.5" sorts after "10").
     */
    private String price;
    private String market_price;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getImage_link() {
        return image_link;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }
}
