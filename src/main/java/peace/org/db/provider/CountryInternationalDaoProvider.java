/*
 * Holds one CountryInternationalDaoImpl created at class initialization.
 * getCountryInternationalDao returns that shared instance to every caller.
 */
package peace.org.db.provider;

import peace.org.db.contract.CountryInternationalDao;
import peace.org.db.dao.CountryInternationalDaoImpl;

public class CountryInternationalDaoProvider {
	
    protected static CountryInternationalDao countryInternationalDao = new CountryInternationalDaoImpl();
	
    public static CountryInternationalDao getCountryInternationalDao() {
        return countryInternationalDao;
    }

}
