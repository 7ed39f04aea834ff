/*
 * Serializable pair of a name and a value, both strings, with plain getters and setters and no
 * checks.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 生活方式某项的一个条目：名称和取值
 */
public class Type implements Serializable {
    private String name;
    /**
     * The value is text even when it holds a number.
     */
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
