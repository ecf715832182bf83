/*
 * Reads rows of the RcRemoteControllerExt table into RcRemoteControllerExt objects through xUtils
 * DbUtils. queryRemoteControllerExts builds a SELECT over three fixed columns. It can add a WHERE
 * clause, ordering text and a LIMIT, then binds the arguments into a SqlInfo and runs it. readAll
 * walks the returned cursor, and fillFromCursor copies each row into a new object by column
 * position. The cursor is closed before the array is returned.
 */
package peace.org.db.dao;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.util.IOUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.contract.RcRemoteControllerExtDao;
import peace.org.db.dto.RcRemoteControllerExt;

public class RcRemoteControllerExtDaoImpl implements RcRemoteControllerExtDao {
    /**
     * Zero-based positions of remote_id, tag and value in selectQuery. fillFromCursor reads by
     * these positions, so they must follow that column order.
     */
    protected static final int INDEX_FIRST = 0;
    protected static final int INDEX_SECOND = 1;
    protected static final int INDEX_THIRD = 2;
    /**
     * Built once per instance from getTableName(), so a subclass that overrides getTableName
     * changes the table that every query reads.
     */
    protected final String selectQuery = "SELECT " + "remote_id, tag, value" + " " + "FROM " + getTableName();

    public String getTableName() {
        return "RcRemoteControllerExt";
    }

    /**
     * Reads from the cursor's current position to the end and closes it in every case, even when
     * reading a row throws. An empty result gives a zero-length array, never null.
     */
    protected RcRemoteControllerExt[] readAll(Cursor cursor) throws Exception {
        Collection<RcRemoteControllerExt> result = new ArrayList<RcRemoteControllerExt>();
        try {
            while(cursor.moveToNext()) {
                RcRemoteControllerExt entity= new RcRemoteControllerExt();
                fillFromCursor(entity, cursor);
                result.add(entity);
            }
        } catch(Exception e) {
            throw e;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        final RcRemoteControllerExt[] res = new RcRemoteControllerExt[result.size()];
        result.toArray(res);

        return res;
    }

    protected void fillFromCursor(RcRemoteControllerExt rcRemoteControllerExt, Cursor cursor) throws SQLException {
        rcRemoteControllerExt.setRemoteId(cursor.getInt(INDEX_FIRST));
        rcRemoteControllerExt.setTag(cursor.getInt(INDEX_SECOND));
        rcRemoteControllerExt.setValue(cursor.getString(INDEX_THIRD));
    }

    @Override
    public RcRemoteControllerExt[] queryRemoteControllerExts(DbUtils db, String clause, Object whereArgs, String orderBy, int first, int max) throws Exception {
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

        if (max > 0) {
            // With max above zero, first and max are bound after any WHERE arguments. SQLite reads
            // LIMIT a , b as offset a, then at most b rows.
            query.append(" LIMIT ? , ?");
        }

        SqlInfo selector = new SqlInfo();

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
