/*
 * Reads rows of the RcDeviceTypeBrandMap table (device_type_id, brand_id, rank, country) into
 * RcDeviceTypeBrandMap objects. queryDeviceTypeBrandMaps appends optional WHERE, ordering and
 * LIMIT text to selectSql. It binds the where values and then offset and limit through an SqlInfo,
 * runs the query on the given DbUtils, and converts the cursor with readList and
 * fillRcDeviceTypeBrandMap.
 */
package peace.org.db.dao;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dto.RcDeviceTypeBrandMap;

public class RcDeviceTypeBrandMapDaoImpl implements peace.org.db.contract.RcDeviceTypeBrandMapDao {


	/**
	 * Positions of device_type_id, brand_id, rank and country in selectSql.
	 */
	final protected static int INDEX_0 = 0;
	final protected static int INDEX_1 = 1;
	final protected static int INDEX_2 = 2;
	final protected static int INDEX_3 = 3;
	
    /**
     * Evaluated during construction via getTableName, fixing the table name for the life of the
     * instance.
     */
    protected final String selectSql = "SELECT device_type_id, brand_id, rank, country FROM "
            + getTableName();
    


    /**
     * Returns an empty array rather than null when nothing matches. The cursor is closed in
     * finally.
     */
    protected RcDeviceTypeBrandMap[] readList(Cursor cursor)
            throws Exception {
        Collection<RcDeviceTypeBrandMap> list = new ArrayList<RcDeviceTypeBrandMap>();
        try {
            while (cursor.moveToNext()) {
            	RcDeviceTypeBrandMap obj = new RcDeviceTypeBrandMap();
                fillRcDeviceTypeBrandMap(obj, cursor);
                list.add(obj);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // release the cursor
            com.lidroid.xutils.util.IOUtils.closeQuietly(cursor);
        }

        RcDeviceTypeBrandMap[] result = new RcDeviceTypeBrandMap[list.size()];
        list.toArray(result);
        return result;
    }


    protected void fillRcDeviceTypeBrandMap(RcDeviceTypeBrandMap area, Cursor cursor)
            throws SQLException {
    	// device_type_id and rank are read as int. brand_id and country are read as strings.
    	area.setDeviceTypeId(cursor.getInt(INDEX_0));
    	area.setBrandId(cursor.getString(INDEX_1));
    	area.setRank(cursor.getInt(INDEX_2));
    	area.setCountry(cursor.getString(INDEX_3));
    }
    

    /* (non-Javadoc)
	 * @see peace.org.db.contract.RcDeviceTypeBrandMapDao#queryDeviceTypeBrandMaps(com.lidroid.xutils.DbUtils, java.lang.String, java.lang.Object, java.lang.String, int, int)
	 */
    @Override
    public RcDeviceTypeBrandMap[] queryDeviceTypeBrandMaps(com.lidroid.xutils.DbUtils db, String where,
            Object whereData, String ordinal, int offset, int limit)
            throws Exception {
        StringBuilder sb = new StringBuilder(64);
        sb.append(selectSql);
        

        if (where != null) {
            sb.append(" WHERE ").append(where).append(" ");
        }
        if (ordinal != null) {
            // Used as is, so a caller wanting order by rank passes " ORDER BY rank" with its own
            // leading space.
            sb.append(ordinal);
        }
        if (limit > 0) {
            // Present only when limit is positive. Otherwise every matching row is returned and
            // offset is ignored.
            sb.append(" LIMIT ? , ?");
        }

        com.lidroid.xutils.db.sqlite.SqlInfo selector = new com.lidroid.xutils.db.sqlite.SqlInfo();
        if (whereData != null) {
            if (whereData.getClass().isArray()) {
                // A non-array value is wrapped as the sole bind argument.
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
    	return "RcDeviceTypeBrandMap";
    }

}
