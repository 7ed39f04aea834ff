/*
 * Reads and updates the local SQLite tables behind a user's medical records. These tables hold
 * structured documents grouped into courses, upload batches with their per-photo detail and
 * resource rows, and rejected photos with their detail rows. Read methods run parameterized
 * queries through the BaseDao helpers and build nested results, such as a year, date and hospital
 * tree of documents, or batches that each carry a file list. Write methods queue DbCommand objects
 * for excute, deleting child rows first. A parent upload_batch or reject_main row is removed only
 * when a follow-up count finds no child rows left. Most queries are scoped by healthAccount, and
 * the SQL held in fields is shared by several methods.
 */
package com.garneno.hol.android.jkda.dao;

import android.content.Context;

import com.garneno.hol.android.jkda.bean.AllMainBean;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.bean.MedicalDocumentNameBean;
import com.garneno.hol.android.jkda.bean.MedicalString;
import com.garneno.hol.android.jkda.bean.MedicalStructuringBean;
import com.garneno.hol.android.jkda.bean.MedicalStructuringItemsBean;
import com.garneno.hol.android.jkda.bean.RejectMainBean;
import com.garneno.hol.android.jkda.common.bean.DataTable;
import com.garneno.hol.android.jkda.common.db.BaseDao;
import com.garneno.hol.android.jkda.common.db.DbCommand;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Each instance works against the database reached through the Context given to BaseDao; the SQL
 * strings below are instance fields so several methods run identical statements.
 */
public class StructuringDao extends BaseDao {
    public StructuringDao(Context context) {
        super(context);
    }

    /**
     * Lists a user's reject batches newest first; the explicit null test is needed because a null
     * static compared with != 2 is not true in SQL, so rows that were never flagged would
     * otherwise drop out.
     */
    String rejectMainSQL = "select " +
            " reject_id ,reject_time" +
            " from reject_main" +
            " where healthAccount = ? and (static !=2  or static is null) order by reject_time desc";

    /**
     * Joins the detail rows of one reject_id with reject_code for the reason text and with
     * resource by uuid, keeping only resources with a local or server URL; here the inner filter
     * is a bare static != 2, so a detail row whose static is null does not pass it.
     */
    String rejectResourceSQL = "select resource.[resource_uuid] as resource_uuid, resource.[location_url] as location_url ,resource.[server_url] as server_url," +
            "b.[reson] as reson,b.reject_detail_id as reject_detail_id ,b.code as code,b.content as content,b.[reject_id] as reject_id ,b.new_uuid as new_uuid " +
            "from resource," +
            " (select * from " +
            "(select * from reject_detail where reject_id = ? and static != 2) as a" +
            " left join reject_code on a.code =  reject_code.[id]) as b where " +
            "resource.[resource_uuid] = b.resource_uuid and (resource.[location_url] not null or resource.[server_url] not null)";


    final String count_statusSQL = "select count(*) counts from upload_batch_detail where  server_batch_id = ? and status = ?";
    /**
     * Moves every detail row of one batch from one status to another in a single statement;
     * updateStatus runs it only after it has used the old status to find the resources.
     */
    final String updateStatusSQL = "update upload_batch_detail set status = ? where  status = ? and server_batch_id = ?";
    final String updateResourceStateSQL = "update resource set state = ? where resource_uuid = ?";


    /**
     * deleteStatus runs this after removing the matching resources, then uses serverBatchIdCount
     * to see whether the batch row itself can go.
     */
    final String deleteStatusSQL = "delete from upload_batch_detail where  server_batch_id = ? and status = ? ";
    final String serverBatchIdCount = "select count(*) counts from upload_batch_detail where server_batch_id = ? ";
    final String deleteUpdate_Batch_detailSQL = "delete from upload_batch where server_batch_id = ?";

    /**
     * Resource uuids of one batch at one status; shared by updateStatus, deleteStatus and
     * queryUUIDList.
     */
    final String uuidSQL = "select resource_uuid from upload_batch_detail where  server_batch_id = ?  and status = ?";


    /**
     * updatereject_resourceSQL binds the file's image uuid to resource_uuid and its old uuid to
     * new_uuid, matching the row by reject_detail_id.
     */
    String reject_detailSQL = "update reject_detail set reject_id = ?,resource_uuid = ? , new_uuid = ? where reject_detail_id =? ";

    /**
     * Renames an existing resource row from one uuid to another and replaces its location in the
     * same statement.
     */
    String resourceSQL = "update resource set resource_uuid = ?,location_url = ? where resource_uuid =?";

    String hasResource_UUIDSQL = "select count(resource_uuid) from resource where resource_uuid = ? ";

    /**
     * Only the uuid and location are bound; resource_type, state, retry_count and belong get the
     * fixed literal values shown.
     */
    String insert_uuidSQL = "insert into resource  (resource_uuid,resource_type,location_url,state,retry_count,belong) " +
            "values (?,1,?,1,0,1)";

    String deleteUnrecognizedByIdSQL = "delete  from reject_detail where resource_uuid = ?";
    /**
     * Remaining detail rows of a reject; when this reaches zero after a delete, the reject_main
     * row is removed as well.
     */
    String reject_mainSQL = "select count(*) from reject_detail where reject_id = ?";
    String deleteReject_MainByIdSQL = "delete  from reject_main where reject_id = ?";
    String deleteResourceByUUID = "delete from resource where resource_uuid = ?";
    /**
     * Returns only reject_id, used to find the parent reject of a uuid before its detail row is
     * changed or deleted.
     */
    String reject_Main_Id_and_detail_id = "select reject_id from reject_detail where resource_uuid = ? ";
    String delete_reject_detailSQL = "delete from reject_detail where reject_id = ?";


    String reject_detail_idSQL = "select * from reject_detail where reject_id = ? ";
    final String reject_uuidSQL = "select resource_uuid from reject_detail where reject_id = ?";
    final String deleteUpload_batch_detailSQL = "delete from upload_batch_detail where resource_uuid = ?";

    final String uploadCount = "select count(*) counts from upload_batch_detail where server_batch_id = ?";
    final String deleteUpload_batchSQL = "delete from upload_batch where server_batch_id = ?";

    /**
     * Used to find the batch of a resource before its detail row is deleted, so the empty batch
     * can be removed afterwards.
     */
    final String server_batch_idSQL = "select server_batch_id from upload_batch_detail where resource_uuid = ?";

    String singleUUIDSQL = "delete from reject_detail where resource_uuid = ?";
    String rejectCount = "select count(*) counts from reject_detail where reject_id = ?";
    String rejectIDSQL = "select reject_id from reject_detail where resource_uuid = ?";

    //更新标识的sql语句
    String reject_main_staticSQL = "update reject_main set static = ? where reject_id = ?";
    String reject_detail_staticSQL = "update reject_detail set static = ? where resource_uuid= ?";
    String upload_detail_staticSQL = "update upload_batch_detail set static = ? where resource_uuid= ?";
    /**
     * Counts detail rows of one reject at a given static value; updatereject_detail_staticSQL
     * compares it with the total from reject_mainSQL.
     */
    String static_countA = "select count(static) as static from reject_detail where static = ? and reject_id = ? ";
    String reject_main_static = "select static from reject_main where reject_id = ?";
    String reject_main_static_countSQL = "select * from reject_detail where reject_id = ? and static != 2";
    //返回结构化详情
    String structuring_IdSQL = "select structuring_id from structuring_resource where resource_uuid= ? ";
    String billTypeSQL = "select billtype from structuring where structuring_id= ?";
    //修改消息标识
    String unread_MsgSQL = "update structuring set unread = '0' where structuring_id = ? ";
    /**
     * SQL sum yields null rather than 0 when the user has no structuring rows, so callers rely on
     * ConvUtil.NI for the conversion.
     */
    String mainUnreadMsg = "select sum(unread) as unread from structuring where healthAccount = ?";
    //返回已上传成功的照片张数
    String success_uploadcountSQL = "select  local_batch_id ,server_batch_id from upload_batch where healthAccount = ? order by upload_time desc";
    /**
     * count(status) counts only non-null values, so a row with null status passes the where clause
     * but adds nothing to the total.
     */
    String success_upload_status_countSQL = "select count( status) as status from upload_batch_detail where server_batch_id = ? and (status != '5'or status is null)";
    //查询未识别单据的数目
    String reject_detail_countSQL = "select  count(*) as pageCount from reject_detail where healthAccount = ? and (static !=2  or static is null)";
    String reject_countSQL = "select  count(*) as pageCount from reject_detail where healthAccount = ? and (static !=2  or static is null)";
    //查询提醒消息条数
    String countSQL = "select  count(*) as pageCount from upload_batch_detail where server_batch_id = ? and status = ? ";
    //查询删除文件的uuid值
    String delUUIDSQL = "select  resource_uuid from upload_batch_detail where server_detail_id = ? and status = ? ";

    /**
     * Lists one row per course and one per loose document: course rows aggregate their documents'
     * latest and earliest visitTime, a hospital and the summed unread count under the course
     * content as name and billtype 99, while documents with course_id 0 keep their own time,
     * hospital, unread flag and documentName.
     */
    public List<MedicalStructuringBean> queryMedicalStructuAll(Boolean islogin, String healthAccount) throws DatabaseException {
        List<MedicalStructuringBean> list = null;
        if (islogin) {
            // healthAccount is bound twice, once for each half of the union, and the merged rows
            // are ordered by max_time newest first.
            list = super.queryList(MedicalStructuringBean.class, "select * from (" +
                            "    select        a.course_id,         null as structuring_id,         b.max_time, b.min_time, b.hospital, b.unread_count,        a.content as name,         99 as billtype    from         course a         inner join (            select                course_id,                max(visitTime) as max_time,                min(visitTime) as min_time,                 max(hospital) as hospital,                 sum(unread) as unread_count            from                structuring            where                healthAccount=? and course_id >0            group by                course_id        ) b on a.course_id=b.course_id    union all    select        0 as course_id,             structuring_id,        visitTime as max_time,         null as min_time,              hospital,             unread,        documentName as name,             billtype     from        structuring         where         course_id =0 and healthAccount=?    ) tt where tt.[course_id]>=0 order by tt.max_time desc"
                    , healthAccount, healthAccount
            );
        } else {
            // Without login the rows are those stored with healthAccount 0, and there is no order
            // by, so the row order is whatever SQLite returns.
            list = super.queryList(MedicalStructuringBean.class, "select * from (" +
                    "     select a.course_id,  null as structuring_id,  max(b.visitTime) as max_time,  min(b.visitTime) as min_time,  max(b.hospital) as hospital,  sum(b.unread) as unread_count, a.content as name,  99 as billtype " +
                    "from course a  inner join structuring b on a.course_id=b.course_id  " +

                    "where  b.course_id >0  and b.healthAccount=0  group by a.course_id  union all " +
                    "    select     0 as course_id,      structuring_id,     visitTime as max_time,      null as min_time,     hospital,      unread,     documentName as name, " +
                    "     billtype      from      structuring      where " +
                    "     course_id =0 and healthAccount=0 " +

                    "   ) tt where tt.[course_id]>=0 ");
        }
        return list;
    }


    public DataTable queryEx() throws DatabaseException {
        return getDataTable("select * from structuring");
    }

    public int queryStructuringID(long course_id) throws DatabaseException {
        return ConvUtil.NI(super.queryScalar("select structuring.[structuring_id] from  structuring where course_id = ?", course_id));
    }


    /**
     * Keys the documents of a course by structuring_id so queryStructuringTreeStep2 can look them
     * up; the cast to long makes the boxed key a Long, equal to the Long ids built by
     * queryStructuringTree, and a repeated id keeps the last bean.
     */
    public Map<Long, MedicalDocumentNameBean> getMedicalDocumentNameBeanMap(String course_id, String healthAccount) throws DatabaseException {
        List<MedicalDocumentNameBean> beans = queryList(MedicalDocumentNameBean.class, "select * from structuring where course_id = ? and healthAccount = ?", course_id, healthAccount);
        Map<Long, MedicalDocumentNameBean> beanMap = new HashMap<>();
        for (MedicalDocumentNameBean bean : beans) {
            beanMap.put((long) bean.getStructuring_id(), bean);
        }
        return beanMap;
    }

    //获取结构化单据Treeview
    public SortedMap<String, SortedMap<String, SortedMap<String, List<Long>>>> queryStructuringTree(String course_id, String healthAccount) throws DatabaseException {
        // visitTime is read as Unix seconds and formatted in local time, so a document seen
        // locally on 2020-09-13 gives year "2020" and date "09-13"; the ids in each leaf list keep
        // this visitTime-descending order.
        List<MedicalString> ret = queryList(
                MedicalString.class, "select\r\n" +
                        "strftime('%Y',visitTime,'unixepoch','localtime') as year,\r\n" +
                        "strftime('%m-%d',visitTime,'unixepoch','localtime') as date,\r\n" +
                        "s.*\r\n" + "from  structuring s\r\n" +
                        "where s.course_id=? and healthAccount=? order by visitTime desc", course_id, healthAccount);
        // TreeMap sorts keys as strings in ascending order; four-digit years and zero-padded
        // "MM-dd" dates sort the same way as their numbers, and hospitals sort alphabetically.
        SortedMap<String, SortedMap<String, SortedMap<String, List<Long>>>> root = new TreeMap<>();
        for (MedicalString ms : ret) {
            SortedMap<String, SortedMap<String, List<Long>>> date;
            // Each level is get-or-create, so documents sharing a year, date and hospital land in
            // one id list; a null year, date or hospital makes TreeMap throw NullPointerException
            // because it uses natural ordering.
            if (root.containsKey(ms.getYear())) {
                date = root.get(ms.getYear());
            } else {
                date = new TreeMap<>();
                root.put(ms.getYear(), date);
            }
            SortedMap<String, List<Long>> hospital;
            if (date.containsKey(ms.getDate())) {
                hospital = date.get(ms.getDate());
            } else {
                hospital = new TreeMap<>();
                date.put(ms.getDate(), hospital);
            }
            List<Long> ids;
            if (hospital.containsKey(ms.getHospital())) {
                ids = hospital.get(ms.getHospital());
            } else {
                ids = new ArrayList<>();
                hospital.put(ms.getHospital(), ids);
            }

            ids.add((long) ms.getStructuring_id());
        }
        return root;
    }

    /**
     * Turns the id tree into Year, DateMonth and Hospital objects, swapping each id for its bean
     * from beanMap; ids absent from the map are printed and left out, and hospitals keep the
     * ascending order of the TreeMap.
     */
    public List<Year> queryStructuringTreeStep2(
            SortedMap<String, SortedMap<String, SortedMap<String, List<Long>>>> root,
            Map<Long, MedicalDocumentNameBean> beanMap
    ) throws DatabaseException {

        List<Year> years = new ArrayList<Year>();
        for (Map.Entry<String, SortedMap<String, SortedMap<String, List<Long>>>> yearEntry : root.entrySet()) {
            Year year = new Year();
            year.year = yearEntry.getKey();
            years.add(year);
            for (Map.Entry<String, SortedMap<String, List<Long>>> dateEntry : yearEntry.getValue().entrySet()) {
                DateMonth dateMonth = new DateMonth();
                dateMonth.date = dateEntry.getKey();
                year.dateMonths.add(dateMonth);
                for (Map.Entry<String, List<Long>> hospitalEntry : dateEntry.getValue().entrySet()) {
                    Hospital hospital = new Hospital();
                    hospital.hospital = hospitalEntry.getKey();
                    dateMonth.hospital.add(hospital);
                    for (Long beanId : hospitalEntry.getValue()) {
                        if (beanMap.containsKey(beanId)) {
                            hospital.beans.add(beanMap.get(beanId));
                        } else {
                            System.out.println(beanId);
                        }
                    }
                }
            }
            // The comparator reads lhs into o2 and rhs into o1, so a larger value sorts first; for
            // "03-15" (315) against "12-01" (1201) it returns 1 and "12-01" comes first, giving
            // newest-date-first order within a year.
            Collections.sort(year.dateMonths, new Comparator<DateMonth>() {
                @Override
                public int compare(DateMonth lhs, DateMonth rhs) {
                    int o2 = ConvUtil.NI(lhs.date.replace("-", ""));
                    int o1 = ConvUtil.NI(rhs.date.replace("-", ""));
                    return o1 > o2 ? 1 : o1 < o2 ? -1 : 0;
                }
            });
        }

        // Same reversed comparison on the year numbers, so "2021" comes before "2019"; a year
        // string that is not numeric goes through ConvUtil.NI like the dates.
        Collections.sort(years, new Comparator<Year>() {
            @Override
            public int compare(Year lhs, Year rhs) {
                int o2 = ConvUtil.NI(lhs.year);
                int o1 = ConvUtil.NI(rhs.year);
                return o1 > o2 ? 1 : o1 < o2 ? -1 : 0;
            }

        });
        return years;
    }


    /**
     * Builds the same grouping as queryStructuringTree by querying level by level: distinct years,
     * then distinct dates per year, hospitals per date, and documents per hospital, so the query
     * count grows with years times dates times hospitals. The result is a list of single-entry
     * maps from year to a list of single-entry maps from date to hospital item beans.
     */
    public List<Object> queryStructuringDetailTree(String course_id, String healthAccount) throws DatabaseException {
        String itemsYearSQL = "select distinct strftime('%Y',visitTime,'unixepoch','localtime') as year from structuring where course_id = ? and healthAccount = ? order by visitTime desc";
        List<Object> yearLists = new ArrayList<Object>();
        List<MedicalString> yearsList = super.queryList(MedicalString.class, itemsYearSQL, course_id, healthAccount);
        for (int i = 0; i < yearsList.size(); i++) {
            HashMap<String, List<Object>> yearData = new HashMap<String, List<Object>>();
            MedicalString medicalYearString = yearsList.get(i);
            String year = medicalYearString.getYear();

            String itemsDateSQL = "select distinct strftime('%m-%d',visitTime,'unixepoch','localtime') as date from structuring where strftime('%Y',visitTime,'unixepoch','localtime') = ? and course_id =? and healthAccount = ? order by visitTime desc";
            List<MedicalString> datesList = super.queryList(MedicalString.class, itemsDateSQL, year, course_id, healthAccount);

            ArrayList<Object> dateAllLists = new ArrayList<Object>();


            for (int j = 0; j < datesList.size(); j++) {
                HashMap<String, List<MedicalStructuringItemsBean>> dateOneDate = new HashMap<String, List<MedicalStructuringItemsBean>>();
                List<MedicalStructuringItemsBean> dataDateHosLists = new ArrayList<MedicalStructuringItemsBean>();
                MedicalString medicalDateString = datesList.get(j);
                String date = medicalDateString.getDate();

                String itemsHosptial = "select distinct hospital from structuring where strftime('%Y-%m-%d',visitTime,'unixepoch','localtime') = ? and  course_id = ? and healthAccount = ? ";
                // Year and month-day are joined back as "yyyy-MM-dd", e.g. "2020" + "-" + "09-13",
                // to match the strftime('%Y-%m-%d') filter; the hospital query has no order by.
                List<MedicalString> hospitalLists = super.queryList(MedicalString.class, itemsHosptial, year + "-" + date, course_id, healthAccount);

                for (int k = 0; k < hospitalLists.size(); k++) {
                    MedicalStructuringItemsBean medicalStructuringItemsBean = new MedicalStructuringItemsBean();
                    MedicalString hospitalString = hospitalLists.get(k);
                    String hospital = hospitalString.getHospital();
                    medicalStructuringItemsBean.setHosptial(hospital);

                    String itemsResultSQL = "select * from structuring where strftime('%Y-%m-%d',visitTime,'unixepoch','localtime') = ? and  course_id = ? and healthAccount = ?  and hospital = ?";
                    // Documents are matched by full local date, course, account and hospital, so
                    // each bean list holds one hospital's documents for one day.
                    List<MedicalDocumentNameBean> documentLists = super.queryList(MedicalDocumentNameBean.class, itemsResultSQL, year + "-" + date, course_id, healthAccount, hospital);
                    medicalStructuringItemsBean.setMedicalDocumentNameBeanArrayList(documentLists);
                    dataDateHosLists.add(medicalStructuringItemsBean);
                }
                dateOneDate.put(date, dataDateHosLists);
                dateAllLists.add(dateOneDate);
            }

            yearData.put(year, dateAllLists);
            yearLists.add(yearData);
        }


        return yearLists;
    }

    /**
     * Aggregates the earliest and latest visitTime of a course's documents as "yyyy-MM-dd" and
     * joins the result with course on course_id and healthAccount to add the course content; with
     * no documents the aggregate row has a null course_id and the join finds no course row.
     */
    public MedicalString queryDetailTime(String course_id, String healthAccount) throws DatabaseException {
        String detailTimeSQL = "select course.[content] ,b.* from (" +
                "select structuring.[course_id],structuring.healthAccount,strftime('%Y-%m-%d',max(structuring.visitTime),'unixepoch','localtime') as max_time,strftime('%Y-%m-%d',min(structuring.visitTime),'unixepoch','localtime')  as min_time from structuring where course_id =? and healthAccount = ?) as b,course " +
                "where b.course_id = course.[course_id] and b.[healthAccount] = course.[healthAccount]";

        MedicalString medicalString = super.queryOne(MedicalString.class, detailTimeSQL, course_id, healthAccount);

        return medicalString;
    }

    /**
     * For each of the user's upload batches, newest first, counts detail rows whose resource has a
     * local or server URL and loads the file list only when that count is not zero, so batches
     * with nothing to show are left out.
     */
    public List<AllMainBean> queryOriginalPhotoAll(String healthAccount) throws DatabaseException {


        String allMainSQL = "select server_batch_id ,upload_time " +
                "from upload_batch where healthAccount = ? order by upload_time desc";

        String allResource_severSQL = "select resource.[resource_uuid] as resource_uuid, resource.[location_url] as location_url ,resource.[server_url] as server_url, resource.[retry_count] as retry_count,resource.[state] as state,a.server_batch_id as server_batch_id,a.status as status from resource ," +
                "(select local_detail_id,server_batch_id,resource_uuid,local_detail_id,status from upload_batch_detail where upload_batch_detail.[server_batch_id] = ?) as a " +
                "where resource.resource_uuid = a.resource_uuid and (resource.[location_url] not null or resource.[server_url] not null)";

        String allResource_countSQL = "select count(*) from " +
                "(select resource.[resource_uuid] as resource_uuid, resource.[location_url] as location_url ,resource.[server_url] as server_url, resource.[retry_count] as retry_count,resource.[state] as state,a.server_batch_id as server_batch_id,a.status as status from resource ," +
                "(select local_detail_id,server_batch_id,resource_uuid,local_detail_id,status from upload_batch_detail where upload_batch_detail.[server_batch_id] = ?) as a " +
                "where resource.resource_uuid = a.resource_uuid and (resource.[location_url] not null or resource.[server_url] not null)) as tt";

        List<MedicalString> server_batch_idList = super.queryList(MedicalString.class, allMainSQL, healthAccount);

        List<AllMainBean> allLists = new ArrayList<AllMainBean>();

        for (int i = 0; i < server_batch_idList.size(); i++) {
            MedicalString medicalString = server_batch_idList.get(i);
            int server_batch_id = medicalString.getServer_batch_id();
            // server_batch_id is bound as a string here and in the file query that follows.
            int allResource_count = ConvUtil.NI(super.queryScalar(allResource_countSQL, server_batch_id + ""));

            if (allResource_count != 0) {
                AllMainBean allmainBean = new AllMainBean();
                allmainBean.setUpload_time(medicalString.getUpload_time());
                allmainBean.setserver_batch_id(server_batch_id);

                List<FileBean> fileBeans = super.queryList(FileBean.class, allResource_severSQL, server_batch_id + "");


                allmainBean.setFileBeans(fileBeans);
                allLists.add(allmainBean);
            }
        }


        return allLists;
    }

    /**
     * Pages through upload batches by upload_time: a cursor of 0 takes the newest five batches,
     * any other cursor takes five batches strictly older than it. Pages are fetched until at least
     * one batch with files has been collected, a page comes back empty, or the cursor has reached
     * the oldest batch. Example: times 50, 40, 30, 20, 10, 5 with cursor 0 read 50 to 10; if none
     * of those has files, the cursor becomes 10 and the next page holds only 5.
     */
    public List<AllMainBean> queryOriginalPhotoAllLimits(String healthAccount, int upload_time) throws DatabaseException {

        String allMainSQL = "select server_batch_id ,upload_time " +
                "from upload_batch where healthAccount = ? order by upload_time desc ";

        List<MedicalString> tempServer_batch_idList = super.queryList(MedicalString.class, allMainSQL, healthAccount);
        int lastUpload_time = upload_time;

        List<AllMainBean> allLists = new ArrayList<AllMainBean>();

        // A user with no batches gets an empty list without entering the loop.
        if (tempServer_batch_idList.size() != 0) {
            while (allLists.size() == 0) {
                // The full list is ordered newest first, so its last row is the oldest batch; once
                // the cursor equals that time no older page exists.
                if ((tempServer_batch_idList.get(tempServer_batch_idList.size() - 1).getUpload_time() != lastUpload_time)) {

                    List<MedicalString> server_batch_idList;
                    if (lastUpload_time == 0) {
                        allMainSQL = "select server_batch_id ,upload_time " +
                                "from upload_batch where healthAccount = ? order by upload_time desc limit 5";

                        server_batch_idList = super.queryList(MedicalString.class, allMainSQL, healthAccount);
                    } else {
                        allMainSQL = "select * from (select server_batch_id ,upload_time " +
                                "from upload_batch where healthAccount = ? order by upload_time desc ) where  upload_time < ?  limit 5";
                        server_batch_idList = super.queryList(MedicalString.class, allMainSQL, healthAccount, lastUpload_time);
                    }

                    String allResource_severSQL = "select resource.[resource_uuid] as resource_uuid, resource.[location_url] as location_url ,resource.[server_url] as server_url, resource.[retry_count] as retry_count,resource.[state] as state,a.server_batch_id as server_batch_id,a.status as status from resource ," +
                            "(select local_detail_id,server_batch_id,resource_uuid,local_detail_id,status from upload_batch_detail where upload_batch_detail.[server_batch_id] = ?) as a " +
                            "where resource.resource_uuid = a.resource_uuid and (resource.[location_url] not null or resource.[server_url] not null)";

                    String allResource_countSQL = "select count(*) from " +
                            "(select resource.[resource_uuid] as resource_uuid, resource.[location_url] as location_url ,resource.[server_url] as server_url, resource.[retry_count] as retry_count,resource.[state] as state,a.server_batch_id as server_batch_id,a.status as status from resource ," +
                            "(select local_detail_id,server_batch_id,resource_uuid,local_detail_id,status from upload_batch_detail where upload_batch_detail.[server_batch_id] = ?) as a " +
                            "where resource.resource_uuid = a.resource_uuid and (resource.[location_url] not null or resource.[server_url] not null)) as tt";


                    for (int i = 0; i < server_batch_idList.size(); i++) {
                        MedicalString medicalString = server_batch_idList.get(i);
                        int server_batch_id = medicalString.getServer_batch_id();
                        int allResource_count = ConvUtil.NI(super.queryScalar(allResource_countSQL, server_batch_id + ""));


                        if (allResource_count != 0) {
                            AllMainBean allmainBean = new AllMainBean();

                            allmainBean.setUpload_time(medicalString.getUpload_time());
                            allmainBean.setserver_batch_id(server_batch_id);

                            List<FileBean> fileBeans = super.queryList(FileBean.class, allResource_severSQL, server_batch_id + "");
                            allmainBean.setFileBeans(fileBeans);
                            allLists.add(allmainBean);


                        }

                    }
                    // An empty page ends the loop; otherwise the cursor would stay the same and
                    // the loop would repeat forever.
                    if (server_batch_idList.isEmpty()) {
                        break;
                    }
                    // Moves the cursor to the oldest upload_time of this page, whether or not that
                    // batch had files.
                    lastUpload_time = server_batch_idList.get(server_batch_idList.size() - 1).getUpload_time();
                } else {
                    break;
                }
            }
        }


        return allLists;
    }

    /**
     * For each pending reject batch, loads its files through rejectResourceSQL; for every file
     * with a non-empty getOldUUID, the location_url of the resource stored under that uuid becomes
     * the file's local URL.
     */
    public List<RejectMainBean> queryRejectMain(String healthAccount) throws DatabaseException {

        List<RejectMainBean> rejectLists = new ArrayList<RejectMainBean>();


        List<MedicalString> medicalStrings = super.queryList(MedicalString.class, rejectMainSQL, healthAccount);


        for (int i = 0; i < medicalStrings.size(); i++) {
            MedicalString medicalString = medicalStrings.get(i);

            RejectMainBean rejectMainBean = new RejectMainBean();

            int reject_id = medicalString.getReject_id();
            int reject_time = medicalString.getReject_time();

            rejectMainBean.setReject_id(reject_id);
            rejectMainBean.setReject_time(reject_time);

            List<FileBean> fileBeans = super.queryList(FileBean.class, rejectResourceSQL, reject_id + "");
            for (int j = 0; j < fileBeans.size(); j++) {
                FileBean fileBean = fileBeans.get(j);
                //由uuid查询local_url的值
                String OldUUID = fileBean.getOldUUID();
                if (!StringUtils.isEmpty(OldUUID)) {
                    String local_urlSQL = "select location_url from resource where resource_uuid = ? ";
                    String local_url = ConvUtil.NS(super.queryScalar(local_urlSQL, OldUUID));
                    fileBean.setLocalUrl(local_url);
                }

            }
            rejectMainBean.setFileBeans(fileBeans);
            rejectLists.add(rejectMainBean);
        }


        return rejectLists;
    }

    /**
     * Same file loading as queryRejectMain for one reject_id, but the returned bean gets only the
     * file list, not the id or reject time.
     */
    public RejectMainBean queryeRejectMainBean(int reject_id) throws DatabaseException {
        RejectMainBean rejectMainBean = new RejectMainBean();
        List<FileBean> fileBeans = super.queryList(FileBean.class, rejectResourceSQL, reject_id + "");
        for (int j = 0; j < fileBeans.size(); j++) {
            FileBean fileBean = fileBeans.get(j);
            //由uuid查询local_url的值
            String OldUUID = fileBean.getOldUUID();
            if (!StringUtils.isEmpty(OldUUID)) {
                String local_urlSQL = "select location_url from resource where resource_uuid = ? ";
                String local_url = ConvUtil.NS(super.queryScalar(local_urlSQL, OldUUID));
                fileBean.setLocalUrl(local_url);
            }

        }
        rejectMainBean.setFileBeans(fileBeans);
        return rejectMainBean;
    }

    public int queryUpdate_batch_detailStatusCount(int server_batch_id, int status) throws DatabaseException {
        return ConvUtil.NI(super.queryScalar(count_statusSQL, server_batch_id, status));
    }


    /**
     * Resource states are updated first, because once the detail rows move from beforeStatus to
     * noStatus the uuidSQL lookup by beforeStatus would find nothing.
     */
    public void updateStatus(int server_batch_id, int noStatus, int beforeStatus) throws DatabaseException {
        List<MedicalString> medicalStrings = super.queryList(MedicalString.class, new DbCommand(uuidSQL, server_batch_id, beforeStatus));
        for (int i = 0; i < medicalStrings.size(); i++) {
            MedicalString medicalString = medicalStrings.get(i);
            String resource_uuid = medicalString.getResource_uuid();
            excute(new DbCommand(updateResourceStateSQL, noStatus, resource_uuid));
        }

        excute(new DbCommand(updateStatusSQL, noStatus, beforeStatus, server_batch_id));

    }

    /**
     * Resources are deleted while the detail rows still identify them, then the detail rows go,
     * and the upload_batch row is removed once no detail rows remain for the batch.
     */
    public void deleteStatus(int server_batch_id, int status) throws DatabaseException {

        List<MedicalString> medicalStrings = super.queryList(MedicalString.class, new DbCommand(uuidSQL, server_batch_id, status));
        for (int i = 0; i < medicalStrings.size(); i++) {
            MedicalString medicalString = medicalStrings.get(i);
            String resource_uuid = medicalString.getResource_uuid();
            excute(new DbCommand(deleteResourceByUUID, resource_uuid));
        }

        excute(new DbCommand(deleteStatusSQL, server_batch_id, status));


        int count = ConvUtil.NI((super.queryScalar(new DbCommand(serverBatchIdCount, server_batch_id))));

        if (count <= 0) {
            excute(new DbCommand(deleteUpdate_Batch_detailSQL, server_batch_id));
        }

    }

    /**
     * Joins the uuids with commas and cuts the trailing comma, so uuids a and b give "a,b,", then
     * "a,b"; no rows give "".
     */
    public String queryUUIDList(int server_batch_id, int status) throws DatabaseException {
        String uuidString = "";
        List<MedicalString> medicalStrings = super.queryList(MedicalString.class, new DbCommand(uuidSQL, server_batch_id, status));
        for (int i = 0; i < medicalStrings.size(); i++) {
            MedicalString medicalString = medicalStrings.get(i);
            uuidString += medicalString.getResource_uuid() + ",";
        }

        return StringUtils.isEmpty(uuidString) ? "" : uuidString.substring(0, uuidString.length() - 1);
    }

    /**
     * Always re-points the reject detail row, then checks whether a resource exists under the
     * re-upload uuid. With none, a new resource is inserted under the old uuid; when one exists
     * and the re-upload uuid equals the image uuid, a new resource is also inserted; otherwise the
     * existing row is renamed to the old uuid with the new location. Both commands go to excute
     * together.
     */
    public void updatereject_resourceSQL(FileBean fileBean) throws DatabaseException {
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        cmdList.add(new DbCommand(reject_detailSQL, fileBean.getReject_id(), fileBean.getUuidImage(),fileBean.getOldUUID(),fileBean.getReject_detail_id()));
        int count = ConvUtil.NI(super.queryScalar(hasResource_UUIDSQL, fileBean.getReUploadUuid()));
        if (count == 0) {
            cmdList.add(new DbCommand(insert_uuidSQL, fileBean.getOldUUID(), fileBean.getLocalUrl()));
            excute(cmdList);
        } else {
            //判断UUID是否和之前的相同
            if(fileBean.getReUploadUuid().equals(fileBean.getUuidImage())){
                cmdList.add(new DbCommand(insert_uuidSQL, fileBean.getOldUUID(), fileBean.getLocalUrl()));
            }else {
                cmdList.add(new DbCommand(resourceSQL, fileBean.getOldUUID(), fileBean.getLocalUrl(), fileBean.getReUploadUuid()));
            }
            excute(cmdList);
        }

    }

    public void deleteUnrecognizedById(String uuid) throws DatabaseException {
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        String reject_Main_ID_detauil = reject_Main_Id_and_detail_id;

        // The reject id must be read before the detail row is deleted, because afterwards this
        // uuid no longer leads to it.
        int reject_id = ConvUtil.NI((super.queryScalar(reject_Main_ID_detauil, uuid)));

        cmdList.add(new DbCommand(deleteResourceByUUID, uuid));
        cmdList.add(new DbCommand(deleteUnrecognizedByIdSQL, uuid));
        excute(cmdList);
        cmdList.clear();
        // Counting after the deletes tells whether the parent reject_main row is now empty and can
        // be removed.
        int count = ConvUtil.NI(super.queryScalar(reject_mainSQL, reject_id + ""));
        if (count == 0) {
            cmdList.add(new DbCommand(deleteReject_MainByIdSQL, reject_id + ""));
        }
        excute(cmdList);


    }


    /**
     * Removes every detail row and the main row of one reject; the resource rows they point to
     * stay.
     */
    public void deleteUnrecognizedByReject_ID(int reject_id) throws DatabaseException {
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        cmdList.add(new DbCommand(delete_reject_detailSQL, reject_id + ""));
        cmdList.add(new DbCommand(deleteReject_MainByIdSQL, reject_id + ""));
        excute(cmdList);
    }

    /**
     * Collects the reject's uuids first, queues deletion of its detail and main rows, then for
     * each uuid adds deletes for its resource and upload detail row. The list is never cleared, so
     * each excute call runs every command queued so far. If the reject has no detail rows the loop
     * does not run and nothing is executed.
     */
    public void deleteReject_upload(int reject_id) throws DatabaseException {
        List<DbCommand> listsCommands = new ArrayList<DbCommand>();
        List<MedicalString> medicalStrings = super.queryList(MedicalString.class, new DbCommand("select resource_uuid from reject_detail where reject_id = ?", reject_id));

        listsCommands.add(new DbCommand(delete_reject_detailSQL, reject_id + ""));
        listsCommands.add(new DbCommand(deleteReject_MainByIdSQL, reject_id + ""));

        for (int i = 0; i < medicalStrings.size(); i++) {
            MedicalString medicalString = medicalStrings.get(i);
            String uuid = medicalString.getResource_uuid();
            // The batch id is looked up before the upload detail row is deleted, so the batch can
            // be checked for emptiness afterwards.
            String server_batch_id = ConvUtil.NS(super.queryScalar("select server_batch_id from upload_batch_detail where resource_uuid = ?", uuid));


            listsCommands.add(new DbCommand(deleteResourceByUUID, uuid));
            listsCommands.add(new DbCommand(deleteUpload_batch_detailSQL, uuid));
            excute(listsCommands);
            // A uuid with no upload detail row gives an empty batch id, and then no batch count or
            // delete is done.
            if (!StringUtils.isEmpty(server_batch_id)) {
                int count = ConvUtil.NI(super.queryScalar(uploadCount, server_batch_id));
                if (count <= 0) {
                    excute(new DbCommand(deleteUpload_batchSQL, server_batch_id));
                }
            }


        }
    }


    /**
     * Reads the resource's batch id and reject id first, deletes the resource, its upload detail
     * row and its reject detail row, then in a second batch removes the reject and the upload
     * batch when each has no detail rows left.
     */
    public void deleteSingleReject_upload(String uuid) throws DatabaseException {
        List<DbCommand> listsCommands = new ArrayList<DbCommand>();
        List<DbCommand> listsCommands2 = new ArrayList<DbCommand>();
        String server_batch_id = ConvUtil.NS(super.queryScalar("select server_batch_id from upload_batch_detail where resource_uuid = ?", uuid));

        //reject id of this resource
        int reject_id = ConvUtil.NI((super.queryScalar(rejectIDSQL, uuid)));
        listsCommands.add(new DbCommand(deleteResourceByUUID, uuid));
        listsCommands.add(new DbCommand(deleteUpload_batch_detailSQL, uuid));
        listsCommands.add(new DbCommand(singleUUIDSQL, uuid));

        excute(listsCommands);


        // Here reject_id is bound as an int, while the other reject queries bind it as a string.
        int count = ConvUtil.NI((super.queryScalar(new DbCommand(rejectCount, reject_id))));

        if (count <= 0) {

            listsCommands2.add(new DbCommand(delete_reject_detailSQL, reject_id));
            listsCommands2.add(new DbCommand(deleteReject_MainByIdSQL, reject_id));
        }

        if (!StringUtils.isEmpty(server_batch_id)) {
            int countupload = ConvUtil.NI(super.queryScalar(uploadCount, server_batch_id));
            if (countupload <= 0) {
                listsCommands2.add(new DbCommand(deleteUpload_batchSQL, server_batch_id));
            }
        }

        excute(listsCommands2);

    }

    //更新reject_main的标识
    public void updatereject_main_staticSQL(int statics, int reject_id) throws DatabaseException {
        excute(new DbCommand(reject_main_staticSQL, statics + "", reject_id + ""));

    }

    //更新reject_detail的标识
    public void updatereject_detail_staticSQL(int statics, String uuid) throws DatabaseException {
        // Sets one detail row's static value and then keeps the parent reject_main in step. With
        // 2, the main row becomes 2 only when every detail row of the reject has 2, e.g. three
        // details of which two were already 2. With 1, a main row at 2 is set back to 1; other
        // values change only the detail row.
        int reject_id = ConvUtil.NI(super.queryScalar(reject_Main_Id_and_detail_id, uuid));
        List<DbCommand> cmdListAll = new ArrayList<DbCommand>();
        List<DbCommand> cmdList = new ArrayList<DbCommand>();
        cmdListAll.add(new DbCommand(reject_detail_staticSQL, statics + "", uuid));
        // The detail update runs before the counts, so the new value is already included when they
        // are compared.
        excute(cmdListAll);
        if (statics == 2) {
            int count = ConvUtil.NI(super.queryScalar(reject_mainSQL, reject_id + ""));
            int static_count = ConvUtil.NI(super.queryScalar(static_countA, statics + "", "" + reject_id));
            if (count == static_count) {
                cmdList.add(new DbCommand(reject_main_staticSQL, statics + "", reject_id + ""));
            }
        } else if (statics == 1) {

            if (ConvUtil.NI(super.queryScalar(reject_main_static, reject_id + "")) == 2) {
                cmdList.add(new DbCommand(reject_main_staticSQL, statics + "", reject_id + ""));
            }
        }
        excute(cmdList);
    }

    //通过uuid映射查询到structuring_id的值
    public String queryStructuring_IdSQL(String uuid) throws DatabaseException {

        String structuring_Id = ConvUtil.NS(super.queryScalar(structuring_IdSQL, uuid));
        return structuring_Id;
    }

    public String queryBillTypeSQL(String structuring_id) throws DatabaseException {
        String billTy = ConvUtil.NS(super.queryScalar(billTypeSQL, structuring_id));
        return billTy;
    }

    //更改消息标识
    public void updateUnread_MsgSQL(int structuring_id) throws DatabaseException {
        // unread is written as the text '0'; queryMainUnreadMsg sums this column.
        excute(new DbCommand(unread_MsgSQL, structuring_id + ""));
    }

    //查询未读消息数
    public int queryMainUnreadMsg(String healthAccount) throws DatabaseException {
        int mainUnread = ConvUtil.NI(super.queryScalar(mainUnreadMsg, healthAccount));
        return mainUnread;
    }

    //查询上传成功的张数
    public int queryAllSuccessPhotoCount(String healthAccount) throws DatabaseException {
        // Runs one count per upload batch of the user and adds them up, counting detail rows whose
        // status is not '5'.
        List<MedicalString> medicalStrings = super.queryList(MedicalString.class, success_uploadcountSQL, healthAccount);
        int allSuccessPhoto_count = 0;
        for (int i = 0; i < medicalStrings.size(); i++) {
            MedicalString medicalString = medicalStrings.get(i);
            int server_batch_id = medicalString.getServer_batch_id();
            allSuccessPhoto_count += ConvUtil.NI(super.queryScalar(success_upload_status_countSQL, server_batch_id + ""));
        }
        return allSuccessPhoto_count;
    }

    //查询未识别图片张数
    public int queryRejectDetailCount(String healthAccount) throws DatabaseException {
        int reject_count = ConvUtil.NI(super.queryScalar(reject_detail_countSQL, healthAccount));

        return reject_count;
    }

    //查询未识别图片的数目
    public int queryRejectCount(String healthAccount) throws DatabaseException {
        int reject_count = ConvUtil.NI(super.queryScalar(reject_countSQL, healthAccount));
        return reject_count;
    }

    //提醒消息条数返回
    public int queryTipsMsgCount(String healthAccount, int status) throws DatabaseException {
        //先查询批次ID  server_batch_id，根据批次ID和消息类型  Status，返回对应条数
        List<MedicalString> medicalStrings = super.queryList(MedicalString.class, success_uploadcountSQL, healthAccount);
        int tipscount = 0;
        for (int i = 0; i < medicalStrings.size(); i++) {
            MedicalString medicalString = medicalStrings.get(i);
            int server_batch_id = medicalString.getServer_batch_id();
            // Sums, over all the user's batches, the detail rows at the given status, with both
            // values bound as strings.
            tipscount += ConvUtil.NI(super.queryScalar(countSQL, server_batch_id + "", status + ""));

        }
        return tipscount;
    }

    //插入数据事件
    public void addDataEvent(final String healthAccount, int eventType, int eventRid, String parm) throws DatabaseException {
        // ts is the current time in whole Unix seconds, e.g. 1700000000123 ms becomes 1700000000,
        // narrowed to int.
        DbCommand cmd = new DbCommand("insert into data_event(healthAccount,ts,event_type,event_rid,parm) values(?,?,?,?,?)",
                healthAccount,
                (int) (System.currentTimeMillis() / 1000L),
                eventType,
                eventRid,
                parm);
        super.excute(cmd);
    }

    //查询出uuid的值
    public String queryDelUUID(int server_detail_id, int status) throws DatabaseException {

        // Looks up by server_detail_id and status; a missing or empty value comes back as "".
        String uuid = ConvUtil.NS(super.queryScalar(delUUIDSQL, server_detail_id + "", status + ""));
        if(StringUtils.isEmpty(uuid)){
            uuid = "";
        }
        return uuid;
    }

    /**
     * Top level of the tree from queryStructuringTreeStep2; as inner classes, these nodes hold a
     * reference to the StructuringDao that created them.
     */
    public class Year {
        public String year;
        public List<DateMonth> dateMonths = new ArrayList<DateMonth>();

    }

    /**
     * One day within a year, holding the hospitals visited that day.
     */
    public class DateMonth {
        public String date;
        public List<Hospital> hospital = new ArrayList<Hospital>();

    }

    /**
     * One hospital on one day, holding its documents in the order their ids were collected.
     */
    public class Hospital {
        public String hospital;
        public List<MedicalDocumentNameBean> beans = new ArrayList<MedicalDocumentNameBean>();

    }
}
