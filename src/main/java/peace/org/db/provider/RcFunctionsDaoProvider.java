/*
 * Returns a single RcFunctionsDaoImpl, created once at class initialization, from every
 * getRcFunctionsDao call.
 */
package peace.org.db.provider;

import peace.org.db.contract.RcFunctionsDao;
import peace.org.db.dao.RcFunctionsDaoImpl;

public class RcFunctionsDaoProvider {
	
    protected static RcFunctionsDao rcFunctionsDao = new RcFunctionsDaoImpl();
	
    public static RcFunctionsDao getRcFunctionsDao() {
        return rcFunctionsDao;
    }

}
