/*
 * Declares a paged CountryInternational query over a DbUtils handle, taking SQL text, params,
 * groupBy, page number and page size.
 */
package peace.org.db.contract;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.CountryInternational;

public interface CountryInternationalDao {
    public CountryInternational[] queryCountries(DbUtils db, String sql,
                                                 Object params, String groupBy, int pageNo, int pageSize) throws Exception;
}
