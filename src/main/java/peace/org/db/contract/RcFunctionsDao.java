/*
 * Declares RcFunctions lookups over a DbUtils handle: one by int id, and a paged query taking SQL,
 * params, groupBy, page number and size.
 */
package peace.org.db.contract;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.RcFunctions;

public interface RcFunctionsDao {
    public RcFunctions findFunction(DbUtils db, int id)
            throws Exception;

    public RcFunctions[] queryFunctions(DbUtils db, String sql,
                                        Object params, String groupBy, int pageNo, int pageSize)
            throws Exception;
}
