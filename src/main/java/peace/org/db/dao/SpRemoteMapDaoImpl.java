/*
 * Maps SpRemoteMap rows, which link an sp_id, city_id and area_id to a remote_id with a rank, into
 * SpRemoteMap objects via xUtils DbUtils. querySpRemoteMaps composes the SELECT with optional
 * WHERE, ordering and LIMIT parts, then binds the WHERE arguments followed by the paging values.
 * It hands the query result to readAll, which fills one object per row through fillFromCursor and
 * always closes the cursor.
 */
package peace.org.db.dao;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.util.IOUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.contract.SpRemoteMapDao;
import peace.org.db.dto.SpRemoteMap;

public class SpRemoteMapDaoImpl implements SpRemoteMapDao {
    /**
     * Zero-based positions of sp_id, city_id, area_id, remote_id and rank in selectQuery.
     */
    protected static final int INDEX_FIRST = 0;
    protected static final int INDEX_SECOND = 1;
    protected static final int INDEX_THIRD = 2;
    protected static final int INDEX_FOURTH = 3;
    protected static final int INDEX_FIFTH = 4;
    protected final String selectQuery = "SELECT " + "sp_id, city_id, area_id, remote_id, rank" + " " + "FROM " + getTableName();

    public String getTableName() {
        return "SpRemoteMap";
    }

    protected SpRemoteMap[] readAll(Cursor cursor) throws Exception {
        Collection<SpRemoteMap> result = new ArrayList<SpRemoteMap>();
        try {
            while(cursor.moveToNext()) {
                SpRemoteMap entity= new SpRemoteMap();
                fillFromCursor(entity, cursor);
                result.add(entity);
            }
        } catch(Exception e) {
            // Rethrows the original exception unchanged, and the finally block still closes the
            // cursor.
            throw e;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        final SpRemoteMap[] res = new SpRemoteMap[result.size()];
        result.toArray(res);

        return res;
    }

    /**
     * Only rank is read as an int. The four id columns are kept as strings.
     */
    protected void fillFromCursor(SpRemoteMap spRemoteMap, Cursor cursor) throws SQLException {
        spRemoteMap.setSpId(cursor.getString(INDEX_FIRST));
        spRemoteMap.setCityId(cursor.getString(INDEX_SECOND));
        spRemoteMap.setAreaId(cursor.getString(INDEX_THIRD));
        spRemoteMap.setRemoteId(cursor.getString(INDEX_FOURTH));
        spRemoteMap.setRank(cursor.getInt(INDEX_FIFTH));
    }

    @Override
    public SpRemoteMap[] querySpRemoteMaps(DbUtils db, String clause, Object whereArgs, String orderBy, int first, int max) throws Exception {
        StringBuilder query = new StringBuilder(64);
        query.append(selectQuery);
        if (clause != null) {
            query.append(" WHERE ");
            query.append(clause);
            query.append(" ");
        }

        // orderBy is appended as given, with no ORDER BY keyword added, so the caller passes the
        // whole ordering phrase.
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

        // The cursor from execQuery goes straight to readAll, which is responsible for closing it.
        return readAll(db.execQuery(selector));
    }
}
