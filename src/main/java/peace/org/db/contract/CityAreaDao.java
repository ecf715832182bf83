/*
 * Declares CityArea lookups over a DbUtils handle: one by area code, and a paged query with SQL,
 * params and groupBy.
 */
package peace.org.db.contract;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.CityArea;

public interface CityAreaDao {

    public CityArea findArea(DbUtils db, String areaCode) throws Exception;


    public CityArea[] queryAreas(DbUtils db, String sql,
                                 Object params, String groupBy, int pageNo, int pageSize) throws Exception;

}
