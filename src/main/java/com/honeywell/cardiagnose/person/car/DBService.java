/*
 * Opens the app's SQLite database, appdata.db, in the app's database directory. On first use it
 * copies the file from the raw resource appdata. getSqlLiteDatabase builds the path, and
 * openDatabase copies the file when it is missing and then opens it.
 */
package com.honeywell.cardiagnose.person.car;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.honeywell.cardiagnose.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DBService {

    private static int BUFFER_SIZE = 512;

    SQLiteDatabase getSqlLiteDatabase(Context context) {
        String db_filename = "appdata.db";
        // The file is placed in the app's own database directory.
        String sdCardPath = context.getDatabasePath(db_filename).getParent();
        // Creates the directory first so that FileOutputStream can create the file inside it.
        new File(sdCardPath).mkdirs();
        String dbFile = sdCardPath + "/" + db_filename;

        return openDatabase(context,dbFile);
    }

    public SQLiteDatabase openDatabase(Context context, String dataBaseName) {
        //数据库文件不存在时，从 raw 资源拷贝
        InputStream is = null;
        FileOutputStream fos = null;
        File partial = null;

        try {
            // Copies only when the file is absent; an existing file is opened as it is.
            if (!(new File(dataBaseName).exists())) {
                // Marks the target so that the finally block deletes a half-written copy if the
                // copy throws.
                partial = new File(dataBaseName);
                is = context.getResources().openRawResource(R.raw.appdata); //欲导入的数据库
                fos = new FileOutputStream(dataBaseName);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                // read returns -1 at end of stream; the loop also stops on 0.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                // Setting fos and partial to null after a successful close stops the finally block
                // from closing the stream again or deleting the finished file.
                fos = null;
                partial = null;
            }
            // Any exception during the copy or the open is logged and null is returned, so
            // callers must check for null.
            return SQLiteDatabase.openOrCreateDatabase(dataBaseName, null);
        } catch (Exception e) {
            Log.e("DBService", "Failed to open database " + dataBaseName, e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
            if (partial != null) {
                partial.delete();
            }
        }
        // Reached only after an exception was caught and logged.
        return null;
    }

    /**
     * The same raw resource that openDatabase copies.
     */
    public static final int DB_RESOURCE = R.raw.appdata;

}
