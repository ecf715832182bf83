/*
 * Reads rows of the RcCountryFunctions table (function_id, lang_code, display_name) into
 * RcCountryFunctions objects. queryCountryFunctions builds the SQL from selectSql with optional
 * WHERE, ordering and LIMIT text, and binds the where values, then offset and limit, in an
 * SqlInfo. It runs the query on the given DbUtils and maps the cursor through readList and
 * fillRcCountryFunctions.
 */
package peace.org.db.dao;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dto.RcCountryFunctions;

public class RcCountryFunctionsDaoImpl implements peace.org.db.contract.RcCountryFunctionsDao {


	/**
	 * Positions of function_id, lang_code and display_name in selectSql.
	 */
	final protected static int INDEX_0 = 0;
	final protected static int INDEX_1 = 1;
	final protected static int INDEX_2 = 2;
	
    protected final String selectSql = "SELECT function_id, lang_code, display_name FROM "
            + getTableName();
    


    /**
     * Builds one RcCountryFunctions per row, in cursor order. The cursor is closed whether reading
     * succeeds or throws.
     */
    protected RcCountryFunctions[] readList(Cursor cursor)
            throws Exception {
        Collection<RcCountryFunctions> list = new ArrayList<RcCountryFunctions>();
        try {
            while (cursor.moveToNext()) {
            	RcCountryFunctions obj = new RcCountryFunctions();
                fillRcCountryFunctions(obj, cursor);
                list.add(obj);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // release the cursor
            com.lidroid.xutils.util.IOUtils.closeQuietly(cursor);
        }

        RcCountryFunctions[] result = new RcCountryFunctions[list.size()];
        list.toArray(result);
        return result;
    }


    protected void fillRcCountryFunctions(RcCountryFunctions area, Cursor cursor)
            throws SQLException {
    	// function_id is read as int. The language code and display name are read as strings.
    	area.setFunctionId(cursor.getInt(INDEX_0));
    	area.setLangCode(cursor.getString(INDEX_1));
    	area.setDisplayName(cursor.getString(INDEX_2));
    }
    

    /* (non-Javadoc)
	 * @see peace.org.db.contract.RcCountryFunctionsDao#queryCountryFunctions(com.lidroid.xutils.DbUtils, java.lang.String, java.lang.Object, java.lang.String, int, int)
	 */
    @Override
    public RcCountryFunctions[] queryCountryFunctions(com.lidroid.xutils.DbUtils db, String where,
            Object whereData, String ordinal, int offset, int limit)
            throws Exception {
        StringBuilder sb = new StringBuilder(64);
        sb.append(selectSql);
        

        if (where != null) {
            // Placeholders in where are bound by position from whereData before the LIMIT
            // arguments.
            sb.append(" WHERE ").append(where).append(" ");
        }
        if (ordinal != null) {
            sb.append(ordinal);
        }
        if (limit > 0) {
            sb.append(" LIMIT ? , ?");
        }

        com.lidroid.xutils.db.sqlite.SqlInfo selector = new com.lidroid.xutils.db.sqlite.SqlInfo();
        if (whereData != null) {
            if (whereData.getClass().isArray()) {
                // An object array fills several placeholders. A primitive array fails this cast
                // with ClassCastException.
                selector.addBindArgs((Object[]) whereData);
            } else {
                selector.addBindArgs(new Object[] {
                    whereData
                });
            }
        }
        if (limit > 0) {
            // Example: where "lang_code = ?", whereData "L", offset 0, limit 20 gives args ["L",
            // 0, 20], returning the first 20 matches.
            selector.addBindArgs(Integer.valueOf(offset), Integer.valueOf(limit));
        }
        selector.setSql(sb.toString());
        return  readList(db.execQuery(selector));
    }

    public String getTableName() {
    	return "RcCountryFunctions";
    }

}
