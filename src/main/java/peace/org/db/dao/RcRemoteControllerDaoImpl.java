/*
 * Reads rows of the RcRemoteController table (remote_id, frequency, type, param) into
 * RcRemoteController objects. queryRemoteControllers appends optional WHERE, ordering and LIMIT
 * text to selectSql and binds the where values, then offset and limit, in an SqlInfo. It runs the
 * query on the given DbUtils and converts the cursor via readList and fillRcRemoteController.
 * findRemoteController narrows this to one remote_id.
 */
package peace.org.db.dao;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dto.RcRemoteController;

public class RcRemoteControllerDaoImpl implements peace.org.db.contract.RcRemoteControllerDao {


	/**
	 * Positions of remote_id, frequency, type and param in selectSql.
	 */
	final protected static int INDEX_0 = 0;
	final protected static int INDEX_1 = 1;
	final protected static int INDEX_2 = 2;
	final protected static int INDEX_3 = 3;
	
    protected final String selectSql = "SELECT remote_id, frequency, type, param FROM "
            + getTableName();
    


	@Override
    public RcRemoteController findRemoteController(com.lidroid.xutils.DbUtils db, String remoteId)
            throws Exception {
        // No LIMIT is added, so every row with this remote_id is read. Only the first is returned,
        // or null when none exists.
        RcRemoteController[] result = queryRemoteControllers(db, "remote_id = ?", remoteId, null, 0, 0);
        return result.length == 0 ? null : result[0];
    }
    

    /**
     * Returns a zero-length array for an empty cursor. The cursor is closed in finally.
     */
    protected RcRemoteController[] readList(Cursor cursor)
            throws Exception {
        Collection<RcRemoteController> list = new ArrayList<RcRemoteController>();
        try {
            while (cursor.moveToNext()) {
            	RcRemoteController obj = new RcRemoteController();
                fillRcRemoteController(obj, cursor);
                list.add(obj);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // release the cursor
            com.lidroid.xutils.util.IOUtils.closeQuietly(cursor);
        }

        RcRemoteController[] result = new RcRemoteController[list.size()];
        list.toArray(result);
        return result;
    }


    protected void fillRcRemoteController(RcRemoteController area, Cursor cursor)
            throws SQLException {
    	// The columns are read with different getters: remote_id as a string, frequency as int,
    	// type as short, and param as raw bytes through getBlob.
    	area.setRemoteId(cursor.getString(INDEX_0));
    	area.setFrequency(cursor.getInt(INDEX_1));
    	area.setType(cursor.getShort(INDEX_2));
    	area.setParam(cursor.getBlob(INDEX_3));
    }
    

    /* (non-Javadoc)
	 * @see peace.org.db.contract.RcRemoteControllerDao#queryRemoteControllers(com.lidroid.xutils.DbUtils, java.lang.String, java.lang.Object, java.lang.String, int, int)
	 */
    @Override
    public RcRemoteController[] queryRemoteControllers(com.lidroid.xutils.DbUtils db, String where,
            Object whereData, String ordinal, int offset, int limit)
            throws Exception {
        StringBuilder sb = new StringBuilder(64);
        sb.append(selectSql);
        

        if (where != null) {
            // where is raw SQL text. Its ? placeholders are bound from whereData in order, before
            // offset and limit.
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
                // Only an object array passes this cast. A single value is wrapped instead.
                selector.addBindArgs((Object[]) whereData);
            } else {
                selector.addBindArgs(new Object[] {
                    whereData
                });
            }
        }
        if (limit > 0) {
            // Example: offset 5, limit 1 binds 5 then 1, returning only the sixth matching row.
            selector.addBindArgs(Integer.valueOf(offset), Integer.valueOf(limit));
        }
        selector.setSql(sb.toString());
        return  readList(db.execQuery(selector));
    }

    public String getTableName() {
    	return "RcRemoteController";
    }

}
