/*
 * Holds one DAO for each registered entity, all sharing the same database. Each DAO gets its own
 * copy of the master's config, so the entity cache set up by initIdentityScope belongs to this
 * session alone. registerDao links each entity class to its DAO, so the session's generic entity
 * methods can find the right table. clear empties those caches without touching the database rows.
 */
package com.selronex.man.login.bean;

import com.selronex.man.user.bean.UserEntity;
import com.selronex.man.user.bean.UserEntityDao;
import com.selronex.man.wiki.policy.bean.PolicyFileEntity;
import com.selronex.man.wiki.policy.bean.PolicyFileEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig keyEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig policyFileEntityDaoConfig;

    private final KeyEntityDao keyEntityDao;
    private final UserEntityDao userEntityDao;
    private final PolicyFileEntityDao policyFileEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope separate from other sessions built from
        // the same map. get returns null for a DAO class that DaoMaster did not register.
        keyEntityDaoConfig = daoConfigMap.get(KeyEntityDao.class).clone();
        keyEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        policyFileEntityDaoConfig = daoConfigMap.get(PolicyFileEntityDao.class).clone();
        policyFileEntityDaoConfig.initIdentityScope(type);

        // The configs must be initialized before the DAOs are built, because each DAO takes its
        // config and cache at construction.
        keyEntityDao = new KeyEntityDao(keyEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        policyFileEntityDao = new PolicyFileEntityDao(policyFileEntityDaoConfig, this);

        // Maps entity classes to DAOs, so a call such as insert(keyEntity) on the session reaches
        // keyEntityDao.
        registerDao(KeyEntity.class, keyEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(PolicyFileEntity.class, policyFileEntityDao);
    }
    
    /**
     * Afterwards, loads in this session read fresh objects from the database instead of returning
     * cached ones.
     */
    public void clear() {
        keyEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
        policyFileEntityDaoConfig.clearIdentityScope();
    }

    public KeyEntityDao getKeyEntityDao() {
        return keyEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public PolicyFileEntityDao getPolicyFileEntityDao() {
        return policyFileEntityDao;
    }

}
