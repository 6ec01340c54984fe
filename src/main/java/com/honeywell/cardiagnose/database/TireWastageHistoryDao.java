/*
 * Stores TireWastageHistory entities in the TIRE_WASTAGE_HISTORY table and reads them back through
 * greenDAO's AbstractDao with a Long key. There are six columns, ordinals 0 to 5, shared by the
 * Properties constants, the CREATE TABLE text, the one-based binds and the offset-based cursor
 * reads, so all four must change together. Insert binds every non-null field, SQLite assigns _id,
 * and updateKeyAfterInsert copies the new row id into the entity. Type is the only value that is
 * always bound.
 */
package com.honeywell.cardiagnose.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.honeywell.cardiagnose.database.bean.TireWastageHistory;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TIRE_WASTAGE_HISTORY".
*/
public class TireWastageHistoryDao extends AbstractDao<TireWastageHistory, Long> {

    /**
     * Same literal as in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "TIRE_WASTAGE_HISTORY";

    /**
     * Properties of entity TireWastageHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key on column _id, so a null id on insert lets AUTOINCREMENT choose it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Year is a Float stored as REAL, so a whole number such as 3 reads back as 3.0f.
         */
        public final static Property Year = new Property(1, Float.class, "year", false, "YEAR");
        public final static Property Wastage = new Property(2, Float.class, "wastage", false, "WASTAGE");
        /**
         * Type is an int, never null, and its column is NOT NULL.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Date = new Property(4, Date.class, "date", false, "DATE");
        /**
         * The Java name carInfo maps to the column CAR_INFO.
         */
        public final static Property CarInfo = new Property(5, String.class, "carInfo", false, "CAR_INFO");
    }


    public TireWastageHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public TireWastageHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a plain call on an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must be listed in ordinal order, because readEntity reads them by position.
        db.execSQL("CREATE TABLE " + constraint + "\"TIRE_WASTAGE_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" REAL," + // 1: year
                "\"WASTAGE\" REAL," + // 2: wastage
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"DATE\" INTEGER," + // 4: date
                "\"CAR_INFO\" TEXT);"); // 5: carInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIRE_WASTAGE_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TireWastageHistory entity) {
        // Clears the bindings first, so any column skipped below for a null field is inserted as
        // NULL, not as a value left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Index 2 belongs to ordinal 1; each bind index is the ordinal plus one.
        Float year = entity.getYear();
        if (year != null) {
            stmt.bindDouble(2, year);
        }
 
        Float wastage = entity.getWastage();
        if (wastage != null) {
            stmt.bindDouble(3, wastage);
        }
        // type is primitive and is bound every time, matching NOT NULL.
        stmt.bindLong(4, entity.getType());
 
        Date date = entity.getDate();
        if (date != null) {
            // The Date is stored as its millisecond count, e.g. new Date(5000L) binds 5000.
            stmt.bindLong(5, date.getTime());
        }
 
        String carInfo = entity.getCarInfo();
        if (carInfo != null) {
            // Index 6 is the last column of this table; there is no seventh bind.
            stmt.bindString(6, carInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TireWastageHistory entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float year = entity.getYear();
        if (year != null) {
            stmt.bindDouble(2, year);
        }
 
        Float wastage = entity.getWastage();
        if (wastage != null) {
            stmt.bindDouble(3, wastage);
        }
        stmt.bindLong(4, entity.getType());
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
 
        String carInfo = entity.getCarInfo();
        if (carInfo != null) {
            stmt.bindString(6, carInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is the first of this entity's columns, at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TireWastageHistory readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset plus 5 in constructor order; isNull guards keep a NULL
        // column null instead of turning it into a number.
        TireWastageHistory entity = new TireWastageHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2),
            cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TireWastageHistory entity, int offset) {
        // Overwrites every field of the given entity from the same positions the constructor form
        // reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setWastage(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        // TYPE is NOT NULL, so it is read with no null check.
        entity.setType(cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setCarInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TireWastageHistory entity, long rowId) {
        // rowId equals the _id value, because an INTEGER PRIMARY KEY is the row id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TireWastageHistory entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TireWastageHistory entity) {
        // False until an id is set, e.g. after updateKeyAfterInsert; a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao write into the entity, as updateKeyAfterInsert and the refill form of
        // readEntity do.
        return true;
    }
    
}
