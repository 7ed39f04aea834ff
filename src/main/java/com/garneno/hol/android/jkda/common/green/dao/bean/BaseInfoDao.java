/*
 * greenDAO mapping between BaseInfo objects and the BASE_INFO table, which has six text columns in
 * a fixed order with USER_ID as the primary key. createTable and dropTable manage the schema.
 * bindValues writes an entity's fields to statement slots 1 to 6, and readEntity reads them back
 * from cursor columns offset to offset+5, so both must follow the Properties order. The key is the
 * user id itself and never a row id.
 */
package com.garneno.hol.android.jkda.common.green.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the BASE_INFO table, in greenDAO's usual generated form. The key is USER_ID.
 */
public class BaseInfoDao extends AbstractDao<BaseInfo, String> {

    public static final String TABLENAME = "BASE_INFO";

    /**
     * Properties of entity BaseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index that matches readEntity's offsets, and true marks
         * the primary key.
         */
        public final static Property User_id = new Property(0, String.class, "user_id", true, "USER_ID");
        public final static Property Partner = new Property(1, String.class, "partner", false, "PARTNER");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Sign = new Property(3, String.class, "sign", false, "SIGN");
        public final static Property Atime = new Property(4, String.class, "atime", false, "ATIME");
        public final static Property CreatedTime = new Property(5, String.class, "createdTime", false, "CREATED_TIME");
    }

    public BaseInfoDao(DaoConfig config) {
        super(config);
    }

    public BaseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating a table that already exists is a no-op rather than an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is declared NOT NULL, so saving an entity without a user id fails, while the
        // other columns accept null.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_INFO\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"PARTNER\" TEXT," +
                "\"PASSWORD\" TEXT," +
                "\"SIGN\" TEXT," +
                "\"ATIME\" TEXT," +
                "\"CREATED_TIME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseInfo entity) {
        // Bindings are cleared first because null fields are skipped below; otherwise a reused
        // statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
        bind(stmt, 1, entity.getUser_id());
        bind(stmt, 2, entity.getPartner());
        bind(stmt, 3, entity.getPassword());
        bind(stmt, 4, entity.getSign());
        bind(stmt, 5, entity.getAtime());
        bind(stmt, 6, entity.getCreatedTime());
    }

    /**
     * Null values are left unbound, and SQLite treats an unbound parameter as NULL.
     */
    private static void bind(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Same binding as above for the Android SQLiteStatement type, so the two methods must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseInfo entity) {
        stmt.clearBindings();
        bind(stmt, 1, entity.getUser_id());
        bind(stmt, 2, entity.getPartner());
        bind(stmt, 3, entity.getPassword());
        bind(stmt, 4, entity.getSign());
        bind(stmt, 5, entity.getAtime());
        bind(stmt, 6, entity.getCreatedTime());
    }

    private static void bind(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset + 0 is USER_ID, the first column of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BaseInfo readEntity(Cursor cursor, int offset) {
        BaseInfo entity = new BaseInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BaseInfo entity, int offset) {
        // Each column is read back as null when it holds SQL NULL, so null fields round-trip.
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPartner(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSign(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAtime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(BaseInfo entity, long rowId) {
        // The key is not generated, so the insert row id is ignored and the entity's user id stays
        // the key.
        return entity.getUser_id();
    }

    @Override
    public String getKey(BaseInfo entity) {
        return entity != null ? entity.getUser_id() : null;
    }

    @Override
    public boolean hasKey(BaseInfo entity) {
        // Needs a non-null entity, and an entity whose user id is null counts as having no key.
        return entity.getUser_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write values back into an existing entity object by key.
        return true;
    }
}
