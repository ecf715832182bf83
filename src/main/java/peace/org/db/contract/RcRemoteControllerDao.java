/*
 * Declares RcRemoteController lookups over a DbUtils handle: one by string id, and a paged query
 * taking SQL text, params, groupBy, page number and page size.
 */
package peace.org.db.contract;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.RcRemoteController;

public interface RcRemoteControllerDao {
    public RcRemoteController findRemoteController(DbUtils db, String id)
            throws Exception;

    public RcRemoteController[] queryRemoteControllers(DbUtils db, String sql,
                                                       Object params, String groupBy, int pageNo, int pageSize) throws Exception;
}
