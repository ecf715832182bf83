/*
 * Declares a paged Province query over a DbUtils handle, taking SQL, params, groupBy, page number
 * and page size.
 */
package peace.org.db.contract;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.Province;

public interface ProvinceDao {
    public Province[] queryProvinces(DbUtils db, String sql,
                                     Object params, String groupBy, int pageNo, int pageSize) throws Exception;
}
