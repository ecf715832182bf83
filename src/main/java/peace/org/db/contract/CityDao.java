package peace.org.db.contract;

import com.lidroid.xutils.b;

import peace.org.db.dto.City;

public interface CityDao {

    /**
     * Lookup by a single city code string.
     */
    public City findCity(b db, String cityCode)
            throws Exception;

    /**
     * Returns the rows matching sql and params as an array.
     */
    public City[] queryCities(b db, String sql,
                              Object params, String groupBy, int pageNo, int pageSize)
            throws Exception;

}
