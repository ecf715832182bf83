/*
 * Returns one shared ProvinceDaoImpl, created once when the class initializes, to every caller.
 */
package peace.org.db.provider;

import peace.org.db.contract.ProvinceDao;
import peace.org.db.dao.ProvinceDaoImpl;

public class ProvinceDaoProvider {
	
    protected static ProvinceDao provinceDao = new ProvinceDaoImpl();
	
    public static ProvinceDao getProvinceDao() {
        return provinceDao;
    }

}
