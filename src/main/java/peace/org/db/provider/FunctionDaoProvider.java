/*
 * Holds a single SpRemoteMapDaoImpl created when the class initializes and returns it from
 * getFunctionDao.
 */
package peace.org.db.provider;

import peace.org.db.contract.SpRemoteMapDao;
import peace.org.db.dao.SpRemoteMapDaoImpl;

public class FunctionDaoProvider {
	
    protected static SpRemoteMapDao functionDao = new SpRemoteMapDaoImpl();
	
    public static SpRemoteMapDao getFunctionDao() {
        return functionDao;
    }
}
