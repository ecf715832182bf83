package peace.org.db.provider;

import peace.org.db.contract.RcRemoteControllerExtDao;

/**
 * Hands out the shared RcRemoteControllerExtDao that BrandDaoProvider creates.
 */
public class RcRemoteControllerExtDaoProvider extends BrandDaoProvider {

    public static RcRemoteControllerExtDao getRcRemoteControllerExtDao() {
        return brandDao;
    }
}
