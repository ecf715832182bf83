/*
 * Reads rows of the RcBrandRemoteMap table into RcBrandRemoteMap objects. Each row carries a
 * device type id, brand id, remote id, rank and country. queryBrandRemoteMaps appends optional
 * WHERE, ordering and LIMIT text to selectSql and binds arguments through an SqlInfo. It executes
 * the query on the given DbUtils and returns the rows built by readList and fillRcBrandRemoteMap.
 */
package peace.org.db.dao;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dto.RcBrandRemoteMap;

public class RcBrandRemoteMapDaoImpl implements peace.org.db.contract.RcBrandRemoteMapDao {


	/**
	 * Positions of device_type_id, brand_id, remote_id, rank and country in selectSql.
	 */
	final protected static int INDEX_0 = 0;
	final protected static int INDEX_1 = 1;
	final protected static int INDEX_2 = 2;
	final protected static int INDEX_3 = 3;
	final protected static int INDEX_4 = 4;
	
    protected final String selectSql = "SELECT device_type_id, brand_id, remote_id, rank, country FROM "
            + getTableName();
    


    /**
     * Returns a zero-length array when no rows match. The cursor is released in finally even if a
     * row fails to map.
     */
    protected RcBrandRemoteMap[] readList(Cursor cursor)
            throws Exception {
        Collection<RcBrandRemoteMap> list = new ArrayList<RcBrandRemoteMap>();
        try {
            while (cursor.moveToNext()) {
            	RcBrandRemoteMap obj = new RcBrandRemoteMap();
                fillRcBrandRemoteMap(obj, cursor);
                list.add(obj);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // release the cursor
            com.lidroid.xutils.util.IOUtils.closeQuietly(cursor);
        }

        RcBrandRemoteMap[] result = new RcBrandRemoteMap[list.size()];
        list.toArray(result);
        return result;
    }


    protected void fillRcBrandRemoteMap(RcBrandRemoteMap area, Cursor cursor)
            throws SQLException {
    	// device_type_id and rank are read as int. brand_id, remote_id and country are read as
    	// strings.
    	area.setDeviceTypeId(cursor.getInt(INDEX_0));
    	area.setBrandId(cursor.getString(INDEX_1));
    	area.setRemoteId(cursor.getString(INDEX_2));
    	area.setRank(cursor.getInt(INDEX_3));
    	area.setCountry(cursor.getString(INDEX_4));
    }
    

    /* (non-Javadoc)
	 * @see peace.org.db.contract.RcBrandRemoteMapDao#queryBrandRemoteMaps(com.lidroid.xutils.DbUtils, java.lang.String, java.lang.Object, java.lang.String, int, int)
	 */
    @Override
    public RcBrandRemoteMap[] queryBrandRemoteMaps(com.lidroid.xutils.DbUtils db, String where,
            Object whereData, String ordinal, int offset, int limit)
            throws Exception {
        StringBuilder sb = new StringBuilder(64);
        sb.append(selectSql);
        

        if (where != null) {
            sb.append(" WHERE ").append(where).append(" ");
        }
        if (ordinal != null) {
            // ordinal is raw SQL. When where is null it must start with a space, because it
            // follows the table name directly.
            sb.append(ordinal);
        }
        if (limit > 0) {
            sb.append(" LIMIT ? , ?");
        }

        com.lidroid.xutils.db.sqlite.SqlInfo selector = new com.lidroid.xutils.db.sqlite.SqlInfo();
        if (whereData != null) {
            if (whereData.getClass().isArray()) {
                // Lets one call bind several where placeholders, for example new Object[] {"B",
                // "X"} for "brand_id = ? AND country = ?".
                selector.addBindArgs((Object[]) whereData);
            } else {
                selector.addBindArgs(new Object[] {
                    whereData
                });
            }
        }
        if (limit > 0) {
            // Example: whereData {"B", "X"}, offset 0, limit 5 gives bind args ["B", "X", 0, 5].
            selector.addBindArgs(Integer.valueOf(offset), Integer.valueOf(limit));
        }
        selector.setSql(sb.toString());
        return  readList(db.execQuery(selector));
    }

    public String getTableName() {
    	return "RcBrandRemoteMap";
    }

}
