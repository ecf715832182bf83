/*
 * Reads rows of the Province table (province_id, province_name) into Province objects.
 * queryProvinces builds the SQL from selectSql with optional WHERE, ordering and LIMIT text, and
 * binds the where values, then offset and limit, through an SqlInfo. It runs the query on the
 * given DbUtils and passes the cursor to readList and fillProvince.
 */
package peace.org.db.dao;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dto.Province;

public class ProvinceDaoImpl implements peace.org.db.contract.ProvinceDao {


	/**
	 * 0 is province_id and 1 is province_name, matching selectSql.
	 */
	final protected static int INDEX_0 = 0;
	final protected static int INDEX_1 = 1;
	
    protected final String selectSql = "SELECT province_id, province_name FROM "
            + getTableName();

    /**
     * Collects one Province per cursor row and returns them as an array, which is empty when there
     * are no rows. The cursor is closed in every case.
     */
    protected Province[] readList(Cursor cursor)
            throws Exception {
        Collection<Province> list = new ArrayList<Province>();
        try {
            while (cursor.moveToNext()) {
            	Province obj = new Province();
                fillProvince(obj, cursor);
                list.add(obj);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // release the cursor
            com.lidroid.xutils.util.IOUtils.closeQuietly(cursor);
        }

        Province[] result = new Province[list.size()];
        list.toArray(result);
        return result;
    }


    protected void fillProvince(Province province, Cursor cursor)
            throws SQLException {
    	province.setProvinceId(cursor.getString(INDEX_0));
    	province.setProvinceName(cursor.getString(INDEX_1));
    }
    

    /* (non-Javadoc)
	 * @see peace.org.db.contract.ProvinceDao#queryProvinces(com.lidroid.xutils.DbUtils, java.lang.String, java.lang.Object, java.lang.String, int, int)
	 */
    @Override
    public Province[] queryProvinces(com.lidroid.xutils.DbUtils db, String where,
            Object whereData, String ordinal, int offset, int limit)
            throws Exception {
        StringBuilder sb = new StringBuilder(64);
        sb.append(selectSql);
        if (where != null) {
            // where and ordinal go into the SQL text unchanged. Only whereData, offset and limit
            // are bound as arguments.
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
                selector.addBindArgs((Object[]) whereData);
            } else {
                selector.addBindArgs(new Object[] {
                    whereData
                });
            }
        }
        if (limit > 0) {
            // Example: limit 10, offset 30 appends " LIMIT ? , ?" with 30 then 10, after any where
            // values, skipping 30 rows and returning at most 10.
            selector.addBindArgs(Integer.valueOf(offset), Integer.valueOf(limit));
        }
        selector.setSql(sb.toString());
        return  readList(db.execQuery(selector));
    }

    public String getTableName() {
    	return "Province";
    }

}
