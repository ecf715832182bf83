/*
 * Runs parameterised SQL through DbUtils.execQuery and reads the resulting Cursor row by row. Bind
 * params may be null for none, an array that is spread into separate args, or a single value that
 * is wrapped into a one-element array. Each method closes the cursor in a finally block via
 * IOUtils.closeQuietly and passes any exception on unchanged, so a failed read still releases the
 * cursor.
 */
package peace.org.dbutil;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.util.IOUtils;

import java.util.Collection;

public class CursorHelper {
    /**
     * Appends column 0 of each row, read as a string, to out. Existing contents of out are kept.
     */
    public static void queryStrings(DbUtils db, String sql,
                                    Object params, Collection<String> out)
            throws Exception {
        final SqlInfo sel = buildSelector(sql, params);
        Cursor cursor = db.execQuery(sel);
        try {
            while (cursor.moveToNext()) {
                out.add(cursor.getString(0));
            }
        } catch (Exception e) {
            throw e;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    private static SqlInfo buildSelector(String sql, Object params) {
        SqlInfo sel = new SqlInfo();
        if (params != null) {
            // Arrays are spread into separate bind args, so an array param must be an array of
            // references to pass the Object[] cast.
            if (params.getClass().isArray()) {
                sel.addBindArgs((Object[]) params);
            } else {
                Object[] p = new Object[1];
                p[0] = params;
                sel.addBindArgs(p);
            }
        }
        sel.setSql(sql);
        return sel;
    }

    public static int[] queryInts(DbUtils db, String sql,
                                  Object params) throws Exception {
        final SqlInfo sel = buildSelector(sql, params);
        Cursor cursor = db.execQuery(sel);
        int[] result;
        try {
            // Sized from getCount() before any row is read, so the array length equals the row
            // count, and an empty result gives a zero-length array.
            result = new int[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                // Reads column 0 as an int; i advances once per row, keeping it within the sized
                // array.
                result[i] = cursor.getInt(0);
                ++i;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Subclasses supply op, which exec calls once per row with the cursor moved to that row. The
     * cursor is closed when exec ends, so op must not keep it.
     */
    public static abstract class RowCallback {
        public abstract void op(Cursor cursor) throws Exception;

        public void exec(DbUtils db, String sql,
                         Object params) throws Exception {
            // Builds bind args with the same null, array and single-value rules as buildSelector.
            SqlInfo sel = new SqlInfo();
            if (params != null) {
                if (params.getClass().isArray()) {
                    sel.addBindArgs((Object[]) params);
                } else {
                    Object[] p = new Object[1];
                    p[0] = params;
                    sel.addBindArgs(p);
                }
            }
            sel.setSql(sql);
            Cursor cursor = db.execQuery(sel);
            try {
                while (cursor.moveToNext()) {
                    op(cursor);
                }
            } catch (Exception e) {
                throw e;
            } finally {
                IOUtils.closeQuietly(cursor);
            }

        }
    }
}
