/*
 * Returns the same CityDaoImpl instance, created once when the class initializes.
 */
package peace.org.db.provider;

import peace.org.db.contract.CityDao;
import peace.org.db.dao.CityDaoImpl;

public class CityDaoProvider {
	
    protected static CityDao cityDao = new CityDaoImpl();
	
    public static CityDao getCityDao() {
        return cityDao;
    }

}
