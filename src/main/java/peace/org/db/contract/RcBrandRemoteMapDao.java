/*
 * Declares a paged RcBrandRemoteMap query over a DbUtils handle, taking SQL, params, groupBy, page
 * number and page size.
 */
package peace.org.db.contract;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.RcBrandRemoteMap;

public interface RcBrandRemoteMapDao {
    public RcBrandRemoteMap[] queryBrandRemoteMaps(DbUtils db, String sql,
                                                   Object params, String groupBy, int pageNo, int pageSize)
            throws Exception;
}
