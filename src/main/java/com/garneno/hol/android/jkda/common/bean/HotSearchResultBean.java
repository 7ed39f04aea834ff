/*
 * Bundles a search response: a msg string, an int success value and four result groups typed as
 * disease, doctor, hospital and drugs entities. Each group is read and written through its own
 * getter and setter with no logic. The groups are independent and each stays null until it is set,
 * so callers must check a group before using it.
 */
package com.garneno.hol.android.jkda.common.bean;

    /**
     * Each result field holds one object of its entity type; what that object contains is defined
     * by that type.
     */
    public class HotSearchResultBean{

        private String                   msg;
        private int                      success;
        private SearchDiseaseListEntity disease;
        private SearchDoctorListEntity   doctor;
        private SearchHospitalListEntity hospital;
        /**
         * The field is named medicinal but typed SearchDrugsListEntity, and its accessors follow
         * the field name.
         */
        private SearchDrugsListEntity    medicinal;

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public SearchDiseaseListEntity getDisease() {
            return disease;
        }

        public void setDisease(SearchDiseaseListEntity disease) {
            this.disease = disease;
        }

        public SearchDoctorListEntity getDoctor() {
            return doctor;
        }

        public void setDoctor(SearchDoctorListEntity doctor) {
            this.doctor = doctor;
        }

        public SearchHospitalListEntity getHospital() {
            return hospital;
        }

        public void setHospital(SearchHospitalListEntity hospital) {
            this.hospital = hospital;
        }

        public SearchDrugsListEntity getMedicinal() {
            return medicinal;
        }

        public void setMedicinal(SearchDrugsListEntity medicinal) {
            this.medicinal = medicinal;
        }
    }
