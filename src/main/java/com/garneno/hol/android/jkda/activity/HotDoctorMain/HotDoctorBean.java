/*
 * Models a hot doctor and nutritionist response: an int success code, a message, and a data part
 * holding two lists, one of pharmacists and one of doctors. Each entry carries a name, an image
 * URL, an int id and a count kept as a string. Apart from the public data field, only getters are
 * exposed.
 */
package com.garneno.hol.android.jkda.activity.HotDoctorMain;

import java.util.List;

/**
 * 热门医生、营养师。
 */
public class HotDoctorBean {
    private int success;
    private String msg;
    /**
     * Public, unlike the other fields, so it can be read or replaced directly as well as through
     * getData().
     */
    public DoctorData data;
    public DoctorData getData() {
        return data;
    }
    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }


    /**
     * A non-static inner class, so creating one in plain Java needs an enclosing HotDoctorBean
     * instance. The same holds for the two entry classes nested inside it.
     */
    public class DoctorData{
        private List<HotPharmacist> pharmacistList;
        private List<HotDoctorDataInfo> doctorList;
        public List<HotDoctorDataInfo> getDoctorList() {
            return doctorList;
        }

        public List<HotPharmacist> getPharmacistList() {
            return pharmacistList;
        }

        /**
         * Has the same fields and getters as HotDoctorDataInfo; only the list an entry sits in
         * tells a pharmacist from a doctor.
         */
        public class HotPharmacist{
            private String doctorName,imageUrl;
            private int doctorId;
            private String  count;
            public String getCount() {
                return count;
            }
            public int getDoctorId() {
                return doctorId;
            }
            public String getDoctorName() {
                return doctorName;
            }
            public String getImageUrl() {
                return imageUrl;
            }

        }

        public class HotDoctorDataInfo {
            private String doctorName, imageUrl;
            private int doctorId;
            private String count;

            public String getCount() {
                return count;
            }

            public int getDoctorId() {
                return doctorId;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

        }
    }

}
