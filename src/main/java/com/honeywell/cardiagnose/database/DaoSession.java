/*
 * Builds a working session from the config map that DaoMaster registered. For each entity it
 * clones the config and sets up an identity scope of the requested type, then builds the DAO over
 * that clone and this session. Finally it registers each DAO under its entity class, so the
 * generic entity methods of the base session can find the right DAO. The getters hand back these
 * same six DAO objects for the life of the session.
 */
package com.honeywell.cardiagnose.database;

import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.database.bean.QuickDiagnoseBean;
import com.honeywell.cardiagnose.database.bean.TireDayBean;
import com.honeywell.cardiagnose.database.bean.TireErrorBean;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.database.bean.TireWastageHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One session over the local database: holds one DAO per entity, each with its own copy of the
 * master's config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig carDaoConfig;
    private final DaoConfig quickDiagnoseBeanDaoConfig;
    private final DaoConfig tireDayBeanDaoConfig;
    private final DaoConfig tireErrorBeanDaoConfig;
    private final DaoConfig tireInfoBeanDaoConfig;
    private final DaoConfig tireWastageHistoryDaoConfig;

    private final CarDao carDao;
    private final QuickDiagnoseBeanDao quickDiagnoseBeanDao;
    private final TireDayBeanDao tireDayBeanDao;
    private final TireErrorBeanDao tireErrorBeanDao;
    private final TireInfoBeanDao tireInfoBeanDao;
    private final TireWastageHistoryDao tireWastageHistoryDao;

    /**
     * The map must hold an entry for each of the six DAO classes; a missing one gives null from
     * get, and the clone call then throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning means initIdentityScope changes only this session's copy, so the master's entry,
        // which later sessions also clone, keeps no cache from this one.
        carDaoConfig = daoConfigMap.get(CarDao.class).clone();
        // With the Session type, entities loaded through this DAO are cached by key for this
        // session; with None, nothing is cached.
        carDaoConfig.initIdentityScope(type);

        quickDiagnoseBeanDaoConfig = daoConfigMap.get(QuickDiagnoseBeanDao.class).clone();
        quickDiagnoseBeanDaoConfig.initIdentityScope(type);

        tireDayBeanDaoConfig = daoConfigMap.get(TireDayBeanDao.class).clone();
        tireDayBeanDaoConfig.initIdentityScope(type);

        tireErrorBeanDaoConfig = daoConfigMap.get(TireErrorBeanDao.class).clone();
        tireErrorBeanDaoConfig.initIdentityScope(type);

        tireInfoBeanDaoConfig = daoConfigMap.get(TireInfoBeanDao.class).clone();
        tireInfoBeanDaoConfig.initIdentityScope(type);

        tireWastageHistoryDaoConfig = daoConfigMap.get(TireWastageHistoryDao.class).clone();
        tireWastageHistoryDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has its scope, and it receives this session so
        // it belongs to it.
        carDao = new CarDao(carDaoConfig, this);
        quickDiagnoseBeanDao = new QuickDiagnoseBeanDao(quickDiagnoseBeanDaoConfig, this);
        tireDayBeanDao = new TireDayBeanDao(tireDayBeanDaoConfig, this);
        tireErrorBeanDao = new TireErrorBeanDao(tireErrorBeanDaoConfig, this);
        tireInfoBeanDao = new TireInfoBeanDao(tireInfoBeanDaoConfig, this);
        tireWastageHistoryDao = new TireWastageHistoryDao(tireWastageHistoryDaoConfig, this);

        // The base session looks up a DAO by the entity's class, so an entity class with no
        // registered DAO cannot be used through those generic calls.
        registerDao(Car.class, carDao);
        registerDao(QuickDiagnoseBean.class, quickDiagnoseBeanDao);
        registerDao(TireDayBean.class, tireDayBeanDao);
        registerDao(TireErrorBean.class, tireErrorBeanDao);
        registerDao(TireInfoBean.class, tireInfoBeanDao);
        registerDao(TireWastageHistory.class, tireWastageHistoryDao);
    }

    /**
     * Each getter returns the one DAO made in the constructor, so callers share its identity
     * scope.
     */
    public CarDao getCarDao() {
        return carDao;
    }

    public QuickDiagnoseBeanDao getQuickDiagnoseBeanDao() {
        return quickDiagnoseBeanDao;
    }

    public TireDayBeanDao getTireDayBeanDao() {
        return tireDayBeanDao;
    }

    public TireErrorBeanDao getTireErrorBeanDao() {
        return tireErrorBeanDao;
    }

    public TireInfoBeanDao getTireInfoBeanDao() {
        return tireInfoBeanDao;
    }

    public TireWastageHistoryDao getTireWastageHistoryDao() {
        return tireWastageHistoryDao;
    }

}
