/*
 * Wraps a section response: an int success flag, msg and a SectionListBran whose list holds
 * SectionBean entries with id, name and person count, every level Serializable. Both nested types
 * are inner classes, so each instance needs an enclosing DoctorSectionBean. getData() is null
 * until set, so chaining getData().getList() needs data assigned first.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生科室BEan
 */
public class DoctorSectionBean implements Serializable {
    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public SectionListBran getData() {
        return data;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(SectionListBran data) {
        this.data = data;
    }

    private int success;
    private String msg;
    private SectionListBran data;

    public class SectionListBran implements Serializable {
        public List<SectionBean> getList() {
            return list;
        }

        public void setList(List<SectionBean> list) {
            this.list = list;
        }

        private List<SectionBean> list;
    }

    public class SectionBean implements Serializable {
        public String getSectionId() {
            return sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getPersonCount() {
            return personCount;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public void setPersonCount(String personCount) {
            this.personCount = personCount;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        private String sectionId;
        /**
         * personCount is a String, so parse it before adding counts up.
         */
        private String personCount;
        private String sectionName;
    }
}
