/*
 * Holds one RcRemoteControllerDaoImpl created when the class initializes. getRcRemoteControllerDao
 * returns this same instance to every caller.
 */
package peace.org.db.provider;

import peace.org.db.contract.RcRemoteControllerDao;
import peace.org.db.dao.RcRemoteControllerDaoImpl;

public class RcRemoteControllerDaoProvider {
	
    protected static RcRemoteControllerDao rcRemoteControllerDao = new RcRemoteControllerDaoImpl();
	
    public static RcRemoteControllerDao getRcRemoteControllerDao() {
        return rcRemoteControllerDao;
    }

}
