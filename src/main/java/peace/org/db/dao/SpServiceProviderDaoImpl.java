/*
 * Reads SpServiceProvider rows (id, type, name, letter, pinyin) through xUtils DbUtils.
 * queryServiceProviders is the general query: it adds an optional raw WHERE clause, ordering text
 * and an offset/count LIMIT to a fixed select, binds the arguments and reads the cursor through
 * readAll and fillFromCursor into an array. findServiceProvider is a single-row lookup built on
 * top of that query.
 */
package peace.org.db.dao;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.util.IOUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.contract.SpServiceProviderDao;
import peace.org.db.dto.SpServiceProvider;

public class SpServiceProviderDaoImpl implements SpServiceProviderDao {
    protected static final int INDEX_FIRST = 0;
    protected static final int INDEX_SECOND = 1;
    protected static final int INDEX_THIRD = 2;
    protected static final int INDEX_FOURTH = 3;
    protected static final int INDEX_FIFTH = 4;
    protected final String selectQuery = "SELECT " + "id, type, name, letter, pinyin" + " " + "FROM " + getTableName();

    public String getTableName() {
        return "SpServiceProvider";
    }

    @Override
    public SpServiceProvider findServiceProvider(DbUtils db, String id) throws Exception {
        SpServiceProvider[] result = this.queryServiceProviders(db, "id = ?", id, null, 0, 0);
        return result.length == 0 ? null : result[0];
    }

    protected SpServiceProvider[] readAll(Cursor cursor) throws Exception {
        Collection<SpServiceProvider> result = new ArrayList<SpServiceProvider>();
        try {
            while(cursor.moveToNext()) {
                SpServiceProvider entity= new SpServiceProvider();
                fillFromCursor(entity, cursor);
                result.add(entity);
            }
        } catch(Exception e) {
            throw e;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        final SpServiceProvider[] res = new SpServiceProvider[result.size()];
        result.toArray(res);

        return res;
    }

    /**
     * type is read with getShort, and the other four columns are read as strings, by position 0 to
     * 4.
     */
    protected void fillFromCursor(SpServiceProvider spServiceProvider, Cursor cursor) throws SQLException {
        spServiceProvider.setId(cursor.getString(INDEX_FIRST));
        spServiceProvider.setType(cursor.getShort(INDEX_SECOND));
        spServiceProvider.setName(cursor.getString(INDEX_THIRD));
        spServiceProvider.setLetter(cursor.getString(INDEX_FOURTH));
        spServiceProvider.setPinyin(cursor.getString(INDEX_FIFTH));
    }

    @Override
    public SpServiceProvider[] queryServiceProviders(DbUtils db, String clause, Object whereArgs, String orderBy, int first, int max) throws Exception {
        StringBuilder query = new StringBuilder(64);
        query.append(selectQuery);
        // A null clause leaves the query unfiltered. A non-null clause is inserted raw, so its ?
        // placeholders must match the number of whereArgs values.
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

        // first and max follow the WHERE arguments and fill the two LIMIT placeholders in order:
        // offset, then row count.
        if (max > 0) {
            selector.addBindArgs(first, max);
        }

        selector.setSql(query.toString());

        return readAll(db.execQuery(selector));
    }
}
