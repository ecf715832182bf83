/*
 * Holds one RcDeviceTypeBrandMapDaoImpl created at class initialization.
 * getRcDeviceTypeBrandMapDao returns this shared instance on each call.
 */
package peace.org.db.provider;

import peace.org.db.contract.RcDeviceTypeBrandMapDao;
import peace.org.db.dao.RcDeviceTypeBrandMapDaoImpl;

public class RcDeviceTypeBrandMapDaoProvider {
	
    protected static RcDeviceTypeBrandMapDao rcDeviceTypeBrandMapDao = new RcDeviceTypeBrandMapDaoImpl();
	
    public static RcDeviceTypeBrandMapDao getRcDeviceTypeBrandMapDao() {
        return rcDeviceTypeBrandMapDao;
    }

}
