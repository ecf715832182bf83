/*
 * Loads RcRemoteKey rows through xUtils DbUtils. queryRemoteKeys assembles SQL from a fixed
 * seven-column select plus optional filter, ordering and paging text, binds the arguments into a
 * SqlInfo and executes it. The resulting cursor goes to readAll, which builds one RcRemoteKey per
 * row through fillFromCursor and closes the cursor before returning an array in row order. Column
 * positions in selectQuery and the INDEX constants must stay in step.
 */
package peace.org.db.dao;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.util.IOUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.contract.RcRemoteKeyDao;
import peace.org.db.dto.RcRemoteKey;

public class RcRemoteKeyDaoImpl implements RcRemoteKeyDao {
    /**
     * Zero-based positions of the seven columns listed in selectQuery. Changing the column list
     * means renumbering these and fillFromCursor together.
     */
    protected static final int INDEX_FIRST = 0;
    protected static final int INDEX_SECOND = 1;
    protected static final int INDEX_THIRD = 2;
    protected static final int INDEX_FOURTH = 3;
    protected static final int INDEX_FIFTH = 4;
    protected static final int INDEX_SIXTH = 5;
    protected static final int INDEX_SEVENTH = 6;
    protected final String selectQuery = "SELECT " + "remote_key_id,remote_id,function_id,format_id,system_code,data_code,pulse_data" + " " + "from " + getTableName();

    public String getTableName() {
        return "RcRemoteKey";
    }

    /**
     * Consumes the cursor to its end and closes it whether or not a row fails. No rows yields an
     * empty array.
     */
    protected RcRemoteKey[] readAll(Cursor cursor) throws Exception {
        Collection<RcRemoteKey> result = new ArrayList<RcRemoteKey>();
        try {
            while(cursor.moveToNext()) {
                RcRemoteKey entity= new RcRemoteKey();
                fillFromCursor(entity, cursor);
                result.add(entity);
            }
        } catch(Exception e) {
            throw e;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        final RcRemoteKey[] res = new RcRemoteKey[result.size()];
        result.toArray(res);

        return res;
    }

    /**
     * remote_id, format_id, system_code and data_code are read as strings, remote_key_id and
     * function_id as ints, and pulse_data as a raw byte array.
     */
    protected void fillFromCursor(RcRemoteKey rcRemoteKey, Cursor cursor) throws SQLException {
        rcRemoteKey.setRemoteKeyId(cursor.getInt(INDEX_FIRST));
        rcRemoteKey.setRemoteId(cursor.getString(INDEX_SECOND));
        rcRemoteKey.setFunctionId(cursor.getInt(INDEX_THIRD));
        rcRemoteKey.setFormatId(cursor.getString(INDEX_FOURTH));
        rcRemoteKey.setSystemCode(cursor.getString(INDEX_FIFTH));
        rcRemoteKey.setDataCode(cursor.getString(INDEX_SIXTH));
        rcRemoteKey.setPulseData(cursor.getBlob(INDEX_SEVENTH));
    }

    /**
     * Example: clause "remote_id = ?", whereArgs "12", orderBy null, first 20 and max 10. The SQL
     * becomes the select plus " WHERE remote_id = ?  LIMIT ? , ?" with bind values "12", 20, 10,
     * so SQLite skips 20 rows and returns at most 10. A max of zero or less drops the LIMIT and
     * ignores first.
     */
    @Override
    public RcRemoteKey[] queryRemoteKeys(DbUtils db, String clause, Object whereArgs, String orderBy, int first, int max) throws Exception {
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
