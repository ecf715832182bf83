/*
 * Reads rows of the RcFunctions table (function_id, function_name) into RcFunctions objects.
 * queryFunctions builds the SQL from selectSql with optional WHERE, ordering and LIMIT text and
 * binds arguments in an SqlInfo. It executes the query on the given DbUtils and maps the cursor
 * through readList and fillRcFunctions. findFunction calls queryFunctions for a single
 * function_id.
 */
package peace.org.db.dao;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dto.RcFunctions;

public class RcFunctionsDaoImpl implements peace.org.db.contract.RcFunctionsDao {


	/**
	 * 0 is function_id and 1 is function_name, matching selectSql.
	 */
	final protected static int INDEX_0 = 0;
	final protected static int INDEX_1 = 1;
	
    protected final String selectSql = "SELECT function_id, function_name FROM "
            + getTableName();
    


	@Override
    public RcFunctions findFunction(com.lidroid.xutils.DbUtils db, int functionId)
            throws Exception {
        // functionId is boxed to an Integer, which is not an array, so it becomes the single bind
        // argument. With limit 0 the first of any matches is returned, or null.
        RcFunctions[] result = queryFunctions(db, "function_id = ?", functionId, null, 0, 0);
        return result.length == 0 ? null : result[0];
    }
    

    /**
     * Creates one RcFunctions per row and returns them as an array. The cursor is closed even when
     * mapping throws.
     */
    protected RcFunctions[] readList(Cursor cursor)
            throws Exception {
        Collection<RcFunctions> list = new ArrayList<RcFunctions>();
        try {
            while (cursor.moveToNext()) {
            	RcFunctions obj = new RcFunctions();
                fillRcFunctions(obj, cursor);
                list.add(obj);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // release the cursor
            com.lidroid.xutils.util.IOUtils.closeQuietly(cursor);
        }

        RcFunctions[] result = new RcFunctions[list.size()];
        list.toArray(result);
        return result;
    }


    protected void fillRcFunctions(RcFunctions area, Cursor cursor)
            throws SQLException {
    	// function_id is read as int and function_name as a string.
    	area.setFunctionId(cursor.getInt(INDEX_0));
    	area.setFunctionName(cursor.getString(INDEX_1));
    }
    

    /* (non-Javadoc)
	 * @see peace.org.db.contract.RcFunctionsDao#queryFunctions(com.lidroid.xutils.DbUtils, java.lang.String, java.lang.Object, java.lang.String, int, int)
	 */
    @Override
    public RcFunctions[] queryFunctions(com.lidroid.xutils.DbUtils db, String where,
            Object whereData, String ordinal, int offset, int limit)
            throws Exception {
        StringBuilder sb = new StringBuilder(64);
        sb.append(selectSql);
        

        if (where != null) {
            sb.append(" WHERE ").append(where).append(" ");
        }
        if (ordinal != null) {
            sb.append(ordinal);
        }
        if (limit > 0) {
            // Offset is bound before limit, matching SQLite's "LIMIT offset , count" form.
            sb.append(" LIMIT ? , ?");
        }

        com.lidroid.xutils.db.sqlite.SqlInfo selector = new com.lidroid.xutils.db.sqlite.SqlInfo();
        if (whereData != null) {
            if (whereData.getClass().isArray()) {
                // Several where placeholders need an Object[]. A primitive array throws
                // ClassCastException here.
                selector.addBindArgs((Object[]) whereData);
            } else {
                selector.addBindArgs(new Object[] {
                    whereData
                });
            }
        }
        if (limit > 0) {
            selector.addBindArgs(Integer.valueOf(offset), Integer.valueOf(limit));
        }
        selector.setSql(sb.toString());
        return  readList(db.execQuery(selector));
    }

    public String getTableName() {
    	return "RcFunctions";
    }

}
