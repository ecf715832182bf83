package peace.org.db.provider;

import peace.org.db.contract.RcRemoteKeyDao;

/**
 * Hands out the shared RcRemoteKeyDao that DeviceTypeDaoProvider creates.
 */
public class RcRemoteKeyDaoProvider extends DeviceTypeDaoProvider {

    public static RcRemoteKeyDao getRcRemoteKeyDao() {
        return deviceTypeDao;
    }
}
