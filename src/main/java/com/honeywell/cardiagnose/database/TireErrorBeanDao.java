/*
 * Maps TireErrorBean objects to rows of TIRE_ERROR_BEAN. Properties gives each field's ordinal and
 * column name, and createTable and dropTable build or remove the table. The two bindValues
 * overloads write an entity into a statement by 1-based parameter, and the read methods rebuild it
 * from the cursor columns at offset plus ordinal. The row id from an insert is written back into
 * the entity as its key.
 */
package com.honeywell.cardiagnose.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.honeywell.cardiagnose.database.bean.TireErrorBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TIRE_ERROR_BEAN".
*/
public class TireErrorBeanDao extends AbstractDao<TireErrorBean, Long> {

    /**
     * The quoted table name in the CREATE and DROP statements has to stay equal to this constant.
     */
    public static final String TABLENAME = "TIRE_ERROR_BEAN";

    /**
     * Properties of entity TireErrorBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The boolean is stored as an INTEGER: true as 1 and false as 0.
         */
        public final static Property IsError = new Property(1, boolean.class, "isError", false, "IS_ERROR");
        /**
         * Float is an object type, so VALUE and TEMPERATURE may be NULL, while the primitive
         * fields become NOT NULL columns.
         */
        public final static Property Value = new Property(2, Float.class, "value", false, "VALUE");
        public final static Property Temperature = new Property(3, Float.class, "temperature", false, "TEMPERATURE");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Car = new Property(6, String.class, "car", false, "CAR");
        /**
         * This is the last of 8 properties (ordinals 0 to 7), matching 8 columns and 8 bind
         * parameters.
         */
        public final static Property Errortype = new Property(7, int.class, "errortype", false, "ERRORTYPE");
    }


    public TireErrorBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TireErrorBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"TIRE_ERROR_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_ERROR\" INTEGER NOT NULL ," + // 1: isError
                "\"VALUE\" REAL," + // 2: value
                "\"TEMPERATURE\" REAL," + // 3: temperature
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"CAR\" TEXT," + // 6: car
                "\"ERRORTYPE\" INTEGER NOT NULL);"); // 7: errortype
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIRE_ERROR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TireErrorBean entity) {
        // Clearing is needed because null id, value, temperature and car are skipped; a cleared
        // slot is written as NULL instead of a value left from earlier.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The boolean is turned into 1 or 0 to fit the INTEGER column.
        stmt.bindLong(2, entity.getIsError() ? 1L: 0L);
 
        Float value = entity.getValue();
        if (value != null) {
            // The Float is widened to a double for binding; for example 2.5f is stored as 2.5 and
            // is narrowed back to a float when read.
            stmt.bindDouble(3, value);
        }
 
        Float temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindDouble(4, temperature);
        }
        stmt.bindLong(5, entity.getType());
        // time is a primitive long, so it is always bound, and 0 is stored as 0.
        stmt.bindLong(6, entity.getTime());
 
        String car = entity.getCar();
        if (car != null) {
            stmt.bindString(7, car);
        }
        stmt.bindLong(8, entity.getErrortype());
    }

    /**
     * This overload must keep the same parameter order as the DatabaseStatement one, where
     * parameter n holds ordinal n-1.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TireErrorBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsError() ? 1L: 0L);
 
        Float value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(3, value);
        }
 
        Float temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindDouble(4, temperature);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getTime());
 
        String car = entity.getCar();
        if (car != null) {
            stmt.bindString(7, car);
        }
        stmt.bindLong(8, entity.getErrortype());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TireErrorBean readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset plus the field's ordinal, in the same order as the
        // constructor's parameters.
        TireErrorBean entity = new TireErrorBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getShort(offset + 1) != 0,
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getLong(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.getInt(offset + 7)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TireErrorBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Any stored value other than 0 reads back as true, so 1 gives true and 0 gives false.
        entity.setIsError(cursor.getShort(offset + 1) != 0);
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setTemperature(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setCar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setErrortype(cursor.getInt(offset + 7));
     }
    
    /**
     * The id that SQLite gives the new row is copied into the entity and returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(TireErrorBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TireErrorBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TireErrorBean entity) {
        // This reads the id without a null check on the entity; an entity whose id is null counts
        // as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be changed through update calls.
        return true;
    }
    
}
