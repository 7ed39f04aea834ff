package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's collections: CollectMainTask fills the totals per kind, CollectListTask one page of one
 * kind (count is the number of that kind, list the page). success is 1, msg holds the reason
 * otherwise.
 */
public class CollectMainResultBean {

    private int success;
    private String msg;
    private int diseaseTotal;
    private int doctorTotal;
    private int hospitalTotal;
    private int drugTotal;
    private int articleTotal;
    private int count;
    private List<CollectBaean> list;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getDiseaseTotal() {
        return diseaseTotal;
    }

    public int getDoctorTotal() {
        return doctorTotal;
    }

    public int getHospitalTotal() {
        return hospitalTotal;
    }

    public int getDrugTotal() {
        return drugTotal;
    }

    public int getArticleTotal() {
        return articleTotal;
    }

    public int getCount() {
        return count;
    }

    public List<CollectBaean> getList() {
        return list;
    }

    /**
     * One collected item. type: 1 disease, 2 doctor, 3 hospital, 4 drug; collectId is the id of the
     * collected disease, doctor, hospital or drug.
     */
    public static class CollectBaean implements Serializable {
        /** Id of the collection record (what un-collecting takes). */
        private int id;
        private int collectId;
        private int type;
        private String name;
        private String imageUrl;
        private String detailHtml;
        private String hospitalName;
        private String facultyName;

        public int getId() {
            return id;
        }

        public int getCollectId() {
            return collectId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDetailHtml() {
            return detailHtml;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getFacultyName() {
            return facultyName;
        }
    }
}
