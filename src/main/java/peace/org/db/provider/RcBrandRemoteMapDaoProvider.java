/*
 * Holds a single RcBrandRemoteMapDaoImpl created at class initialization. Every call to
 * getRcBrandRemoteMapDao returns that same instance.
 */
package peace.org.db.provider;

import peace.org.db.contract.RcBrandRemoteMapDao;
import peace.org.db.dao.RcBrandRemoteMapDaoImpl;

public class RcBrandRemoteMapDaoProvider {
	
    protected static RcBrandRemoteMapDao rcBrandRemoteMapDao = new RcBrandRemoteMapDaoImpl();
	
    public static RcBrandRemoteMapDao getRcBrandRemoteMapDao() {
        return rcBrandRemoteMapDao;
    }

}
