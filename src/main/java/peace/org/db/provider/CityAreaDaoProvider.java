/*
 * Keeps a single CityAreaDaoImpl created at class initialization and hands it to every caller.
 */
package peace.org.db.provider;

import peace.org.db.contract.CityAreaDao;
import peace.org.db.dao.CityAreaDaoImpl;

public class CityAreaDaoProvider {
	
    protected static CityAreaDao cityAreaDao = new CityAreaDaoImpl();
	
    public static CityAreaDao getCityAreaDao() {
        return cityAreaDao;
    }

}
