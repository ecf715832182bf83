/*
 * Holds one RcRemoteControllerExtDaoImpl, created when the class initializes, and returns it on
 * every call.
 */
package peace.org.db.provider;

import peace.org.db.contract.RcRemoteControllerExtDao;
import peace.org.db.dao.RcRemoteControllerExtDaoImpl;

public class BrandDaoProvider {

	protected static RcRemoteControllerExtDao brandDao = new RcRemoteControllerExtDaoImpl();

	public static RcRemoteControllerExtDao getBrandDao() {
		return brandDao;
	}
}
