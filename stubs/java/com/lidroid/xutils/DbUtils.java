/*
 * Stand-in for xUtils' DbUtils (com.lidroid.xutils, xUtils 2, which Maven Central does not serve):
 * a handle on one SQLite database file. The infrared code lookups (peace.org, com.seldeno) only run
 * raw queries through execQuery; create opens (or makes) the database file dbDir/dbName.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.SqlInfo;

import java.io.File;

public class DbUtils {
    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens dbDir/dbName, creating the folder and the file when missing; a null dbDir means the app's database folder. */
    public static DbUtils create(Context context, String dbDir, String dbName) {
        File file;
        if (dbDir == null) {
            file = context.getDatabasePath(dbName);
        } else {
            file = new File(dbDir, dbName);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    /** Runs the query with its bind arguments; the caller closes the cursor. */
    public Cursor execQuery(SqlInfo sqlInfo) {
        return database.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
    }
}
