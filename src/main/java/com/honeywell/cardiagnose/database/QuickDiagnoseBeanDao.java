/*
 * Maps QuickDiagnoseBean objects to rows of QUICK_DIAGNOSE_BEAN. Properties fixes each field's
 * ordinal and column name, and createTable and dropTable build or remove the table. The two
 * bindValues overloads write an entity into a statement by 1-based parameter, while readKey and
 * the readEntity methods read a row back by 0-based offset plus ordinal. After an insert, the new
 * row id is written into the entity, which then counts as having a key.
 */
package com.honeywell.cardiagnose.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.honeywell.cardiagnose.database.bean.QuickDiagnoseBean;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "QUICK_DIAGNOSE_BEAN".
*/
public class QuickDiagnoseBeanDao extends AbstractDao<QuickDiagnoseBean, Long> {

    /**
     * The same name appears quoted in the CREATE and DROP statements below, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "QUICK_DIAGNOSE_BEAN";

    /**
     * Properties of entity QuickDiagnoseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the field's column position: parameter ordinal+1 in bindValues and cursor
         * column offset+ordinal in the read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A Date is kept as an INTEGER of milliseconds since the epoch, not as text.
         */
        public final static Property Date = new Property(1, Date.class, "date", false, "DATE");
        /**
         * The primitive int fields become NOT NULL columns, while the String and Date fields may
         * be NULL.
         */
        public final static Property EngineLevel = new Property(2, int.class, "engineLevel", false, "ENGINE_LEVEL");
        public final static Property Error = new Property(3, String.class, "error", false, "ERROR");
        public final static Property EngineAvg = new Property(4, String.class, "engineAvg", false, "ENGINE_AVG");
        public final static Property EngineOffset = new Property(5, String.class, "engineOffset", false, "ENGINE_OFFSET");
        public final static Property BatteryLevel = new Property(6, int.class, "batteryLevel", false, "BATTERY_LEVEL");
        public final static Property BatteryValue = new Property(7, String.class, "batteryValue", false, "BATTERY_VALUE");
        public final static Property TempLevel = new Property(8, int.class, "tempLevel", false, "TEMP_LEVEL");
        public final static Property TempValue = new Property(9, String.class, "tempValue", false, "TEMP_VALUE");
        public final static Property AmbientValue = new Property(10, String.class, "ambientValue", false, "AMBIENT_VALUE");
        public final static Property ThrottleLevel = new Property(11, int.class, "throttleLevel", false, "THROTTLE_LEVEL");
        /**
         * This is the last of 13 properties (ordinals 0 to 12), which matches the 13 columns, the
         * 13 bind parameters and the 13 cursor reads.
         */
        public final static Property ThrottleValue = new Property(12, String.class, "throttleValue", false, "THROTTLE_VALUE");
    }


    /**
     * Without a session this DAO is not tied to any DaoSession.
     */
    public QuickDiagnoseBeanDao(DaoConfig config) {
        super(config);
    }
    
    public QuickDiagnoseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS and does nothing when
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out a new id for each row and never reuse the id of a
        // deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"QUICK_DIAGNOSE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"ENGINE_LEVEL\" INTEGER NOT NULL ," + // 2: engineLevel
                "\"ERROR\" TEXT," + // 3: error
                "\"ENGINE_AVG\" TEXT," + // 4: engineAvg
                "\"ENGINE_OFFSET\" TEXT," + // 5: engineOffset
                "\"BATTERY_LEVEL\" INTEGER NOT NULL ," + // 6: batteryLevel
                "\"BATTERY_VALUE\" TEXT," + // 7: batteryValue
                "\"TEMP_LEVEL\" INTEGER NOT NULL ," + // 8: tempLevel
                "\"TEMP_VALUE\" TEXT," + // 9: tempValue
                "\"AMBIENT_VALUE\" TEXT," + // 10: ambientValue
                "\"THROTTLE_LEVEL\" INTEGER NOT NULL ," + // 11: throttleLevel
                "\"THROTTLE_VALUE\" TEXT);"); // 12: throttleValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUICK_DIAGNOSE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuickDiagnoseBean entity) {
        // A null field is skipped rather than bound, so clearing first is what stops a value left
        // from an earlier use of the statement from staying in that slot; a cleared slot is
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // For example, a Date at 1.5 s after the epoch is stored as 1500.
            stmt.bindLong(2, date.getTime());
        }
        // A level is always bound, so 0 is stored as 0 and never as NULL.
        stmt.bindLong(3, entity.getEngineLevel());
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(4, error);
        }
 
        String engineAvg = entity.getEngineAvg();
        if (engineAvg != null) {
            stmt.bindString(5, engineAvg);
        }
 
        String engineOffset = entity.getEngineOffset();
        if (engineOffset != null) {
            stmt.bindString(6, engineOffset);
        }
        stmt.bindLong(7, entity.getBatteryLevel());
 
        String batteryValue = entity.getBatteryValue();
        if (batteryValue != null) {
            stmt.bindString(8, batteryValue);
        }
        stmt.bindLong(9, entity.getTempLevel());
 
        String tempValue = entity.getTempValue();
        if (tempValue != null) {
            stmt.bindString(10, tempValue);
        }
 
        String ambientValue = entity.getAmbientValue();
        if (ambientValue != null) {
            stmt.bindString(11, ambientValue);
        }
        // throttleLevel has ordinal 11, so it goes to parameter 12.
        stmt.bindLong(12, entity.getThrottleLevel());
 
        String throttleValue = entity.getThrottleValue();
        if (throttleValue != null) {
            stmt.bindString(13, throttleValue);
        }
    }

    /**
     * This overload must bind in exactly the same order as the DatabaseStatement one; changing
     * only one of them would break inserts that go through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuickDiagnoseBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        stmt.bindLong(3, entity.getEngineLevel());
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(4, error);
        }
 
        String engineAvg = entity.getEngineAvg();
        if (engineAvg != null) {
            stmt.bindString(5, engineAvg);
        }
 
        String engineOffset = entity.getEngineOffset();
        if (engineOffset != null) {
            stmt.bindString(6, engineOffset);
        }
        stmt.bindLong(7, entity.getBatteryLevel());
 
        String batteryValue = entity.getBatteryValue();
        if (batteryValue != null) {
            stmt.bindString(8, batteryValue);
        }
        stmt.bindLong(9, entity.getTempLevel());
 
        String tempValue = entity.getTempValue();
        if (tempValue != null) {
            stmt.bindString(10, tempValue);
        }
 
        String ambientValue = entity.getAmbientValue();
        if (ambientValue != null) {
            stmt.bindString(11, ambientValue);
        }
        stmt.bindLong(12, entity.getThrottleLevel());
 
        String throttleValue = entity.getThrottleValue();
        if (throttleValue != null) {
            stmt.bindString(13, throttleValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the index of this entity's first column in the row; the key is always at
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuickDiagnoseBean readEntity(Cursor cursor, int offset) {
        // The arguments follow ordinal order, which is the order the entity constructor takes its
        // fields in, so adding a column means changing this list too.
        QuickDiagnoseBean entity = new QuickDiagnoseBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)),
            cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12)
        );
        // NULL columns come back as null objects, except in the NOT NULL level columns, which are
        // read as plain ints.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuickDiagnoseBean entity, int offset) {
        // Fills an existing entity in place, with the same column mapping as the constructor-based
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NULL in DATE gives a null Date, and any other value is read as epoch milliseconds.
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setEngineLevel(cursor.getInt(offset + 2));
        entity.setError(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEngineAvg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEngineOffset(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBatteryLevel(cursor.getInt(offset + 6));
        entity.setBatteryValue(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTempLevel(cursor.getInt(offset + 8));
        entity.setTempValue(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAmbientValue(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThrottleLevel(cursor.getInt(offset + 11));
        entity.setThrottleValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /**
     * The row id that SQLite returns for an insert becomes the entity's id and the key this method
     * returns.
     */
    @Override
    protected final Long updateKeyAfterInsert(QuickDiagnoseBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuickDiagnoseBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuickDiagnoseBean entity) {
        // Unlike getKey, this reads the id directly, so the entity must not be null; a null id
        // counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets rows of this table be changed through update calls.
        return true;
    }
    
}
