package peace.org.db.contract;

import com.lidroid.xutils.b;

import peace.org.db.dto.RcRemoteKeyExt;

public interface RcRemoteKeyExtDao {
    /**
     * Returns the rows matching sql and params as an array.
     */
    public RcRemoteKeyExt[] queryRemoteKeyExts(b db, String sql,
                                               Object params, String groupBy, int pageNo, int pageSize)
            throws Exception;

}
