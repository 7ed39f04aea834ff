/*
 * Builds this session's BaseInfo DAO from a copy of the master's config for that DAO, with an
 * identity scope of the requested type, and registers it so the session's generic calls for
 * BaseInfo reach it; clear empties only this session's scope.
 */
package com.garneno.hol.android.jkda.common.green.dao.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session on the greenDAO database: holds the DAO of each entity (here BaseInfo), in greenDAO's
 * usual generated form.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig baseInfoDaoConfig;

    private final BaseInfoDao baseInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own config, so its identity scope is not shared with the
        // master or with other sessions.
        baseInfoDaoConfig = daoConfigMap.get(BaseInfoDao.class).clone();
        baseInfoDaoConfig.initIdentityScope(type);

        baseInfoDao = new BaseInfoDao(baseInfoDaoConfig, this);

        registerDao(BaseInfo.class, baseInfoDao);
    }

    public void clear() {
        baseInfoDaoConfig.clearIdentityScope();
    }

    public BaseInfoDao getBaseInfoDao() {
        return baseInfoDao;
    }
}
