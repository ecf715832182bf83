/*
 * Declares City lookups over a DbUtils handle: one by city code, and a paged query with SQL,
 * params and groupBy.
 */
package peace.org.db.contract;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.City;

public interface CityDao {

    public City findCity(DbUtils db, String cityCode)
            throws Exception;

    public City[] queryCities(DbUtils db, String sql,
                              Object params, String groupBy, int pageNo, int pageSize)
            throws Exception;

}
