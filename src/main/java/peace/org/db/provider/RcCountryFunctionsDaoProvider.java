/*
 * Keeps one RcCountryFunctionsDaoImpl, created when the class initializes, and returns it from
 * getRcCountryFunctionsDao on every call.
 */
package peace.org.db.provider;

import peace.org.db.contract.RcCountryFunctionsDao;
import peace.org.db.dao.RcCountryFunctionsDaoImpl;

public class RcCountryFunctionsDaoProvider {
	
    protected static RcCountryFunctionsDao rcCountryFunctionsDao = new RcCountryFunctionsDaoImpl();
	
    public static RcCountryFunctionsDao getRcCountryFunctionsDao() {
        return rcCountryFunctionsDao;
    }

}
