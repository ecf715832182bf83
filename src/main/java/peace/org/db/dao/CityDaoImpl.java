/*
 * Loads rows of the City table as City objects. queryCities composes SQL from selectSql plus
 * optional WHERE, ordering and LIMIT text, and collects bind arguments in an SqlInfo. It executes
 * the query on the supplied DbUtils and passes the cursor to readList, which fills one City per
 * row through fillCity. findCity reuses queryCities for a single city_id.
 */
package peace.org.db.dao;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dto.City;

public class CityDaoImpl implements peace.org.db.contract.CityDao {


	/**
	 * Indexes follow the SELECT order: city_id, city_name, province_id.
	 */
	final protected static int INDEX_0 = 0;
	final protected static int INDEX_1 = 1;
	final protected static int INDEX_2 = 2;
	
    protected final String selectSql = "SELECT city_id, city_name, province_id FROM "
            + getTableName();
    
	@Override
    public City findCity(com.lidroid.xutils.DbUtils db, String cityId)
            throws Exception {
        // With limit 0 all rows matching city_id are fetched, but only the first is returned. Null
        // means no match.
        City[] result = queryCities(db, "city_id = ?", cityId, null, 0, 0);
        return result.length == 0 ? null : result[0];
    }


    protected City[] readList(Cursor cursor)
            throws Exception {
        Collection<City> list = new ArrayList<City>();
        try {
            // On an empty result moveToNext returns false at once, leaving a zero-length array.
            while (cursor.moveToNext()) {
            	City obj = new City();
                fillCity(obj, cursor);
                list.add(obj);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // release the cursor
            com.lidroid.xutils.util.IOUtils.closeQuietly(cursor);
        }

        City[] result = new City[list.size()];
        list.toArray(result);
        return result;
    }


    protected void fillCity(City city, Cursor cursor)
            throws SQLException {
    	city.setCityId(cursor.getString(INDEX_0));
    	city.setCityName(cursor.getString(INDEX_1));
    	city.setProvinceId(cursor.getString(INDEX_2));
    }
    

    /* (non-Javadoc)
	 * @see peace.org.db.contract.CityDao#queryCities(com.lidroid.xutils.DbUtils, java.lang.String, java.lang.Object, java.lang.String, int, int)
	 */
    @Override
    public City[] queryCities(com.lidroid.xutils.DbUtils db, String where,
            Object whereData, String ordinal, int offset, int limit)
            throws Exception {
        StringBuilder sb = new StringBuilder(64);
        sb.append(selectSql);
        if (where != null) {
            // Placeholders in where are matched by position to whereData, and after that to offset
            // and limit.
            sb.append(" WHERE ").append(where).append(" ");
        }
        if (ordinal != null) {
            sb.append(ordinal);
        }
        if (limit > 0) {
            // SQLite reads "LIMIT a , b" as offset a and row count b, which matches the order of
            // the bind arguments added below.
            sb.append(" LIMIT ? , ?");
        }

        com.lidroid.xutils.db.sqlite.SqlInfo selector = new com.lidroid.xutils.db.sqlite.SqlInfo();
        if (whereData != null) {
            // An Object[] supplies several placeholders. Any other non-null value fills exactly
            // one.
            if (whereData.getClass().isArray()) {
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
    	return "City";
    }

}
