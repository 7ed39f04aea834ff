/*
 * Holds one examination brand as an id and two name fields, orgName and name, each with a plain
 * getter and setter.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;

/**
 * An examination brand (体检机构).
 */
public class ExamOrg implements Serializable {
    private String orgId;
    private String orgName;
    /**
     * Nothing here ties name to orgName; each is stored on its own.
     */
    private String name;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
