/*
 * Holds one titled section of a medicine's instructions; GoodInfomationForTData keeps a list of
 * these, each a name and its content text.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * One section of a medicine's instructions.
 */
public class GoodInfo implements Serializable {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
