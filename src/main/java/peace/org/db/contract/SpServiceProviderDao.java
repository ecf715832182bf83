/*
 * Declares SpServiceProvider lookups over a DbUtils handle: one by string id, and a paged query
 * taking SQL text, params, groupBy, page number and page size.
 */
package peace.org.db.contract;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.SpServiceProvider;

public interface SpServiceProviderDao {

    public SpServiceProvider findServiceProvider(DbUtils db, String id)
            throws Exception;

    public SpServiceProvider[] queryServiceProviders(DbUtils db, String sql,
                                                     Object params, String groupBy, int pageNo, int pageSize)
            throws Exception;

}
