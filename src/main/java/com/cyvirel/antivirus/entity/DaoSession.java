/*
 * Builds one DAO each for AppInfoEntity, Cache and VirusEntity from the configs in the given map.
 * Each DAO is registered with the base session, so generic session calls find it by entity class.
 * Each config is cloned before use, which gives this session its own identity scope, the cache of
 * loaded entities, apart from any other session built from the same map. clear() empties the three
 * caches.
 */
package com.cyvirel.antivirus.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final AppInfoEntityDao appInfoEntityDao;
    private final CacheDao cacheDao;
    private final VirusEntityDao virusEntityDao;

    private final DaoConfig appInfoEntityDaoConfig;
    private final DaoConfig cacheDaoConfig;
    private final DaoConfig virusEntityDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the three DAO classes; a missing one makes get
        // return null and clone throw. initIdentityScope(type) sets whether loaded entities are
        // cached at all.
        appInfoEntityDaoConfig = daoConfigMap.get(AppInfoEntityDao.class).clone();
        appInfoEntityDaoConfig.initIdentityScope(type);

        cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);

        virusEntityDaoConfig = daoConfigMap.get(VirusEntityDao.class).clone();
        virusEntityDaoConfig.initIdentityScope(type);

        appInfoEntityDao = new AppInfoEntityDao(appInfoEntityDaoConfig, this);
        cacheDao = new CacheDao(cacheDaoConfig, this);
        virusEntityDao = new VirusEntityDao(virusEntityDaoConfig, this);

        registerDao(AppInfoEntity.class, appInfoEntityDao);
        registerDao(Cache.class, cacheDao);
        registerDao(VirusEntity.class, virusEntityDao);
    }
    
    /**
     * Only the caches are emptied and table data is untouched, so entities loaded afterwards are
     * read fresh from the database.
     */
    public void clear() {
        appInfoEntityDaoConfig.clearIdentityScope();
        cacheDaoConfig.clearIdentityScope();
        virusEntityDaoConfig.clearIdentityScope();
    }

    public AppInfoEntityDao getAppInfoEntityDao() {
        return appInfoEntityDao;
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }

    public VirusEntityDao getVirusEntityDao() {
        return virusEntityDao;
    }

}
