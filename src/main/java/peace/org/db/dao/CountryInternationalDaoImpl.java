/*
 * Reads rows of the CountryInternational table (lang_code, country_code, country_name) into
 * CountryInternational objects. Callers use queryCountries. It appends optional WHERE, ordering
 * and LIMIT text to selectSql and binds the where values, followed by offset and limit. It then
 * runs the query on the given DbUtils and converts the cursor through readList and
 * fillCountryInternational. There is no single-row lookup; callers filter through where.
 */
package peace.org.db.dao;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import peace.org.db.dto.CountryInternational;

public class CountryInternationalDaoImpl implements peace.org.db.contract.CountryInternationalDao {


	/**
	 * Positions of lang_code, country_code and country_name in the SELECT list.
	 */
	final protected static int INDEX_0 = 0;
	final protected static int INDEX_1 = 1;
	final protected static int INDEX_2 = 2;
	
    protected final String selectSql = "SELECT lang_code, country_code, country_name FROM "
            + getTableName();
    


    /**
     * The cursor is closed in finally. An exception thrown while reading is rethrown unchanged
     * after the close.
     */
    protected CountryInternational[] readList(Cursor cursor)
            throws Exception {
        Collection<CountryInternational> list = new ArrayList<CountryInternational>();
        try {
            while (cursor.moveToNext()) {
            	CountryInternational obj = new CountryInternational();
                fillCountryInternational(obj, cursor);
                list.add(obj);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // release the cursor
            com.lidroid.xutils.util.IOUtils.closeQuietly(cursor);
        }

        CountryInternational[] result = new CountryInternational[list.size()];
        list.toArray(result);
        return result;
    }


    protected void fillCountryInternational(CountryInternational area, Cursor cursor)
            throws SQLException {
    	// Every column is read with getString, so country_code is carried as text.
    	area.setLangCode(cursor.getString(INDEX_0));
    	area.setCountryCode(cursor.getString(INDEX_1));
    	area.setCountryName(cursor.getString(INDEX_2));
    }
    

    /* (non-Javadoc)
	 * @see peace.org.db.contract.CountryInternationalDao#queryCountries(com.lidroid.xutils.DbUtils, java.lang.String, java.lang.Object, java.lang.String, int, int)
	 */
    @Override
    public CountryInternational[] queryCountries(com.lidroid.xutils.DbUtils db, String where,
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
            // Added only for a positive limit. An offset with limit 0 or less neither skips nor
            // limits rows.
            sb.append(" LIMIT ? , ?");
        }

        com.lidroid.xutils.db.sqlite.SqlInfo selector = new com.lidroid.xutils.db.sqlite.SqlInfo();
        if (whereData != null) {
            if (whereData.getClass().isArray()) {
                // The cast needs an object array. Passing an int[] raises ClassCastException.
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
    	return "CountryInternational";
    }

}
