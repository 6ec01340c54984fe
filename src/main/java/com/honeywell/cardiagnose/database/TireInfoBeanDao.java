/*
 * Maps TireInfoBean objects to rows of the TIRE_INFO_BEAN table and back, as a greenDAO
 * AbstractDao keyed by a Long id. Each column has one ordinal in Properties, and createTable,
 * bindValues and readEntity all rely on it: the bind index is ordinal plus one, and the cursor
 * index is offset plus ordinal. On insert the fields are bound, SQLite assigns _id, and
 * updateKeyAfterInsert writes that row id back into the entity. A null boxed field binds nothing,
 * so its column stays NULL; type and power are always bound.
 */
package com.honeywell.cardiagnose.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.honeywell.cardiagnose.database.bean.TireInfoBean;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TIRE_INFO_BEAN".
*/
public class TireInfoBeanDao extends AbstractDao<TireInfoBean, Long> {

    /**
     * Table name, the same literal that createTable and dropTable spell out.
     */
    public static final String TABLENAME = "TIRE_INFO_BEAN";

    /**
     * Properties of entity TireInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary-key property and maps to column _id, so SQLite assigns it when the
         * entity's id is left null on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, Float.class, "value", false, "VALUE");
        public final static Property Temperature = new Property(2, Float.class, "temperature", false, "TEMPERATURE");
        /**
         * Type and Power are int.class, so they are never null and their columns are declared NOT
         * NULL.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        /**
         * Date is held as epoch milliseconds in an INTEGER column; bindValues and readEntity
         * convert it both ways.
         */
        public final static Property Date = new Property(4, Date.class, "date", false, "DATE");
        public final static Property Car = new Property(5, String.class, "car", false, "CAR");
        public final static Property Power = new Property(6, int.class, "power", false, "POWER");
    }


    public TireInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TireInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals 0 to 6, because readEntity reads
        // by position.
        db.execSQL("CREATE TABLE " + constraint + "\"TIRE_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VALUE\" REAL," + // 1: value
                "\"TEMPERATURE\" REAL," + // 2: temperature
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"DATE\" INTEGER," + // 4: date
                "\"CAR\" TEXT," + // 5: car
                "\"POWER\" INTEGER NOT NULL);"); // 6: power
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIRE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TireInfoBean entity) {
        // Clearing first means any slot skipped below for a null field holds NULL, not a value
        // bound by an earlier call on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are one-based, so the column with ordinal 0 binds at 1.
            stmt.bindLong(1, id);
        }
 
        Float value = entity.getValue();
        if (value != null) {
            // The Float widens to double for the REAL column.
            stmt.bindDouble(2, value);
        }
 
        Float temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindDouble(3, temperature);
        }
        stmt.bindLong(4, entity.getType());
 
        Date date = entity.getDate();
        if (date != null) {
            // Dates go in as epoch milliseconds, e.g. new Date(1000L) binds 1000.
            stmt.bindLong(5, date.getTime());
        }
 
        String car = entity.getCar();
        if (car != null) {
            stmt.bindString(6, car);
        }
        // power is a primitive and is always bound, which matches its NOT NULL column.
        stmt.bindLong(7, entity.getPower());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TireInfoBean entity) {
        // Does the same binding as the DatabaseStatement overload, but for the platform
        // SQLiteStatement; when a column changes, both overloads must change the same way.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(2, value);
        }
 
        Float temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindDouble(3, temperature);
        }
        stmt.bindLong(4, entity.getType());
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
 
        String car = entity.getCar();
        if (car != null) {
            stmt.bindString(6, car);
        }
        stmt.bindLong(7, entity.getPower());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // plus 0; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TireInfoBean readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which matches the column ordinals; nullable columns
        // are checked with isNull first because the typed cursor getters do not return null.
        TireInfoBean entity = new TireInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2),
            cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.getInt(offset + 6)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TireInfoBean entity, int offset) {
        // Refills an existing entity in place, using the same column positions as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setTemperature(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        // TYPE and POWER are NOT NULL, so they are read without an isNull check.
        entity.setType(cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setCar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPower(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TireInfoBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value itself, so after
        // this the entity carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TireInfoBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TireInfoBean entity) {
        // An entity that was never inserted and has no id set reports false; unlike getKey, a null
        // entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that it may change the entity object, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
