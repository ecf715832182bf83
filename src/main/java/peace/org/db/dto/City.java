/*
 * Holds one City row: a city id, name and province id kept as stored strings, plus column-name
 * constants for queries. getCityId and getProvinceId return the stored values, while getCityIdInt
 * and getCityName pass the stored value through SecureStrings and can throw. equals and hashCode
 * use the stored strings, not the decoded ones.
 */
package peace.org.db.dto;

import java.io.Serializable;

import peace.org.dbutil.SecureStrings;

public class City implements Serializable, Cloneable {
    public static final String TABLENAME = "City";
    public static final String CITY_ID = "city_id";
    public static final String CITY_NAME = "city_name";
    public static final String PROVINCE_ID = "province_id";

    /*
     * Variables
     */
    protected String cityId;
    protected String cityName;
    protected String provinceId;

    public City() {}

    public String getCityId() {
        return cityId;
    }
    
    /**
     * Passes the stored cityId to SecureStrings.decryptInt and leaves the field itself unchanged.
     */
    public int getCityIdInt() throws Exception {
    	return SecureStrings.decryptInt(cityId);
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() throws Exception {
        return SecureStrings.decryptString(cityName);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        City city = (City) o;

        if (cityId != null ? !cityId.equals(city.cityId) : city.cityId != null) return false;
        if (cityName != null ? !cityName.equals(city.cityName) : city.cityName != null) return false;
        if (provinceId != null ? !provinceId.equals(city.provinceId) : city.provinceId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three fields in declaration order with multiplier 31, a null field counting as
        // 0. It uses the same fields as equals, so equal cities hash alike.
        int result = 0;
        result = 31 * result + (cityId != null ? cityId.hashCode() : 0);
        result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
        result = 31 * result + (provinceId != null ? provinceId.hashCode() : 0);
        return result;
    }
}
