/*
 * Keeps one RcRemoteKeyExtDaoImpl, created at class initialization, and returns it from
 * getRemoteKeyDao each time.
 */
package peace.org.db.provider;

import peace.org.db.contract.RcRemoteKeyExtDao;
import peace.org.db.dao.RcRemoteKeyExtDaoImpl;

public class RemoteKeyDaoProvider {
	
	protected static RcRemoteKeyExtDao remoteKeyDao = new RcRemoteKeyExtDaoImpl();

	public static RcRemoteKeyExtDao getRemoteKeyDao() {
		return remoteKeyDao;
	}

}
