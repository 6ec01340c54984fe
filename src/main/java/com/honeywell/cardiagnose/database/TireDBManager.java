/*
 * Wraps a greenDAO session over the SQLite file "user.db" and offers insert, query and delete
 * operations for tire errors, tire readings, tire wastage history, cars and quick-diagnose
 * records. A single shared instance comes from getInstance. init must run once before any other
 * method, because it creates the session and every DAO field the other methods use. Most per-car
 * methods either stamp new rows with the shared currentCar string or filter queries by it, so
 * callers set it before adding or reading a car's data. The time-window queries take their bounds
 * from the current clock through Calendar.
 */
package com.honeywell.cardiagnose.database;

import android.content.Context;

import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.database.bean.QuickDiagnoseBean;
import com.honeywell.cardiagnose.database.bean.TireErrorBean;
import com.honeywell.cardiagnose.database.bean.TireInfoBean;
import com.honeywell.cardiagnose.database.bean.TireWastageHistory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TireDBManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile TireDBManager instance;
    private Context mContext;
    private TireErrorBeanDao mTireErrorBeanDao;
    private TireInfoBeanDao mTireInfoBeanDao;
    private TireDayBeanDao mTireDayBeanDao;
    private TireWastageHistoryDao mTireWastageBeanDao;
    private CarDao mCarDao;
    private DaoSession mDaoSession;
    private DaoMaster mDaoMaster;
    private QuickDiagnoseBeanDao mQuickDiagnoseBeanDao;
    /**
     * Car key written into every added error and tire-info row and matched by most queries; it is
     * plain mutable state with no synchronization around it.
     */
    private String currentCar = "";


    public String getCurrentCar() {
        return currentCar;
    }

    public void setCurrentCar(String currentCar) {
        this.currentCar = currentCar;
    }

    private TireDBManager(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the one shared manager and keeps only the context from the first call; later context
     * arguments are ignored. The second null check inside the lock stops two racing threads from
     * each creating an instance.
     */
    public static TireDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TireDBManager.class) {
                if (instance == null) {
                    instance = new TireDBManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化数据库
     */
    public void init() {
        // Opens the database file through greenDAO's development helper, creating it if needed,
        // and takes a writable handle; DevOpenHelper drops and recreates all tables when the
        // schema version rises. Every DAO below comes from this one session.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(mContext, "user.db");
        mDaoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
        mTireInfoBeanDao = mDaoSession.getTireInfoBeanDao();
        mTireErrorBeanDao = mDaoSession.getTireErrorBeanDao();
        mTireDayBeanDao = mDaoSession.getTireDayBeanDao();
        mTireWastageBeanDao = mDaoSession.getTireWastageHistoryDao();
        mCarDao = mDaoSession.getCarDao();
        mQuickDiagnoseBeanDao = mDaoSession.getQuickDiagnoseBeanDao();
    }

    public void addTireError(TireErrorBean bean) {
        // Overwrites any car already set on the bean, so the inserted row always belongs to the
        // current car.
        bean.setCar(currentCar);
        mTireErrorBeanDao.insert(bean);
    }

    public List<TireErrorBean> queryAllError(){
        // Newest first by time, limited to rows of the current car.
        return mTireErrorBeanDao.queryBuilder().where(TireErrorBeanDao.Properties.Car.eq(currentCar)).orderDesc(TireErrorBeanDao.Properties.Time)
                .list();
    }

    public void deleteAllError(){
        // Unlike the queries, this removes the error rows of every car, not only the current one.
        mTireErrorBeanDao.deleteAll();
    }

    public List<TireErrorBean> queryError(String tireType){
        return mTireErrorBeanDao.queryBuilder().where(TireErrorBeanDao.Properties.Type.eq(tireType))
                .where(TireErrorBeanDao.Properties.Car.eq(currentCar))
                .list();
    }

    public List<TireErrorBean> queryErrorByType(String tireType, int errorType){
        return mTireErrorBeanDao.queryBuilder().where(TireErrorBeanDao.Properties.Type.eq(tireType))
                .where(TireErrorBeanDao.Properties.Errortype.eq(errorType))
                .where(TireErrorBeanDao.Properties.Car.eq(currentCar))
                .list();
    }

    public List<TireErrorBean> queryBlowAll(){
        // Matches only error type 0 for the current car, across every tire type.
        return mTireErrorBeanDao.queryBuilder().where(TireErrorBeanDao.Properties.Errortype.eq(0))
                .where(TireErrorBeanDao.Properties.Car.eq(currentCar))
                .list();
    }

    public void deleteBlowError(List<TireErrorBean> list){
        // Deletes exactly the given entities in a single transaction.
        mTireErrorBeanDao.deleteInTx(list);
    }

    public void addTireInfo(TireInfoBean bean) {
        bean.setCar(currentCar);
        mTireInfoBeanDao.insert(bean);
    }

    public List<TireInfoBean> queryAllData(){
        return mTireInfoBeanDao.queryBuilder()
                .where(TireInfoBeanDao.Properties.Car.eq(currentCar))
                .orderDesc(TireInfoBeanDao.Properties.Date).build().list();
    }

    public void deleteTireData(List<TireInfoBean> list){
        mTireInfoBeanDao.deleteInTx(list);
    }

    public List<TireInfoBean> queryTireData(String tireType){
        return mTireInfoBeanDao.queryBuilder().where(TireInfoBeanDao.Properties.Type.eq(tireType))
                .where(TireInfoBeanDao.Properties.Car.eq(currentCar))
                .orderDesc(TireInfoBeanDao.Properties.Date).list();
    }

    public List<TireInfoBean> queryTireData10(String tireType){
        // Same filter and order as queryTireData, but capped at the 10 newest readings.
        return mTireInfoBeanDao.queryBuilder().where(TireInfoBeanDao.Properties.Type.eq(tireType))
                .where(TireInfoBeanDao.Properties.Car.eq(currentCar))
                .orderDesc(TireInfoBeanDao.Properties.Date).limit(10).list();
    }

    public List<TireInfoBean> queryTireDataByTime(String tireType){
        // The window runs from two days before now to one day before now and keeps the current
        // time of day at both ends. Unlike most queries here, it does not filter by the current
        // car.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE,-2);
        Date start = calendar1.getTime();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DATE,-1);
        Date end = calendar2.getTime();

        return mTireInfoBeanDao.queryBuilder().where(TireInfoBeanDao.Properties.Date.between(start, end))
                .where(TireInfoBeanDao.Properties.Type.eq(tireType))
                .orderDesc(TireInfoBeanDao.Properties.Date).build().list();
    }

    public List<TireInfoBean> queryTireDataLast(String tireType){
        // Returns every reading of the tire type for all cars, oldest first.
        return mTireInfoBeanDao.queryBuilder().where(TireInfoBeanDao.Properties.Type.eq(tireType))
                .orderAsc(TireInfoBeanDao.Properties.Date).list();
    }

    public List<TireInfoBean> queryToday(String tireType){
        // The window is the last 24 hours ending now, newest first, for the current car.
        Date data = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-1);
        Date data2 = calendar.getTime();
        return mTireInfoBeanDao.queryBuilder().where(TireInfoBeanDao.Properties.Date.between(data2, data))
                .where(TireInfoBeanDao.Properties.Type.eq(tireType))
                .where(TireInfoBeanDao.Properties.Car.eq(currentCar))
                .orderDesc(TireInfoBeanDao.Properties.Date)
                .build().list();
    }

    public List<TireInfoBean> queryToday(String tireType, int limit){
        // The window covers the last ten days up to now. The limit applies after the newest-first
        // ordering, so limit 5 returns the five most recent readings in that window.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-10);
        Date data2 = calendar.getTime();
        Calendar calendar2 = Calendar.getInstance();
        Date data1 = calendar2.getTime();
        return mTireInfoBeanDao.queryBuilder().where(TireInfoBeanDao.Properties.Date.between(data2, data1))
                .where(TireInfoBeanDao.Properties.Type.eq(tireType))
                .where(TireInfoBeanDao.Properties.Car.eq(currentCar))
                .limit(limit)
                .orderDesc(TireInfoBeanDao.Properties.Date)
                .build().list();
    }

    public List<TireInfoBean> queryTodayDay(String tireType){
        // Three-day window up to now, returned oldest first so callers get the readings in time
        // order.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,-3);
        Date data2 = calendar.getTime();
        Calendar calendar2 = Calendar.getInstance();
        Date data1 = calendar2.getTime();
        return mTireInfoBeanDao.queryBuilder().where(TireInfoBeanDao.Properties.Type.eq(tireType))
                .where(TireInfoBeanDao.Properties.Date.between(data2, data1))
                .where(TireInfoBeanDao.Properties.Car.eq(currentCar))
                .orderAsc(TireInfoBeanDao.Properties.Date)
                .list();
    }

    public List<TireInfoBean> queryDayHighLimit(String tireType, float high){
        // Fetches at most the 20 newest readings above the threshold for this tire and car, then
        // keeps only those that pass the temperature-adjusted check in getVailedTireInfo.
        List<TireInfoBean> list = mTireInfoBeanDao.queryBuilder()
                .limit(20)
                .where(TireInfoBeanDao.Properties.Type.eq(tireType))
                .where(TireInfoBeanDao.Properties.Value.gt(high))
                .where(TireInfoBeanDao.Properties.Car.eq(currentCar))
                .orderDesc(TireInfoBeanDao.Properties.Date)
                .list();

        return getVailedTireInfo(list, high);
    }

    public List<TireInfoBean> queryDayLowLimit(String tireType, float low){
        // Mirrors the high query for values strictly below low: at most the 20 newest rows, with
        // no further filtering.
        return mTireInfoBeanDao.queryBuilder()
                .limit(20)
                .where(TireInfoBeanDao.Properties.Type.eq(tireType))
                .where(TireInfoBeanDao.Properties.Value.lt(low))
                .where(TireInfoBeanDao.Properties.Car.eq(currentCar))
                .orderDesc(TireInfoBeanDao.Properties.Date)
                .list();
    }

    public List<TireInfoBean> getVailedTireInfo(List<TireInfoBean> list, float high){
        List<TireInfoBean> returnList = new ArrayList<>();
        for (TireInfoBean inforBean :
                list) {
            // Keeps a reading when its value minus one hundredth of its temperature exceeds 2.5.
            // For example, value 2.8 at temperature 25 gives 2.8 - 0.25 = 2.55 and is kept, while
            // value 2.7 gives 2.45 and is dropped.
            if (inforBean.getValue() - 0.01 * inforBean.getTemperature()  > 2.5){
                returnList.add(inforBean);
            }
        }
        return returnList;
    }

    public List<TireInfoBean> queryLastInfo(String tireType, int limit){
        // Returns the newest readings for this tire on the current car, at most limit of them.
        return mTireInfoBeanDao.queryBuilder()
                .limit(limit)
                .where(TireInfoBeanDao.Properties.Type.eq(tireType))
                .where(TireInfoBeanDao.Properties.Car.eq(currentCar))
                .orderDesc(TireInfoBeanDao.Properties.Date)
                .list();
    }

    public List<TireWastageHistory> queryWastage(String tireType){
        // Returns the single latest wastage record for the tire type on the current car, matched
        // on the CarInfo column, or an empty list if there is none.
        return mTireWastageBeanDao.queryBuilder().where(TireWastageHistoryDao.Properties.Type.eq(tireType))
                .where(TireWastageHistoryDao.Properties.CarInfo.eq(currentCar))
                .orderDesc(TireWastageHistoryDao.Properties.Date).limit(1).list();
    }

    public void saveWastage(TireWastageHistory history){
        // Inserted as given; unlike addTireError and addTireInfo, this method does not stamp the
        // car field.
        mTireWastageBeanDao.insert(history);
    }

    public void deleteWastage(List<TireWastageHistory> beans){
        mTireWastageBeanDao.deleteInTx(beans);
    }

    public List<TireWastageHistory> queryAllWastage(String type){
        return mTireWastageBeanDao.queryBuilder().where(TireWastageHistoryDao.Properties.Type.eq(type))
                .where(TireWastageHistoryDao.Properties.CarInfo.eq(currentCar))
                .orderDesc(TireWastageHistoryDao.Properties.Date).list();
    }

    //暂时不保存数据
    public void saveDay(){
    }

    public void saveCar(List<Car> cars){
        // saveInTx inserts cars that have no key and updates those that have one, all in one
        // transaction.
        mCarDao.saveInTx(cars);
    }

    public void addCar(Car car){
        mCarDao.save(car);
    }

    public void updateCar(Car car){
        mCarDao.update(car);
    }

    public List<Car> queryCar(){
        return mCarDao.queryBuilder().list();
    }

    public void deleteAllCar(){
        mCarDao.deleteAll();
    }

    public Car queryCurrentCar(int currentCar){
        // Loads every car and picks one by list position. With three cars, index 1 returns the
        // second car and index 5 falls back to the first; with no cars, any non-negative index
        // returns null.
        List<Car> cars = mCarDao.queryBuilder().list();
        if (currentCar >= cars.size() && cars.size()>0){
            return cars.get(0);
        }else if (currentCar < cars.size()){
            return cars.get(currentCar);
        }else {
            return null;
        }
    }

    public TireWastageHistory queryWastage(int index){
        // Turns the zero-based index into the one-based type string, so index 0 queries type "1".
        // Returns the latest record, or null if there is none.
        List<TireWastageHistory> list = queryWastage((index + 1) + "");
        if (list.size() == 0){
            return null;
        }else {
            return list.get(0);
        }
    }

    public void addQuickDiagnose(QuickDiagnoseBean bean){
        // save inserts a new diagnosis or updates the existing one that has the same key.
        mQuickDiagnoseBeanDao.save(bean);
    }

    public QuickDiagnoseBean queryQuickDiagnose(){
        // Fetches only the most recent diagnosis by date, for any car, and returns null when the
        // table is empty.
        List<QuickDiagnoseBean> list = mQuickDiagnoseBeanDao.queryBuilder().orderDesc(QuickDiagnoseBeanDao.Properties.Date).limit(1).list();
        return list.size() > 0 ? list.get(0) : null;
    }

}
