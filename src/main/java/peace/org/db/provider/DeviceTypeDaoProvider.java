/*
 * Keeps one RcRemoteKeyDaoImpl, created at class initialization, and returns it from
 * getDeviceTypeDao on each call.
 */
package peace.org.db.provider;

import peace.org.db.contract.RcRemoteKeyDao;
import peace.org.db.dao.RcRemoteKeyDaoImpl;

public class DeviceTypeDaoProvider {

	protected static RcRemoteKeyDao deviceTypeDao = new RcRemoteKeyDaoImpl();

	public static RcRemoteKeyDao getDeviceTypeDao() {
		return deviceTypeDao;
	}

}
