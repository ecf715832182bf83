/*
 * Normalises numeric region codes by zeroing their low digits, and looks up countries for a
 * language through the CountryInternational DAO.
 */
package peace.org.region;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.CountryInternational;
import peace.org.db.provider.CountryInternationalDaoProvider;

public class RegionCodes {
    /**
     * Created eagerly; only queryCountriesByLang needs the instance, and the code helpers are
     * static.
     */
    private static final RegionCodes INSTANCE = new RegionCodes();

    public static RegionCodes getInstance() {
        return INSTANCE;
    }

    private RegionCodes() {
    }

    public static int normalizeCityCode(int code) {
        // Drops the last two digits: 110105 becomes 110100. The listed results are then remapped,
        // so 500312 becomes 500300 and then 500100.
        int result = (code / 100) * 100;
        switch (result) {
            case 110200:
                return 110100;
            case 120200:
                return 120100;
            case 310200:
                return 310100;
            case 500200:
            case 500300:
                return 500100;

        }
        return result;
    }

    public static int normalizeProvinceCode(int code) {
        // Keeps only the part above 10000: 110105 becomes 110000.
        return (code / 10000) * 10000;
    }

    public CountryInternational[] queryCountriesByLang(DbUtils db, String langCode) throws Exception {
        // langCode is the single bind arg for the placeholder; groupBy is null, and pageNo and
        // pageSize are both passed as 0 to the DAO.
        return CountryInternationalDaoProvider.getCountryInternationalDao().queryCountries(db, "lang_code= ? ", langCode, null, 0, 0);
    }
}
