package com.selronex.man.utils.cache;

import com.selronex.man.login.bean.DaoSession;
import com.selronex.man.login.bean.KeyEntity;
import com.selronex.man.login.bean.KeyEntityDao;
import com.selronex.man.wiki.policy.bean.PolicyFileEntity;
import com.selronex.man.wiki.policy.bean.PolicyFileEntityDao;

/**
 * Stored key/value pairs (KeyEntity, one row per key) and downloaded files (PolicyFileEntity, one
 * row per URL), over the DaoSession UserManager.init opens.
 */
public class PolicyFileCache {
    private static PolicyFileCache instance;
    private DaoSession daoSession;

    private PolicyFileCache() {
    }

    public static synchronized PolicyFileCache getInstance() {
        if (instance == null) {
            instance = new PolicyFileCache();
        }
        return instance;
    }

    public void init(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public KeyEntity findByKey(String key) {
        if (key == null) {
            return null;
        }
        return daoSession.getKeyEntityDao().queryBuilder()
                .where(KeyEntityDao.Properties.Key.eq(key)).limit(1).unique();
    }

    /** Saving a key that is already stored replaces its value. */
    public void save(KeyEntity entity) {
        KeyEntity old = findByKey(entity.getKey());
        if (old != null) {
            entity.setId(old.getId());
        }
        daoSession.getKeyEntityDao().insertOrReplace(entity);
    }

    public void deleteByKey(String key) {
        KeyEntity old = findByKey(key);
        if (old != null) {
            daoSession.getKeyEntityDao().delete(old);
        }
    }

    public PolicyFileEntity findByUrl(String url) {
        if (url == null) {
            return null;
        }
        return daoSession.getPolicyFileEntityDao().queryBuilder()
                .where(PolicyFileEntityDao.Properties.Url.eq(url)).limit(1).unique();
    }

    /** Saving a URL that is already stored replaces its path. */
    public void save(PolicyFileEntity entity) {
        PolicyFileEntity old = findByUrl(entity.getUrl());
        if (old != null) {
            entity.setId(old.getId());
        }
        daoSession.getPolicyFileEntityDao().insertOrReplace(entity);
    }
}
