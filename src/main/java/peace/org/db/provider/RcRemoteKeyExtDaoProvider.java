package peace.org.db.provider;

import peace.org.db.contract.RcRemoteKeyExtDao;

/**
 * Hands out the shared RcRemoteKeyExtDao that RemoteKeyDaoProvider creates.
 */
public class RcRemoteKeyExtDaoProvider extends RemoteKeyDaoProvider {

    public static RcRemoteKeyExtDao getRcRemoteKeyExtDao() {
        return remoteKeyDao;
    }
}
