/*
 * Maps Car objects to rows of the SQLite table CAR through the greenDAO AbstractDao base class,
 * with dbId as the key stored in the _id column. Properties fixes each field's ordinal and column
 * name, and createTable lays out the columns in that same order. The two bindValues methods write
 * an entity into statement parameters at ordinal plus one, and the readEntity methods read them
 * back from cursor positions at offset plus ordinal. readKey, getKey, hasKey and
 * updateKeyAfterInsert let the base class find and set the key, which SQLite assigns on insert
 * when dbId is null. These methods share one positional layout, so adding, removing or reordering
 * a column means changing Properties, createTable, both bindValues overloads and both readEntity
 * methods together.
 */
package com.honeywell.cardiagnose.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.honeywell.cardiagnose.database.bean.Car;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CAR".
*/
public class CarDao extends AbstractDao<Car, Long> {

    /**
     * Table name; createTable and dropTable spell the same name as a quoted literal rather than
     * reading this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "CAR";

    /**
     * Properties of entity Car.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, a primary-key flag and the
         * column name. The ordinal is the cursor position relative to offset in readEntity and,
         * plus one, the parameter slot in bindValues, so DbId is cursor column offset+0 and bind
         * slot 1. DbId is the only property flagged as primary key, and it is a boxed Long so it
         * can be null before the first insert.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        /**
         * Id is a separate primitive long column, not the key: it always has a value, which is why
         * its column is NOT NULL and bindValues binds it with no null check.
         */
        public final static Property Id = new Property(1, long.class, "Id", false, "ID");
        /**
         * String properties like this one map to nullable TEXT columns; a null field is left
         * unbound on write and comes back as null on read.
         */
        public final static Property Vin = new Property(2, String.class, "Vin", false, "VIN");
        public final static Property PlateNumber = new Property(3, String.class, "PlateNumber", false, "PLATE_NUMBER");
        public final static Property EngineNumber = new Property(4, String.class, "EngineNumber", false, "ENGINE_NUMBER");
        /**
         * The int UnhandledViolations is widened to long for bindLong and read back with getInt,
         * in an INTEGER NOT NULL column.
         */
        public final static Property UnhandledViolations = new Property(5, int.class, "UnhandledViolations", false, "UNHANDLED_VIOLATIONS");
        /**
         * TimeStamp is kept as TEXT rather than a number, so any ordering or comparison on it in a
         * query is by string, not by time value.
         */
        public final static Property TimeStamp = new Property(6, String.class, "TimeStamp", false, "TIME_STAMP");
        public final static Property Cjmc = new Property(7, String.class, "Cjmc", false, "CJMC");
        public final static Property Pp = new Property(8, String.class, "Pp", false, "PP");
        public final static Property Cx = new Property(9, String.class, "Cx", false, "CX");
        public final static Property Pl = new Property(10, String.class, "Pl", false, "PL");
        public final static Property Fdjxh = new Property(11, String.class, "Fdjxh", false, "FDJXH");
        public final static Property Bsqlx = new Property(12, String.class, "Bsqlx", false, "BSQLX");
        public final static Property Dws = new Property(13, String.class, "Dws", false, "DWS");
        public final static Property Pfbz = new Property(14, String.class, "Pfbz", false, "PFBZ");
        public final static Property Cldm = new Property(15, String.class, "Cldm", false, "CLDM");
        public final static Property Ssnf = new Property(16, String.class, "Ssnf", false, "SSNF");
        public final static Property Tcnf = new Property(17, String.class, "Tcnf", false, "TCNF");
        public final static Property Zdjg = new Property(18, String.class, "Zdjg", false, "ZDJG");
        public final static Property Ssyf = new Property(19, String.class, "Ssyf", false, "SSYF");
        public final static Property Scnf = new Property(20, String.class, "Scnf", false, "SCNF");
        public final static Property Nk = new Property(21, String.class, "Nk", false, "NK");
        public final static Property Cxi = new Property(22, String.class, "Cxi", false, "CXI");
        public final static Property Xsmc = new Property(23, String.class, "Xsmc", false, "XSMC");
        public final static Property Cllx = new Property(24, String.class, "Cllx", false, "CLLX");
        public final static Property Jb = new Property(25, String.class, "Jb", false, "JB");
        public final static Property Csxs = new Property(26, String.class, "Csxs", false, "CSXS");
        public final static Property Cms = new Property(27, String.class, "Cms", false, "CMS");
        public final static Property Zws = new Property(28, String.class, "Zws", false, "ZWS");
        public final static Property Gl = new Property(29, String.class, "Gl", false, "GL");
        public final static Property Rylx = new Property(30, String.class, "Rylx", false, "RYLX");
        public final static Property Bsqms = new Property(31, String.class, "Bsqms", false, "BSQMS");
        public final static Property Rybh = new Property(32, String.class, "Rybh", false, "RYBH");
        public final static Property Qdfs = new Property(33, String.class, "Qdfs", false, "QDFS");
        public final static Property Fdjgs = new Property(34, String.class, "Fdjgs", false, "FDJGS");
        public final static Property T1 = new Property(35, String.class, "T1", false, "T1");
        public final static Property T2 = new Property(36, String.class, "T2", false, "T2");
        public final static Property T3 = new Property(37, String.class, "T3", false, "T3");
        public final static Property T4 = new Property(38, String.class, "T4", false, "T4");
        public final static Property EngineType = new Property(39, String.class, "EngineType", false, "ENGINE_TYPE");
        /**
         * isDefault is a boolean stored as INTEGER NOT NULL. bindValues writes 1 for true and 0
         * for false, and readEntity treats any nonzero value as true, so a row holding 2 still
         * reads as true. As ordinal 40 it is the last column and uses bind slot 41.
         */
        public final static Property IsDefault = new Property(40, boolean.class, "isDefault", false, "IS_DEFAULT");
    }


    /**
     * Builds the DAO from a DaoConfig alone, passing it to the base class with no session.
     */
    public CarDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also hands daoSession to the base class.
     */
    public CarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The clause carries its own trailing space so the SQL stays well formed: true gives
        // CREATE TABLE IF NOT EXISTS "CAR", false gives CREATE TABLE "CAR", which SQLite rejects
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here mirrors the Property ordinals that bindValues and readEntity use as
        // positions. _id is an INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so
        // inserting NULL there yields a fresh id, and AUTOINCREMENT stops ids of deleted rows from
        // being handed out again. Only ID, UNHANDLED_VIOLATIONS and IS_DEFAULT are NOT NULL,
        // matching the three primitive values that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"ID\" INTEGER NOT NULL ," + // 1: Id
                "\"VIN\" TEXT," + // 2: Vin
                "\"PLATE_NUMBER\" TEXT," + // 3: PlateNumber
                "\"ENGINE_NUMBER\" TEXT," + // 4: EngineNumber
                "\"UNHANDLED_VIOLATIONS\" INTEGER NOT NULL ," + // 5: UnhandledViolations
                "\"TIME_STAMP\" TEXT," + // 6: TimeStamp
                "\"CJMC\" TEXT," + // 7: Cjmc
                "\"PP\" TEXT," + // 8: Pp
                "\"CX\" TEXT," + // 9: Cx
                "\"PL\" TEXT," + // 10: Pl
                "\"FDJXH\" TEXT," + // 11: Fdjxh
                "\"BSQLX\" TEXT," + // 12: Bsqlx
                "\"DWS\" TEXT," + // 13: Dws
                "\"PFBZ\" TEXT," + // 14: Pfbz
                "\"CLDM\" TEXT," + // 15: Cldm
                "\"SSNF\" TEXT," + // 16: Ssnf
                "\"TCNF\" TEXT," + // 17: Tcnf
                "\"ZDJG\" TEXT," + // 18: Zdjg
                "\"SSYF\" TEXT," + // 19: Ssyf
                "\"SCNF\" TEXT," + // 20: Scnf
                "\"NK\" TEXT," + // 21: Nk
                "\"CXI\" TEXT," + // 22: Cxi
                "\"XSMC\" TEXT," + // 23: Xsmc
                "\"CLLX\" TEXT," + // 24: Cllx
                "\"JB\" TEXT," + // 25: Jb
                "\"CSXS\" TEXT," + // 26: Csxs
                "\"CMS\" TEXT," + // 27: Cms
                "\"ZWS\" TEXT," + // 28: Zws
                "\"GL\" TEXT," + // 29: Gl
                "\"RYLX\" TEXT," + // 30: Rylx
                "\"BSQMS\" TEXT," + // 31: Bsqms
                "\"RYBH\" TEXT," + // 32: Rybh
                "\"QDFS\" TEXT," + // 33: Qdfs
                "\"FDJGS\" TEXT," + // 34: Fdjgs
                "\"T1\" TEXT," + // 35: T1
                "\"T2\" TEXT," + // 36: T2
                "\"T3\" TEXT," + // 37: T3
                "\"T4\" TEXT," + // 38: T4
                "\"ENGINE_TYPE\" TEXT," + // 39: EngineType
                "\"IS_DEFAULT\" INTEGER NOT NULL );"); // 40: isDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this becomes DROP TABLE IF EXISTS "CAR" and does nothing when the
        // table is absent; with false, execSQL fails in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR\"";
        db.execSQL(sql);
    }

    /**
     * Writes every column of entity into stmt. The slot is the Property ordinal plus one because
     * statement parameters count from 1, so Vin (ordinal 2) goes to slot 3 and isDefault (ordinal
     * 40) to slot 41. This overload takes greenDAO's DatabaseStatement wrapper; the
     * SQLiteStatement overload below binds the same way, and the two must be kept in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Car entity) {
        // Clearing first matters when one statement is run for more than one entity: a slot
        // skipped below for a null field would otherwise keep the value bound for the previous
        // entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        // A null dbId leaves slot 1 as NULL, so on insert SQLite picks the next _id; a set dbId,
        // such as 7, is written as the _id itself.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        // Id is primitive, so slot 2 is bound every time, as its NOT NULL column requires.
        stmt.bindLong(2, entity.getId());
 
        // Every String field follows this pattern of binding only when non-null; nothing tests for
        // empty text, so "" is stored as an empty TEXT value, not as NULL.
        String Vin = entity.getVin();
        if (Vin != null) {
            stmt.bindString(3, Vin);
        }
 
        String PlateNumber = entity.getPlateNumber();
        if (PlateNumber != null) {
            stmt.bindString(4, PlateNumber);
        }
 
        String EngineNumber = entity.getEngineNumber();
        if (EngineNumber != null) {
            stmt.bindString(5, EngineNumber);
        }
        // Slot 6 always gets a value, because UnhandledViolations is a primitive int.
        stmt.bindLong(6, entity.getUnhandledViolations());
 
        String TimeStamp = entity.getTimeStamp();
        if (TimeStamp != null) {
            stmt.bindString(7, TimeStamp);
        }
 
        String Cjmc = entity.getCjmc();
        if (Cjmc != null) {
            stmt.bindString(8, Cjmc);
        }
 
        String Pp = entity.getPp();
        if (Pp != null) {
            stmt.bindString(9, Pp);
        }
 
        String Cx = entity.getCx();
        if (Cx != null) {
            stmt.bindString(10, Cx);
        }
 
        String Pl = entity.getPl();
        if (Pl != null) {
            stmt.bindString(11, Pl);
        }
 
        String Fdjxh = entity.getFdjxh();
        if (Fdjxh != null) {
            stmt.bindString(12, Fdjxh);
        }
 
        String Bsqlx = entity.getBsqlx();
        if (Bsqlx != null) {
            stmt.bindString(13, Bsqlx);
        }
 
        String Dws = entity.getDws();
        if (Dws != null) {
            stmt.bindString(14, Dws);
        }
 
        String Pfbz = entity.getPfbz();
        if (Pfbz != null) {
            stmt.bindString(15, Pfbz);
        }
 
        String Cldm = entity.getCldm();
        if (Cldm != null) {
            stmt.bindString(16, Cldm);
        }
 
        String Ssnf = entity.getSsnf();
        if (Ssnf != null) {
            stmt.bindString(17, Ssnf);
        }
 
        String Tcnf = entity.getTcnf();
        if (Tcnf != null) {
            stmt.bindString(18, Tcnf);
        }
 
        String Zdjg = entity.getZdjg();
        if (Zdjg != null) {
            stmt.bindString(19, Zdjg);
        }
 
        String Ssyf = entity.getSsyf();
        if (Ssyf != null) {
            stmt.bindString(20, Ssyf);
        }
 
        String Scnf = entity.getScnf();
        if (Scnf != null) {
            stmt.bindString(21, Scnf);
        }
 
        String Nk = entity.getNk();
        if (Nk != null) {
            stmt.bindString(22, Nk);
        }
 
        String Cxi = entity.getCxi();
        if (Cxi != null) {
            stmt.bindString(23, Cxi);
        }
 
        String Xsmc = entity.getXsmc();
        if (Xsmc != null) {
            stmt.bindString(24, Xsmc);
        }
 
        String Cllx = entity.getCllx();
        if (Cllx != null) {
            stmt.bindString(25, Cllx);
        }
 
        String Jb = entity.getJb();
        if (Jb != null) {
            stmt.bindString(26, Jb);
        }
 
        String Csxs = entity.getCsxs();
        if (Csxs != null) {
            stmt.bindString(27, Csxs);
        }
 
        String Cms = entity.getCms();
        if (Cms != null) {
            stmt.bindString(28, Cms);
        }
 
        String Zws = entity.getZws();
        if (Zws != null) {
            stmt.bindString(29, Zws);
        }
 
        String Gl = entity.getGl();
        if (Gl != null) {
            stmt.bindString(30, Gl);
        }
 
        String Rylx = entity.getRylx();
        if (Rylx != null) {
            stmt.bindString(31, Rylx);
        }
 
        String Bsqms = entity.getBsqms();
        if (Bsqms != null) {
            stmt.bindString(32, Bsqms);
        }
 
        String Rybh = entity.getRybh();
        if (Rybh != null) {
            stmt.bindString(33, Rybh);
        }
 
        String Qdfs = entity.getQdfs();
        if (Qdfs != null) {
            stmt.bindString(34, Qdfs);
        }
 
        String Fdjgs = entity.getFdjgs();
        if (Fdjgs != null) {
            stmt.bindString(35, Fdjgs);
        }
 
        String T1 = entity.getT1();
        if (T1 != null) {
            stmt.bindString(36, T1);
        }
 
        String T2 = entity.getT2();
        if (T2 != null) {
            stmt.bindString(37, T2);
        }
 
        String T3 = entity.getT3();
        if (T3 != null) {
            stmt.bindString(38, T3);
        }
 
        String T4 = entity.getT4();
        if (T4 != null) {
            stmt.bindString(39, T4);
        }
 
        // Slot 40 is ENGINE_TYPE, the last nullable text column before the boolean.
        String engineType = entity.getEngineType();
        if (engineType != null) {
            stmt.bindString(40, engineType);
        }
        // SQLite has no boolean type, so isDefault is stored as 1 or 0; both readEntity methods
        // reverse this with a nonzero test.
        stmt.bindLong(41, entity.getIsDefault() ? 1L: 0L);
    }

    /**
     * Twin of the method above for Android's own SQLiteStatement. Both statement types number
     * parameters from 1, so the slots match, and any change to one overload has to be repeated in
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Car entity) {
        // Needed for the same reason as in the other overload: stale values would otherwise stay
        // in slots skipped for null fields.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            // As above, leaving slot 1 NULL when dbId is null lets SQLite assign the key.
            stmt.bindLong(1, dbId);
        }
        // Slot 2 again takes the primitive Id with no null check.
        stmt.bindLong(2, entity.getId());
 
        String Vin = entity.getVin();
        if (Vin != null) {
            stmt.bindString(3, Vin);
        }
 
        String PlateNumber = entity.getPlateNumber();
        if (PlateNumber != null) {
            stmt.bindString(4, PlateNumber);
        }
 
        String EngineNumber = entity.getEngineNumber();
        if (EngineNumber != null) {
            stmt.bindString(5, EngineNumber);
        }
        // Slot 6 again takes UnhandledViolations unconditionally.
        stmt.bindLong(6, entity.getUnhandledViolations());
 
        String TimeStamp = entity.getTimeStamp();
        if (TimeStamp != null) {
            stmt.bindString(7, TimeStamp);
        }
 
        String Cjmc = entity.getCjmc();
        if (Cjmc != null) {
            stmt.bindString(8, Cjmc);
        }
 
        String Pp = entity.getPp();
        if (Pp != null) {
            stmt.bindString(9, Pp);
        }
 
        String Cx = entity.getCx();
        if (Cx != null) {
            stmt.bindString(10, Cx);
        }
 
        String Pl = entity.getPl();
        if (Pl != null) {
            stmt.bindString(11, Pl);
        }
 
        String Fdjxh = entity.getFdjxh();
        if (Fdjxh != null) {
            stmt.bindString(12, Fdjxh);
        }
 
        String Bsqlx = entity.getBsqlx();
        if (Bsqlx != null) {
            stmt.bindString(13, Bsqlx);
        }
 
        String Dws = entity.getDws();
        if (Dws != null) {
            stmt.bindString(14, Dws);
        }
 
        String Pfbz = entity.getPfbz();
        if (Pfbz != null) {
            stmt.bindString(15, Pfbz);
        }
 
        String Cldm = entity.getCldm();
        if (Cldm != null) {
            stmt.bindString(16, Cldm);
        }
 
        String Ssnf = entity.getSsnf();
        if (Ssnf != null) {
            stmt.bindString(17, Ssnf);
        }
 
        String Tcnf = entity.getTcnf();
        if (Tcnf != null) {
            stmt.bindString(18, Tcnf);
        }
 
        String Zdjg = entity.getZdjg();
        if (Zdjg != null) {
            stmt.bindString(19, Zdjg);
        }
 
        String Ssyf = entity.getSsyf();
        if (Ssyf != null) {
            stmt.bindString(20, Ssyf);
        }
 
        String Scnf = entity.getScnf();
        if (Scnf != null) {
            stmt.bindString(21, Scnf);
        }
 
        String Nk = entity.getNk();
        if (Nk != null) {
            stmt.bindString(22, Nk);
        }
 
        String Cxi = entity.getCxi();
        if (Cxi != null) {
            stmt.bindString(23, Cxi);
        }
 
        String Xsmc = entity.getXsmc();
        if (Xsmc != null) {
            stmt.bindString(24, Xsmc);
        }
 
        String Cllx = entity.getCllx();
        if (Cllx != null) {
            stmt.bindString(25, Cllx);
        }
 
        String Jb = entity.getJb();
        if (Jb != null) {
            stmt.bindString(26, Jb);
        }
 
        String Csxs = entity.getCsxs();
        if (Csxs != null) {
            stmt.bindString(27, Csxs);
        }
 
        String Cms = entity.getCms();
        if (Cms != null) {
            stmt.bindString(28, Cms);
        }
 
        String Zws = entity.getZws();
        if (Zws != null) {
            stmt.bindString(29, Zws);
        }
 
        String Gl = entity.getGl();
        if (Gl != null) {
            stmt.bindString(30, Gl);
        }
 
        String Rylx = entity.getRylx();
        if (Rylx != null) {
            stmt.bindString(31, Rylx);
        }
 
        String Bsqms = entity.getBsqms();
        if (Bsqms != null) {
            stmt.bindString(32, Bsqms);
        }
 
        String Rybh = entity.getRybh();
        if (Rybh != null) {
            stmt.bindString(33, Rybh);
        }
 
        String Qdfs = entity.getQdfs();
        if (Qdfs != null) {
            stmt.bindString(34, Qdfs);
        }
 
        String Fdjgs = entity.getFdjgs();
        if (Fdjgs != null) {
            stmt.bindString(35, Fdjgs);
        }
 
        String T1 = entity.getT1();
        if (T1 != null) {
            stmt.bindString(36, T1);
        }
 
        String T2 = entity.getT2();
        if (T2 != null) {
            stmt.bindString(37, T2);
        }
 
        String T3 = entity.getT3();
        if (T3 != null) {
            stmt.bindString(38, T3);
        }
 
        String T4 = entity.getT4();
        if (T4 != null) {
            stmt.bindString(39, T4);
        }
 
        String engineType = entity.getEngineType();
        if (engineType != null) {
            stmt.bindString(40, engineType);
        }
        // Slot 41, the last parameter, again 1 or 0 from isDefault.
        stmt.bindLong(41, entity.getIsDefault() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. isNull is checked first because getLong by itself
        // does not report a NULL cell, and a NULL _id must come back as null rather than as a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Car readEntity(Cursor cursor, int offset) {
        // Builds a new Car from the row at the cursor's current position, where this table's
        // columns start at offset: with offset 0, dbId is column 0 and isDefault column 40; with
        // offset 3 they are columns 3 and 43. Constructor arguments must stay in Property ordinal
        // order. Nullable columns go through isNull so that NULL becomes null, while Id,
        // UnhandledViolations and isDefault are read directly because their columns are NOT NULL.
        Car entity = new Car(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.getLong(offset + 1), // Id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Vin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PlateNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // EngineNumber
            cursor.getInt(offset + 5), // UnhandledViolations
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // TimeStamp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Cjmc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Pp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Cx
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Pl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Fdjxh
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Bsqlx
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Dws
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Pfbz
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Cldm
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Ssnf
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Tcnf
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Zdjg
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // Ssyf
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Scnf
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Nk
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // Cxi
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // Xsmc
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Cllx
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // Jb
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Csxs
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // Cms
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // Zws
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // Gl
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // Rylx
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // Bsqms
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // Rybh
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // Qdfs
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // Fdjgs
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // T1
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // T2
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // T3
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // T4
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // EngineType
            cursor.getShort(offset + 40) != 0 // isDefault
        );
        // The cursor is neither moved nor closed here; its position and lifetime stay with the
        // caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Car entity, int offset) {
        // Refills an existing Car in place, using the same column layout as the constructor-based
        // readEntity. Every field is overwritten, including dbId, so NULL cells set the matching
        // fields back to null rather than keeping the object's old values.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Id and UnhandledViolations skip the isNull check because their columns are NOT NULL.
        entity.setId(cursor.getLong(offset + 1));
        entity.setVin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlateNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEngineNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnhandledViolations(cursor.getInt(offset + 5));
        entity.setTimeStamp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCjmc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCx(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFdjxh(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBsqlx(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDws(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPfbz(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCldm(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSsnf(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTcnf(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setZdjg(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSsyf(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setScnf(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNk(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCxi(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setXsmc(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCllx(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setJb(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCsxs(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCms(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setZws(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setGl(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setRylx(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setBsqms(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRybh(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setQdfs(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setFdjgs(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setT1(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setT2(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setT3(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setT4(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setEngineType(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        // Same nonzero test as in the other reader: a stored 0 reads false, and any other value
        // reads true.
        entity.setIsDefault(cursor.getShort(offset + 40) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Car entity, long rowId) {
        // After an insert, rowId is the new row's rowid, which equals _id because _id is an
        // INTEGER PRIMARY KEY. Storing it in dbId brings the object in line with its row: an
        // insert that yields rowId 12 leaves dbId set to 12 and returns 12 as the key.
        entity.setDbId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Car entity) {
        // A null entity gives a null key, and so does one whose dbId has not been set yet.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Car entity) {
        // True exactly when dbId is set, whether by the caller, by updateKeyAfterInsert or by
        // reading the entity from a row; a Car built without a dbId reports false until it is
        // inserted.
        return entity.getDbId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // A constant true. Car has setters for every column and for its key, which the in-place
        // readEntity and updateKeyAfterInsert use, so the base class is told that the entity can
        // be modified after creation.
        return true;
    }
    
}
