/*
 * Holds one CityArea row: area id and name, plus the province and city it belongs to, all kept as
 * the strings given to the setters. getAreaIdInt and getAreaName run the stored id or name through
 * SecureStrings and can throw. The other getters return raw values. equals and hashCode compare
 * and hash the four stored strings.
 */
package peace.org.db.dto;

import java.io.Serializable;

import peace.org.dbutil.SecureStrings;

public class CityArea implements Serializable, Cloneable {
    public static final String TABLENAME = "CityArea";
    public static final String AREA_ID = "area_id";
    public static final String AREA_NAME = "area_name";
    public static final String PROVINCE_ID = "province_id";
    public static final String CITY_ID = "city_id";

    /*
     * Variables
     */
    protected String areaId;
    protected String areaName;
    protected String provinceId;
    protected String cityId;

    public CityArea() {}

    public String getAreaId() {
        return areaId;
    }
    
    /**
     * Decodes the stored areaId through SecureStrings.decryptInt, while getAreaId returns it
     * undecoded.
     */
    public int getAreaIdInt() throws Exception {
    	return SecureStrings.decryptInt(areaId);
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Returns the decoded name, while setAreaName stores whatever it is given. Callers therefore
     * set the stored form and read back the decoded one.
     */
    public String getAreaName() throws Exception {
        return SecureStrings.decryptString(areaName);
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CityArea cityArea = (CityArea) o;

        // Null-safe comparison: two nulls match, but a null and a value do not.
        if (areaId != null ? !areaId.equals(cityArea.areaId) : cityArea.areaId != null)
            return false;
        if (areaName != null ? !areaName.equals(cityArea.areaName) : cityArea.areaName != null)
            return false;
        if (provinceId != null ? !provinceId.equals(cityArea.provinceId) : cityArea.provinceId != null)
            return false;
        if (cityId != null ? !cityId.equals(cityArea.cityId) : cityArea.cityId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds in areaId, areaName, provinceId and cityId with multiplier 31,
        // each null adding 0, matching the fields used by equals.
        int result = 0;
        result = 31 * result + (areaId != null ? areaId.hashCode() : 0);
        result = 31 * result + (areaName != null ? areaName.hashCode() : 0);
        result = 31 * result + (provinceId != null ? provinceId.hashCode() : 0);
        result = 31 * result + (cityId != null ? cityId.hashCode() : 0);
        return result;
    }
}
