package com.garneno.hol.android.jkda.common.db;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.DataTable;
import com.garneno.hol.android.jkda.common.bean.Model;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有dao的基类
 */
public abstract class BaseDao {
    /**
     * Handed to DbUtils on every call. Subclasses also read it directly, as ArticleCollectDao does
     * for table creation.
     */
    protected Context context;

    protected BaseDao(Context context) {
        this.context = context;
    }

    /**
     * 执行数据库增删改操作
     *
     * @param sql        执行的sql语句
     * @param parameters sql占位参数
     * @throws DatabaseException 执行异常时抛出
     */
    protected void excute(String sql, Object... parameters) throws DatabaseException {
        // All write overloads end in excute(Iterable), which makes the single call into
        // DbUtils.excute.
        DbCommand cmd = new DbCommand();
        cmd.setSql(sql);
        cmd.setParams(parameters);
        this.excute(cmd);
    }

    /**
     * 执行单个SQL命令
     *
     * @param cmd 执行的SQL对象
     * @throws DatabaseException 执行异常时抛出
     */
    protected void excute(DbCommand cmd) throws DatabaseException {
        // A single command is wrapped in a one-element list so it takes the same batch path as
        // several commands.
        List<DbCommand> l = new ArrayList<DbCommand>(1);
        l.add(cmd);
        this.excute(l);
    }

    /**
     * 执行多个SQL命令
     *
     * @param cmds 执行的SQL命令
     * @throws DatabaseException 执行异常时抛出
     */

    protected void excute(DbCommand... cmds) throws DatabaseException {
        // Java picks the excute(DbCommand) overload for a single argument, so this varargs form is
        // reached with zero or several commands. A null or empty array is ignored without calling
        // DbUtils.
        List<DbCommand> list = new ArrayList<DbCommand>();
        if (cmds != null && cmds.length > 0) {
            for (DbCommand cmd : cmds) {
                list.add(cmd);
            }
            this.excute(list);
        }
    }

    /**
     * 执行多个SQL命令
     *
     * @param cmds 执行的SQL命令
     * @throws DatabaseException 执行异常时抛出
     */
    protected void excute(Iterable<DbCommand> cmds) throws DatabaseException {
        // The only place where writes reach DbUtils. The whole list is passed in one call.
        DbUtils.excute(this.context, cmds);
    }

    /**
     * 执行查询，获取结果集
     *
     * @param sql        查询命令 SQL Select语句
     * @param parameters sql预处理参数
     * @return 返回查询结果，返回类型为DataTable
     * @throws DatabaseException 执行异常时抛出
     */
    protected DataTable getDataTable(String sql, Object... parameters) throws DatabaseException {
        // Same wrapping as excute(String, Object...). The parameters are bound to the ?
        // placeholders in order.
        DbCommand cmd = new DbCommand();
        cmd.setSql(sql);
        cmd.setParams(parameters);
        return this.getDataTable(cmd);
    }

    /**
     * 执行查询，获取结果集
     *
     * @param cmd 查询命令 SQL Select语句
     * @return 返回查询结果，返回类型为DataTable
     * @throws DatabaseException 执行异常时抛出
     */
    protected DataTable getDataTable(DbCommand cmd) throws DatabaseException {
        return DbUtils.getDataTable(this.context, cmd);
    }

    /**
     * 查询单个值
     *
     * @param sql        SQL命令
     * @param parameters sql预处理参数
     * @return 单个查询结果
     * @throws DatabaseException 执行异常时抛出
     */
    protected Object queryScalar(String sql, Object... parameters) throws DatabaseException {
        // Wraps the sql and parameters the same way and delegates to queryScalar(DbCommand).
        DbCommand cmd = new DbCommand();
        cmd.setSql(sql);
        cmd.setParams(parameters);
        return this.queryScalar(cmd);
    }

    /**
     * 查询单个值
     *
     * @param cmd SQL命令
     * @return 单个查询结果
     * @throws DatabaseException 执行异常时抛出
     */
    protected Object queryScalar(DbCommand cmd) throws DatabaseException {
        return DbUtils.queryScalar(this.context, cmd);
    }

    /**
     * 查询单个对象
     *
     * @param clazz      实体类class
     * @param sql        查询命令，仅限Select语句
     * @param parameters sql预处理参数
     * @param <Z>        返回类型，实体类类型
     * @return 查询到的对象
     * @throws DatabaseException 执行异常时抛出
     */
    protected <Z extends Model> Z queryOne(Class<Z> clazz, String sql, Object... parameters) throws DatabaseException {
        // The class object tells DbUtils which Model type to build from the result.
        DbCommand cmd = new DbCommand();
        cmd.setSql(sql);
        cmd.setParams(parameters);
        return this.queryOne(clazz, cmd);
    }

    /**
     * 查询单个对象
     *
     * @param clazz 实体类class
     * @param cmd   SQL命令
     * @param <Z>   返回类型，实体类类型
     * @return 查询到的对象
     * @throws DatabaseException 执行异常时抛出
     */
    protected <Z extends Model> Z queryOne(Class<Z> clazz, DbCommand cmd) throws DatabaseException {
        return DbUtils.queryOne(this.context, cmd, clazz);
    }

    /**
     * 查询对象集合
     *
     * @param clazz      实体类class
     * @param sql        查询命令，仅限Select语句
     * @param parameters sql预处理参数
     * @param <Z>        返回类型，实体类类型
     * @return 查询到的对象集合
     * @throws DatabaseException 执行异常时抛出
     */
    protected <Z extends Model> List<Z> queryList(Class<Z> clazz, String sql, Object... parameters) throws DatabaseException {
        // Like queryOne, but returns every matching row mapped to clazz.
        DbCommand cmd = new DbCommand();
        cmd.setSql(sql);
        cmd.setParams(parameters);
        return this.queryList(clazz, cmd);
    }

    /**
     * 查询对象集合
     *
     * @param clazz 实体类class
     * @param cmd   查询命令，仅限Select语句
     * @param <Z>   返回对象类型，实体类型
     * @return 查询到的对象集合
     * @throws DatabaseException 执行异常时抛出
     */
    protected <Z extends Model> List<Z> queryList(Class<Z> clazz, DbCommand cmd) throws DatabaseException {
        return DbUtils.queryList(this.context, cmd, clazz);
    }

    /**
     * 利用数据库创建一个自增ID
     *
     * @return 一个新的自增id
     * @throws DatabaseException 执行异常时抛出
     */

    public int newSequence(String idName, String idDesc) throws DatabaseException {
        // The sequence is kept by DbUtils under idName; idDesc is passed through with it.
        return DbUtils.newSequence(this.context, idName, idDesc);
    }




}
