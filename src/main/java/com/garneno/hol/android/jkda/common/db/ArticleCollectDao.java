/*
 * Records per-article like and collect values in the information_collect table, one row per
 * article_id, together with the health account that set them. Every method first calls
 * createInformationTable, so the table is created on demand before any statement runs. Inserts go
 * through the static synchronized insertAndSelect, which builds its statement in the shared static
 * command field. Updates and queries are instance methods that run through BaseDao against the
 * same context. The query methods turn the value from BaseDao.queryScalar into an int with
 * ConvUtil.NI.
 */
package com.garneno.hol.android.jkda.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleCollectDao extends BaseDao {
    public static final String COLUMN_AGREE_NUM = "agree_num";
    public static final String COLUMN_ARTICLE_ID = "article_id";
    public static final String COLUMN_COLLECT_NUM = "collect_num";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_FLAG = "flag";
    public static final String COLUMN_HEALTH_ACCOUNT = "health_account";
    public static final String COLUMN_TIME = "click_time";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_VALUE = "value";
    public static final String STATISTICS_INFO_TABLE_NAME = "information_collect";
    /**
     * Shared by all callers, and only insertAndSelect writes it; that method holds the class lock,
     * so a second insert cannot replace the command between its assignment and its execution.
     */
    private static DbCommand command;
    private static String insert_agree = "insert into information_collect (article_id, health_account, agree_num) values (?,?,?)";
    /**
     * Placeholders bind as agree_num, health_account, article_id, the order in which updateAgree
     * passes its arguments; updata_collect uses the same order for collect_num.
     */
    private static String updata_agree = "update information_collect set agree_num = ?, health_account = ? where article_id = ?";
    private static String insert_collect = "insert into information_collect (article_id, health_account, collect_num) values (?,?,?)";
    private static String updata_collect = "update information_collect set collect_num = ?, health_account = ? where article_id = ?";
    private static String select_havaCollect = "select * from information_collect where article_id = ?";//判断是否表中已经有该条记录。只根据文章编号
    private static String select_havaCollectHa = "select * from information_collect where article_id = ? and health_account = ?";//表中存在此文章,并且与此账户关联。根据文章编号和关联账户查询
    private static String select_agreeIsFlag= "select agree_num from information_collect where article_id = ?";
    private static String select_collectIsFlag= "select collect_num from information_collect where article_id = ? and health_account = ?";
    /**
     * article_id is the primary key, so each article has at most one row and an insert for an id
     * already stored fails on the key; the update statements change such a row instead. The like
     * insert leaves collect_num null and the collect insert leaves agree_num null.
     */
    private static String CREATE_INFORMATION_TABLE = "CREATE TABLE information_collect (article_id INTEGER PRIMARY KEY AUTOINCREMENT, health_account TEXT, type INTEGER, agree_num INTEGER, collect_num INTEGER, click_time INTEGER, flag TEXT, value TEXT, content TEXT);";


    public ArticleCollectDao(Context context) {
        super(context);
    }

    /**
     * 添加点赞或收藏记录
     */
    public static synchronized void insertAndSelect(Context context, int a_ID, String halthAccount, int aNum, int cNum) {
        try {
            createInformationTable(context);
            // aNum equal to 1 means a like; any other aNum stores a collect row with cNum and
            // drops aNum. Example: aNum 0 and cNum 1 insert (a_ID, halthAccount, collect_num 1).
            if (aNum == 1) {
                command = new DbCommand(insert_agree, a_ID, halthAccount, aNum);
            } else {
                command = new DbCommand(insert_collect, a_ID, halthAccount, cNum);
            }

            List<DbCommand> cmds = new ArrayList<>();
            cmds.add(command);
            // The method is static, so it cannot use BaseDao.excute and hands a one-element list
            // to DbUtils.excute itself.
            DbUtils.excute(context, cmds);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断此文章有没有点赞
     */
    public int queryAgreeIsFlag(String article_id) throws DatabaseException {
        createInformationTable(context);
        int reject_count = ConvUtil.NI(super.queryScalar(select_agreeIsFlag,article_id));
        return reject_count;
    }
    /**
     * 判断此文章有没有收藏
     */
    public int queryCollectIsFlag(String article_id,String healthAccount) throws DatabaseException {
        createInformationTable(context);
        // Unlike queryAgreeIsFlag, which looks only at article_id, the row must also belong to
        // healthAccount.
        int reject_count = ConvUtil.NI( super.queryScalar( select_collectIsFlag,article_id,healthAccount));
        return reject_count;
    }
    /**
     * 判断文章信息表中是否已经存在此记录,只根据article_id判断
     */
    public int queryHavaCollect(int a_ID) throws DatabaseException {
        createInformationTable(context);
       int reject_count = ConvUtil.NI(super.queryScalar(select_havaCollect,a_ID));
        return reject_count;
    }

    /**
     * 判断文章信息表中有没有此记录的存在，并且与此关联
     */
    public int queryHavaCollectHa(int a_ID, String healthAccount) throws DatabaseException {
        createInformationTable(context);
        int reject_count = ConvUtil.NI( super.queryScalar( select_havaCollectHa,a_ID,healthAccount));
        return reject_count;
    }


    /**
     * 修改文章信息表中收藏的记录
     */
    public void updateCancelCollect(int cNum, String healthAccount, int a_ID) throws DatabaseException {
        createInformationTable(context);
        // An article with no row is left unchanged because the update matches nothing; the
        // arguments follow the placeholder order of updata_collect.
        excute(new DbCommand(updata_collect,cNum, healthAccount, a_ID));
    }


    /**
     * 修改文章信息表中点赞的记录
     */
    public void updateAgree(int aNum, String healthAccount, int a_ID) throws DatabaseException {
        createInformationTable(context);
        excute(new DbCommand(updata_agree,aNum, healthAccount, a_ID));
    }


    /**
     * Opens its own database handle from DbUtils, looks the table up in sqlite_master, creates it
     * when no row comes back, and closes the cursor and then the handle, so the caller's statement
     * runs on a separate connection.
     */
    private static void createInformationTable(Context context) throws DatabaseException {
        SQLiteDatabase database = DbUtils.createAndOpenDatabase(context);
        Cursor cursor = database.rawQuery("select name from sqlite_master where type='table' and name='information_collect'", null);
        if (!cursor.moveToNext()) {
            database.execSQL(CREATE_INFORMATION_TABLE);
        }
        cursor.close();
        database.close();
    }

}
