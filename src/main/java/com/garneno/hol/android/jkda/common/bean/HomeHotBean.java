package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

/**
 * Hot doctors of the home page (HomeHotAsyncTask). success is 1 on success and 0 on failure, with
 * the reason in msg.
 */
public class HomeHotBean {

    private int success;
    private String msg;
    private DataEntity data;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<DoctorListEntity> doctorList;

        public List<DoctorListEntity> getDoctorList() {
            return doctorList;
        }

        public static class DoctorListEntity {
            private String doctorName;
            private String imageUrl;
            /** Department and title, shown under the name. */
            private String kszc;

            public String getDoctorName() {
                return doctorName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getKszc() {
                return kszc;
            }
        }
    }
}
