/*
 * Maps TireDayBean objects to rows of the TIRE_DAY_BEAN SQLite table for greenDAO: it declares the
 * nine columns, creates and drops the table, binds bean fields into statements and rebuilds beans
 * from cursor rows. Each column's position is shared by the Properties ordinals, the CREATE TABLE
 * order, the 1-based bind indices and the cursor offsets. Adding or reordering a column therefore
 * means changing all four together. The table has no primary key, which is why every key method
 * returns null or false.
 */
package com.honeywell.cardiagnose.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.honeywell.cardiagnose.database.bean.TireDayBean;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Void key type marks the entity as having no key.
 */
public class TireDayBeanDao extends AbstractDao<TireDayBean, Void> {

    public static final String TABLENAME = "TIRE_DAY_BEAN";

    /**
     * Properties of entity TireDayBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag (false for all
         * nine) and column name; the ordinals must match the cursor offsets used in readEntity.
         */
        public final static Property ValueMax = new Property(0, Float.class, "valueMax", false, "VALUE_MAX");
        public final static Property ValueMin = new Property(1, Float.class, "valueMin", false, "VALUE_MIN");
        public final static Property TemperatureMax = new Property(2, Float.class, "temperatureMax", false, "TEMPERATURE_MAX");
        public final static Property TemperatureMin = new Property(3, Float.class, "temperatureMin", false, "TEMPERATURE_MIN");
        /**
         * Declared as a primitive int, so its column is NOT NULL and its value is always bound.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        /**
         * Dates are stored as INTEGER epoch milliseconds and converted in bindValues and
         * readEntity.
         */
        public final static Property Date = new Property(5, Date.class, "date", false, "DATE");
        public final static Property Variance = new Property(6, Float.class, "variance", false, "VARIANCE");
        public final static Property Avg = new Property(7, Float.class, "avg", false, "AVG");
        public final static Property LastData = new Property(8, String.class, "lastData", false, "LAST_DATA");
    }


    public TireDayBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TireDayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TIRE_DAY_BEAN\" (" +
                "\"VALUE_MAX\" REAL," + // 0: valueMax
                "\"VALUE_MIN\" REAL," + // 1: valueMin
                "\"TEMPERATURE_MAX\" REAL," + // 2: temperatureMax
                "\"TEMPERATURE_MIN\" REAL," + // 3: temperatureMin
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"DATE\" INTEGER," + // 5: date
                "\"VARIANCE\" REAL," + // 6: variance
                "\"AVG\" REAL," + // 7: avg
                "\"LAST_DATA\" TEXT);"); // 8: lastData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIRE_DAY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TireDayBean entity) {
        // Clearing first matters because statements are reused. Null fields are skipped below, so
        // without the clear they would keep the previous entity's values instead of becoming NULL.
        stmt.clearBindings();
 
        Float valueMax = entity.getValueMax();
        if (valueMax != null) {
            // The Float widens to double for binding and is stored as REAL. Bind indices are
            // 1-based, one above the matching Property ordinal.
            stmt.bindDouble(1, valueMax);
        }
 
        Float valueMin = entity.getValueMin();
        if (valueMin != null) {
            stmt.bindDouble(2, valueMin);
        }
 
        Float temperatureMax = entity.getTemperatureMax();
        if (temperatureMax != null) {
            stmt.bindDouble(3, temperatureMax);
        }
 
        Float temperatureMin = entity.getTemperatureMin();
        if (temperatureMin != null) {
            stmt.bindDouble(4, temperatureMin);
        }
        // Bound without a null check because type is a primitive and cannot be null.
        stmt.bindLong(5, entity.getType());
 
        Date date = entity.getDate();
        if (date != null) {
            // Stored as milliseconds since the epoch.
            stmt.bindLong(6, date.getTime());
        }
 
        Float variance = entity.getVariance();
        if (variance != null) {
            stmt.bindDouble(7, variance);
        }
 
        Float avg = entity.getAvg();
        if (avg != null) {
            stmt.bindDouble(8, avg);
        }
 
        String lastData = entity.getLastData();
        if (lastData != null) {
            stmt.bindString(9, lastData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TireDayBean entity) {
        // Same bindings as the overload above, but on a raw Android SQLiteStatement; the two
        // overloads must stay in step.
        stmt.clearBindings();
 
        Float valueMax = entity.getValueMax();
        if (valueMax != null) {
            stmt.bindDouble(1, valueMax);
        }
 
        Float valueMin = entity.getValueMin();
        if (valueMin != null) {
            stmt.bindDouble(2, valueMin);
        }
 
        Float temperatureMax = entity.getTemperatureMax();
        if (temperatureMax != null) {
            stmt.bindDouble(3, temperatureMax);
        }
 
        Float temperatureMin = entity.getTemperatureMin();
        if (temperatureMin != null) {
            stmt.bindDouble(4, temperatureMin);
        }
        stmt.bindLong(5, entity.getType());
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date.getTime());
        }
 
        Float variance = entity.getVariance();
        if (variance != null) {
            stmt.bindDouble(7, variance);
        }
 
        Float avg = entity.getAvg();
        if (avg != null) {
            stmt.bindDouble(8, avg);
        }
 
        String lastData = entity.getLastData();
        if (lastData != null) {
            stmt.bindString(9, lastData);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    @Override
    public TireDayBean readEntity(Cursor cursor, int offset) {
        // offset is the column where this entity's fields begin in the cursor. Each nullable
        // column is checked with isNull, so a stored NULL becomes a null field.
        TireDayBean entity = new TireDayBean(
            cursor.isNull(offset + 0) ? null : cursor.getFloat(offset + 0), // valueMax
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // valueMin
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // temperatureMax
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // temperatureMin
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // date
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // variance
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // avg
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // lastData
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TireDayBean entity, int offset) {
        // Fills an existing bean in place, in the same column order as the constructor path above.
        entity.setValueMax(cursor.isNull(offset + 0) ? null : cursor.getFloat(offset + 0));
        entity.setValueMin(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setTemperatureMax(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setTemperatureMin(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setVariance(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setAvg(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setLastData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(TireDayBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(TireDayBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(TireDayBean entity) {
        // Always false because the entity has no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
