/*
 * Reads rows of the CityArea table into CityArea objects. queryAreas adds optional WHERE, ordering
 * and LIMIT text to selectSql and collects bind arguments in an SqlInfo. It runs the query on the
 * given DbUtils and passes the cursor to readList, which builds one object per row through
 * fillArea. findArea is queryAreas narrowed to one area_id.
 */
package peace.org.db.dao;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dto.CityArea;

public class CityAreaDaoImpl implements peace.org.db.contract.CityAreaDao {


	/**
	 * Column positions in selectSql: 0 area_id, 1 area_name, 2 province_id, 3 city_id. Reordering
	 * the SELECT list requires changing these.
	 */
	final protected static int INDEX_0 = 0;
	final protected static int INDEX_1 = 1;
	final protected static int INDEX_2 = 2;
	final protected static int INDEX_3 = 3;
	
    /**
     * Built once per instance during construction by calling getTableName, so an override of that
     * method runs before a subclass's own fields are assigned.
     */
    protected final String selectSql = "SELECT area_id, area_name, province_id, city_id FROM "
            + getTableName();
    
	@Override
    public CityArea findArea(com.lidroid.xutils.DbUtils db, String areaId)
            throws Exception {
        // Limit 0 adds no LIMIT clause, so every matching row is read. Only the first is returned,
        // or null when none match.
        CityArea[] result = queryAreas(db, "area_id = ?", areaId, null, 0, 0);
        return result.length == 0 ? null : result[0];
    }


    /**
     * Returns an empty array, never null, when the cursor has no rows. The cursor is closed in
     * finally even if filling a row throws.
     */
    protected CityArea[] readList(Cursor cursor)
            throws Exception {
        Collection<CityArea> list = new ArrayList<CityArea>();
        try {
            while (cursor.moveToNext()) {
            	CityArea obj = new CityArea();
                fillArea(obj, cursor);
                list.add(obj);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // release the cursor
            com.lidroid.xutils.util.IOUtils.closeQuietly(cursor);
        }

        CityArea[] result = new CityArea[list.size()];
        list.toArray(result);
        return result;
    }


    protected void fillArea(CityArea area, Cursor cursor)
            throws SQLException {
    	area.setAreaId(cursor.getString(INDEX_0));
    	area.setAreaName(cursor.getString(INDEX_1));
    	area.setProvinceId(cursor.getString(INDEX_2));
    	area.setCityId(cursor.getString(INDEX_3));
    }
    

    /* (non-Javadoc)
	 * @see peace.org.db.contract.CityAreaDao#queryAreas(com.lidroid.xutils.DbUtils, java.lang.String, java.lang.Object, java.lang.String, int, int)
	 */
    @Override
    public CityArea[] queryAreas(com.lidroid.xutils.DbUtils db, String where,
            Object whereData, String ordinal, int offset, int limit)
            throws Exception {
        StringBuilder sb = new StringBuilder(64);
        sb.append(selectSql);
        if (where != null) {
            // The ? placeholders in where are filled from whereData in order. The trailing space
            // keeps where apart from ordinal.
            sb.append(" WHERE ").append(where).append(" ");
        }
        if (ordinal != null) {
            // Appended verbatim, so ordinal must hold a whole clause such as " ORDER BY
            // area_name", with a leading space when where is null.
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
            // Example: where "province_id = ?", whereData "P1", offset 20, limit 10 gives bind
            // args ["P1", 20, 10] for "... WHERE province_id = ?  LIMIT ? , ?".
            selector.addBindArgs(Integer.valueOf(offset), Integer.valueOf(limit));
        }
        selector.setSql(sb.toString());
        return  readList(db.execQuery(selector));
    }

    public String getTableName() {
    	return "CityArea";
    }

}
