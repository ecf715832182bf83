/*
 * Keeps one SpServiceProviderDaoImpl, created at class initialization, and returns it from
 * getKeyDao on every call.
 */
package peace.org.db.provider;

import peace.org.db.contract.SpServiceProviderDao;
import peace.org.db.dao.SpServiceProviderDaoImpl;

public class KeyDaoProvider {
    protected static SpServiceProviderDao keyDao = new SpServiceProviderDaoImpl();
	
    public static SpServiceProviderDao getKeyDao() {
        return keyDao;
    }

}
