/*
 * Declares a paged RcCountryFunctions query over a DbUtils handle, taking SQL text, params,
 * groupBy, page number and page size.
 */
package peace.org.db.contract;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.RcCountryFunctions;

public interface RcCountryFunctionsDao {
    public RcCountryFunctions[] queryCountryFunctions(DbUtils db, String sql,
                                                      Object params, String groupBy, int pageNo, int pageSize)
            throws Exception;
}
