package peace.org.db.contract;

import com.lidroid.xutils.b;

import peace.org.db.dto.RcBrandRemoteMap;

public interface RcBrandRemoteMapDao {
    /**
     * Returns the rows matching sql and params as an array.
     */
    public RcBrandRemoteMap[] queryBrandRemoteMaps(b db, String sql,
                                                   Object params, String groupBy, int pageNo, int pageSize)
            throws Exception;
}
