package peace.org.dbutil;

import android.database.Cursor;

import com.lidroid.xutils.b;
import com.lidroid.xutils.db.sqlite.f;
import com.lidroid.xutils.util.c;

import java.util.Collection;

public class CursorHelper {
    /**
     * Adds column 0 of every row to out. The cursor is closed even when reading throws.
     */
    public static void queryStrings(b db, String sql,
                                    Object params, Collection<String> out)
            throws Exception {
        final f sel = buildSelector(sql, params);
        Cursor cursor = db.d(sel);
        try {
            while (cursor.moveToNext()) {
                out.add(cursor.getString(0));
            }
        } catch (Exception e) {
            throw e;
        } finally {
            c.a(cursor);
        }
    }

    /**
     * An array param is bound as the whole argument list. Any other non-null value is bound as a
     * one-element list, and null binds nothing.
     */
    private static f buildSelector(String sql, Object params) {
        f sel = new f();
        if (params != null) {
            if (params.getClass().isArray()) {
                Object[] parr = (Object[]) params;
                sel.a(parr);
            } else {
                Object[] p = new Object[1];
                p[0] = params;
                sel.a(p);
            }
        }
        sel.a(sql);
        return sel;
    }

    public static int[] queryInts(b db, String sql,
                                  Object params) throws Exception {
        final f sel = buildSelector(sql, params);
        Cursor cursor = db.d(sel);
        int[] result;
        try {
            // The array is sized from the row count up front, so it is filled exactly as rows are
            // read.
            result = new int[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                result[i] = cursor.getInt(0);
                ++i;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            c.a(cursor);
        }
        return result;
    }

    /**
     * Runs op once per row. The cursor closes in finally, so op need not close it.
     */
    public static abstract class RowCallback {
        public abstract void op(Cursor cursor) throws Exception;

        public void exec(b db, String sql,
                         Object params) throws Exception {
            f sel = new f();
            if (params != null) {
                if (params.getClass().isArray()) {
                    Object[] parr = (Object[]) params;
                    sel.a(parr);
                } else {
                    Object[] p = new Object[1];
                    p[0] = params;
                    sel.a(p);
                }
            }
            sel.a(sql);
            Cursor cursor = db.d(sel);
            try {
                while (cursor.moveToNext()) {
                    op(cursor);
                }
            } catch (Exception e) {
                throw e;
            } finally {
                c.a(cursor);
            }

        }
    }
}
