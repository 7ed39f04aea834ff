/*
 * Plain public-field holder for a structured record: an audit header (sr), a bill type, a list of
 * relation records and a list of detail sections. Each detail section may carry a custom table of
 * column names and row value lists, a medicine list and groups of report items, so the data nests
 * up to four levels deep. Every leaf value is a String, so numeric-looking fields such as price,
 * amount or rowIndex must be parsed by the caller.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class ClinicreCordInfo {

    public AuditReport sr;
    public String billType;
    public List<RelationInfo> relation;
    public List<ClinicreCordDetail> list;
    /**
     * The nested types here are non-static inner classes, so code that builds them directly needs
     * an enclosing ClinicreCordInfo instance.
     */
    public class AuditReport{
        public String yy;
        public String srId;
        public String healthAccount;
        public String billType;
        public String createTime;
        public String realName;
        public String visitTimeString;
        public String jzsj;
        public String jzsjString;
        public String srType;
        public String billName;
    }

    public class RelationInfo{
        public String structuringUploadInfoRelationId;
        public String localAddress;
        public String structuringId;
        public String originalCaseId;
        public String originalType;
        public String uuid;
        public String originalId;
        public String imageUrl;
        public String entryId;
        public String status;
    }
    /**
     * Ties a list of ReportItemInfo entries to an srId; groupIndex is text, so sorting groups on
     * it needs parsing to get numeric order.
     */
    public class ClinicreCordListGroup{
        public String srId;
        public String groupIndex;
        public List<ReportItemInfo> listItem;
    }
    public class ClinicreCordDetail{
        public ClinicreCordCustomTable customTable;
        public String name;
        public String type;
        public String value;
        public String secIndex;
        public List<MedicineInfo> ypList;
        public String tableType;
        public String useCount;
        public List<ClinicreCordListGroup> listGroup;
        /**
         * Column headers and rows are separate lists, and nothing here checks that each row's
         * values list has as many entries as columns.
         */
        public class ClinicreCordCustomTable{
            public List<String> columns;
            public List<ClinicreCordCustomTableRow> rows;
            public class ClinicreCordCustomTableRow{
                public List<String> values;
            }
        }
        public class MedicineInfo{
            public String dosage;
            public String unit;
            public String name;
            public String rowIndex;
            public String amount;
            public String secIndex;
            public String price;
            public String srId;
            public String advice;
            public String remark;
        }
    }




    public class ReportItemInfo{
        public String srId;
        public String name;
        public String groupIndex;
        public String rowIndex;
        public String value;
        public String ck;
        public String unit;
        public String secIndex;
        public String url;
        public String yc;
    }
}
