/*
 * Reads RcRemoteKeyExt rows, each holding a remote_key_id, an int tag and a string value, through
 * xUtils DbUtils. queryRemoteKeyExts builds the SQL and its bind arguments in one pass and runs
 * it. The cursor then flows through readAll and fillFromCursor into an array of new objects, and
 * the cursor is closed on the way out.
 */
package peace.org.db.dao;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.util.IOUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.contract.RcRemoteKeyExtDao;
import peace.org.db.dto.RcRemoteKeyExt;

public class RcRemoteKeyExtDaoImpl implements RcRemoteKeyExtDao {
    protected static final int INDEX_FIRST = 0;
    protected static final int INDEX_SECOND = 1;
    protected static final int INDEX_THIRD = 2;
    /**
     * Built per instance from getTableName(). The three columns here are read back by position 0
     * to 2.
     */
    protected final String selectQuery = "SELECT " + "remote_key_id, tag, value" + " " + "FROM " + getTableName();

    public String getTableName() {
        return "RcRemoteKeyExt";
    }

    protected RcRemoteKeyExt[] readAll(Cursor cursor) throws Exception {
        Collection<RcRemoteKeyExt> result = new ArrayList<RcRemoteKeyExt>();
        try {
            while(cursor.moveToNext()) {
                RcRemoteKeyExt entity= new RcRemoteKeyExt();
                fillFromCursor(entity, cursor);
                result.add(entity);
            }
        } catch(Exception e) {
            throw e;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        final RcRemoteKeyExt[] res = new RcRemoteKeyExt[result.size()];
        result.toArray(res);

        return res;
    }

    /**
     * remote_key_id and tag are read as ints and value as a string. The positions must match the
     * column order in selectQuery.
     */
    protected void fillFromCursor(RcRemoteKeyExt rcRemoteKeyExt, Cursor cursor) throws SQLException {
        rcRemoteKeyExt.setRemoteKeyId(cursor.getInt(INDEX_FIRST));
        rcRemoteKeyExt.setTag(cursor.getInt(INDEX_SECOND));
        rcRemoteKeyExt.setValue(cursor.getString(INDEX_THIRD));
    }

    @Override
    public RcRemoteKeyExt[] queryRemoteKeyExts(DbUtils db, String clause, Object whereArgs, String orderBy, int first, int max) throws Exception {
        StringBuilder query = new StringBuilder(64);
        query.append(selectQuery);
        if (clause != null) {
            query.append(" WHERE ");
            query.append(clause);
            query.append(" ");
        }

        if (orderBy != null) {
            query.append(orderBy);
        }

        // The placeholders go into the SQL here, but their values are bound only after the WHERE
        // arguments. Positional binding therefore lines them up at the end.
        if (max > 0) {
            query.append(" LIMIT ? , ?");
        }

        SqlInfo selector = new SqlInfo();

        // An array is bound element by element, and any other object becomes a single bind
        // argument. Null binds nothing, so the clause must then hold no ? placeholders.
        if (whereArgs != null) {
            if (whereArgs.getClass().isArray()) {
                selector.addBindArgs((Object[]) whereArgs);
            } else {
                selector.addBindArgs(new Object[]{whereArgs});
            }
        }

        if (max > 0) {
            selector.addBindArgs(first, max);
        }

        selector.setSql(query.toString());

        return readAll(db.execQuery(selector));
    }
}
