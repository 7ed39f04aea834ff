/*
 * Models the JSON for a full set of indicator data and turns it into objects with Gson.
 * objectFromData on the top class and on each nested class parses a JSON string straight into that
 * class. The result carries a message, an int success code, a stored history count, history
 * records, chart series and a bmiResultlist that reuses HistoryListBean. Each history record holds
 * SingleVoListBean readings; setting a reading's indexCode looks it up in HealthRecordSubType to
 * get a sortId, and compare orders readings by that sortId. Each chart series holds value and time
 * lists, abnormal markers and a NumMapBean of normal, high and low counts.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.google.gson.Gson;
import com.garneno.hol.android.jkda.common.utils.Conv;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * 全部数据的Bean
 */
public class KPIAllBean {

    private String msg;
    private int success;
    /**
     * Stored as received and not computed from historyList, so it can differ from
     * historyList.size() and does not follow later changes to the list.
     */
    private int historyListSize;
    private List<HistoryListBean> historyList;
    private List<ChartListBean> chartList;
    /**
     * Uses the same HistoryListBean type as historyList, so its records carry the same fields and
     * singleVoList nesting.
     */
    private List<HistoryListBean> bmiResultlist;

    public List<HistoryListBean> getBmiResultlist() {
        return bmiResultlist;
    }

    public void setBmiResultlist(List<HistoryListBean> bmiResultlist) {
        this.bmiResultlist = bmiResultlist;
    }

    /**
     * Builds a new Gson per call and maps JSON keys onto fields by name. Keys with no matching
     * field are ignored, missing keys leave fields null or 0, a null string gives null, and
     * malformed JSON throws JsonSyntaxException.
     */
    public static KPIAllBean objectFromData(String str) {

        return new Gson().fromJson(str, KPIAllBean.class);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getHistoryListSize() {
        return historyListSize;
    }

    public void setHistoryListSize(int historyListSize) {
        this.historyListSize = historyListSize;
    }

    public List<HistoryListBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryListBean> historyList) {
        this.historyList = historyList;
    }

    public List<ChartListBean> getChartList() {
        return chartList;
    }

    public void setChartList(List<ChartListBean> chartList) {
        this.chartList = chartList;
    }

    /**
     * One history record. It is static, so it can be created without a KPIAllBean instance, unlike
     * the inner classes of IndicatorDataSet.
     */
    public static class HistoryListBean implements Serializable {

        /**
         * Object-typed fields keep the type Gson's default mapping gives the JSON value: a String
         * for text, a Double for any number, a Boolean, a map or list for nested structures, or
         * null. Callers must check the runtime type before casting.
         */
        private Object itemCode;
        private Object itemName;
        private String inputDate;
        private Object isCollect;
        /**
         * isNormal is a String, not a boolean, so callers compare its text.
         */
        private String isNormal;
        private Object inputType;
        private Object machineID;
        private Object machineType;
        private Object flag;
        private String uuid;
        private String inputDateTimeString;
        /**
         * Readings stay in the order received; nothing in this class sorts them, and a caller can
         * order them by passing a SingleVoListBean as the comparator.
         */
        private List<SingleVoListBean> singleVoList;

        /**
         * Same Gson parsing rules as KPIAllBean.objectFromData, applied to one history record
         * object.
         */
        public static HistoryListBean objectFromData(String str) {

            return new Gson().fromJson(str, HistoryListBean.class);
        }

        public Object getItemCode() {
            return itemCode;
        }

        public void setItemCode(Object itemCode) {
            this.itemCode = itemCode;
        }

        public Object getItemName() {
            return itemName;
        }

        public void setItemName(Object itemName) {
            this.itemName = itemName;
        }

        public String getInputDate() {
            return inputDate;
        }

        public void setInputDate(String inputDate) {
            this.inputDate = inputDate;
        }

        public Object getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(Object isCollect) {
            this.isCollect = isCollect;
        }

        public String getIsNormal() {
            return isNormal;
        }

        public void setIsNormal(String isNormal) {
            this.isNormal = isNormal;
        }

        public Object getInputType() {
            return inputType;
        }

        public void setInputType(Object inputType) {
            this.inputType = inputType;
        }

        public Object getMachineID() {
            return machineID;
        }

        public void setMachineID(Object machineID) {
            this.machineID = machineID;
        }

        public Object getMachineType() {
            return machineType;
        }

        public void setMachineType(Object machineType) {
            this.machineType = machineType;
        }

        public Object getFlag() {
            return flag;
        }

        public void setFlag(Object flag) {
            this.flag = flag;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getInputDateTimeString() {
            return inputDateTimeString;
        }

        public void setInputDateTimeString(String inputDateTimeString) {
            this.inputDateTimeString = inputDateTimeString;
        }

        public List<SingleVoListBean> getSingleVoList() {
            return singleVoList;
        }

        public void setSingleVoList(List<SingleVoListBean> singleVoList) {
            this.singleVoList = singleVoList;
        }

        /**
         * One reading within a history record. It also implements Comparator over its own type, so
         * any instance can be handed to a sort call to order readings by sortId.
         */
        public static class SingleVoListBean implements Serializable, Comparator<SingleVoListBean> {

            private String indexCode;
            private String indexName;
            /**
             * indexName_s is stored apart from indexName and is not derived from it.
             */
            private String indexName_s;
            private String value;
            private String analysisResult;
            private String checkTime;
            private String inputType;
            private Object equipmentType;
            private Object equipmentId;
            private String uuid;
            private String unit;
            /**
             * Reference bounds arrive as Object and keep Gson's runtime type, such as Double for
             * JSON numbers or String for quoted values.
             */
            private Object referenceValueMin;
            private Object referenceValueMax;
            private Object checkTimeString;

            /**
             * Filled by setIndexCode from HealthRecordSubType. It stays 0 on a fresh object whose
             * code matches no listed type, unless the JSON itself carries a sortId key.
             */
            private int sortId;

            public int getSortId() {
                return sortId;
            }

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }

            /**
             * Gson writes fields directly rather than calling setters, so a reading parsed here
             * gets sortId from a sortId key in the JSON or else 0; it is not derived from
             * indexCode.
             */
            public static SingleVoListBean objectFromData(String str) {

                return new Gson().fromJson(str, SingleVoListBean.class);
            }

            public String getIndexCode() {
                return indexCode;
            }

            /**
             * Stores the code, then compares Conv.NI(indexCode) with the type of each of thirteen
             * HealthRecordSubType entries in turn and copies the sortId of the first match. With
             * no final else, a code that matches none leaves sortId at its previous value, so
             * re-setting an unmatched code keeps the sortId from an earlier match.
             */
            public void setIndexCode(String indexCode) {
                this.indexCode = indexCode;
                // Example: if the code equals tx_height's type, the first nine comparisons fail
                // and sortId becomes tx_height.getSortId().
                if (HealthRecordSubType.xz_zdgc.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.xz_zdgc.getSortId();
                } else if (HealthRecordSubType.xz_gysz.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.xz_gysz.getSortId();
                } else if (HealthRecordSubType.xz_dmdzdb.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.xz_dmdzdb.getSortId();
                } else if (HealthRecordSubType.xz_gmdzdb.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.xz_gmdzdb.getSortId();
                } else if (HealthRecordSubType.xy_ssy.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.xy_ssy.getSortId();
                } else if (HealthRecordSubType.xy_szy.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.xy_szy.getSortId();
                } else if (HealthRecordSubType.xy_xl.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.xy_xl.getSortId();
                } else if (HealthRecordSubType.tx_bmi.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.tx_bmi.getSortId();
                } else if (HealthRecordSubType.tx_ytb.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.tx_ytb.getSortId();
                } else if (HealthRecordSubType.tx_height.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.tx_height.getSortId();
                } else if (HealthRecordSubType.tx_weight.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.tx_weight.getSortId();
                } else if (HealthRecordSubType.tx_yw.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.tx_yw.getSortId();
                } else if (HealthRecordSubType.tx_tw.getType() == Conv.NI(indexCode)) {
                    sortId = HealthRecordSubType.tx_tw.getSortId();
                }
            }

            public String getIndexName() {
                return indexName;
            }

            public void setIndexName(String indexName) {
                this.indexName = indexName;
            }

            public String getIndexName_s() {
                return indexName_s;
            }

            public void setIndexName_s(String indexName_s) {
                this.indexName_s = indexName_s;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getAnalysisResult() {
                return analysisResult;
            }

            public void setAnalysisResult(String analysisResult) {
                this.analysisResult = analysisResult;
            }

            public String getCheckTime() {
                return checkTime;
            }

            public void setCheckTime(String checkTime) {
                this.checkTime = checkTime;
            }

            public String getInputType() {
                return inputType;
            }

            public void setInputType(String inputType) {
                this.inputType = inputType;
            }

            public Object getEquipmentType() {
                return equipmentType;
            }

            public void setEquipmentType(Object equipmentType) {
                this.equipmentType = equipmentType;
            }

            public Object getEquipmentId() {
                return equipmentId;
            }

            public void setEquipmentId(Object equipmentId) {
                this.equipmentId = equipmentId;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public Object getReferenceValueMin() {
                return referenceValueMin;
            }

            public void setReferenceValueMin(Object referenceValueMin) {
                this.referenceValueMin = referenceValueMin;
            }

            public Object getReferenceValueMax() {
                return referenceValueMax;
            }

            public void setReferenceValueMax(Object referenceValueMax) {
                this.referenceValueMax = referenceValueMax;
            }

            public Object getCheckTimeString() {
                return checkTimeString;
            }

            public void setCheckTimeString(Object checkTimeString) {
                this.checkTimeString = checkTimeString;
            }

            /**
             * Orders ascending by sortId using only the two arguments; the instance it is called
             * on plays no part. Example: sortIds 3 and 8 give a negative result, so the reading
             * with 3 comes first. Readings that share a sortId, including unmatched codes left at
             * 0, compare as equal.
             */
            @Override
            public int compare(SingleVoListBean o1, SingleVoListBean o2) {
                // Integer.compareTo returns only the sign of the difference, so it cannot overflow
                // the way subtracting two far-apart ints can.
                return Integer.valueOf(o1.getSortId()).compareTo(o2.getSortId());
            }
        }
    }

    /**
     * One chart series with a name, bounds, reference text, unit, counts, and value, time and
     * abnormal lists whose lengths are not checked against each other here.
     */
    public static class ChartListBean implements Serializable {

        private String name;
        /**
         * dataMin and dataMax are floats stored as received; nothing here computes them from the
         * data list.
         */
        private float dataMin;
        private float dataMax;
        private String refer;
        private String unit;
        private NumMapBean numMap;
        /**
         * Values are Strings, so callers parse them before doing arithmetic.
         */
        private List<String> data;
        private List<String> dataTime;
        /**
         * abnormal holds Integers whose meaning comes from the sender; this class only stores
         * them.
         */
        private List<Integer> abnormal;
        /**
         * An int here but a String in SingleVoListBean, so matching a series to readings by code
         * needs a conversion.
         */
        private int indexCode;

        public int getIndexCode() {
            return indexCode;
        }

        public void setIndexCode(int indexCode) {
            this.indexCode = indexCode;
        }

        /**
         * Parses one chart series object under the same Gson rules as KPIAllBean.objectFromData.
         */
        public static ChartListBean objectFromData(String str) {

            return new Gson().fromJson(str, ChartListBean.class);
        }

        public List<String> getDataTime() {
            return dataTime;
        }

        public void setDataTime(List<String> dataTime) {
            this.dataTime = dataTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRefer() {
            return refer;
        }

        public void setRefer(String refer) {
            this.refer = refer;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public NumMapBean getNumMap() {
            return numMap;
        }

        public void setNumMap(NumMapBean numMap) {
            this.numMap = numMap;
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public List<Integer> getAbnormal() {
            return abnormal;
        }

        public float getDataMin() {
            return dataMin;
        }

        public void setDataMin(float dataMin) {
            this.dataMin = dataMin;
        }

        public float getDataMax() {
            return dataMax;
        }

        public void setDataMax(float dataMax) {
            this.dataMax = dataMax;
        }

        public void setAbnormal(List<Integer> abnormal) {
            this.abnormal = abnormal;
        }

        /**
         * Three counts for a series, each 0 when absent from the JSON; nothing checks that they
         * add up to the size of the data list.
         */
        public static class NumMapBean implements Serializable {

            private int normalNums;
            private int highNums;
            private int lowNums;

            public static NumMapBean objectFromData(String str) {

                return new Gson().fromJson(str, NumMapBean.class);
            }

            public int getNormalNums() {
                return normalNums;
            }

            public void setNormalNums(int normalNums) {
                this.normalNums = normalNums;
            }

            public int getHighNums() {
                return highNums;
            }

            public void setHighNums(int highNums) {
                this.highNums = highNums;
            }

            public int getLowNums() {
                return lowNums;
            }

            public void setLowNums(int lowNums) {
                this.lowNums = lowNums;
            }
        }
    }
}
