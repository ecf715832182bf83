/*
 * Holds one CountryInternational row as three plain strings: language code, country code and
 * country name, with column-name constants for queries. Nothing here is decoded, so the getters
 * return exactly what the setters stored. equals and hashCode cover all three fields, so two rows
 * with the same codes but different names are distinct.
 */
package peace.org.db.dto;

import java.io.Serializable;

public class CountryInternational implements Serializable, Cloneable {
    public static final String TABLENAME = "CountryInternational";
    public static final String LANG_CODE = "lang_code";
    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY_NAME = "country_name";

    /*
     * Variables
     */
    protected String langCode;
    protected String countryCode;
    protected String countryName;

    public CountryInternational() {}

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass comparison rather than instanceof, so a subclass instance never equals a
        // CountryInternational.
        if (o == null || getClass() != o.getClass()) return false;
        
        CountryInternational that = (CountryInternational) o;

        if (langCode != null ? !langCode.equals(that.langCode) : that.langCode != null)
            return false;
        if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null)
            return false;
        if (countryName != null ? !countryName.equals(that.countryName) : that.countryName != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds in the three fields with multiplier 31. A row with all fields null
        // hashes to 0.
        int result = 0;
        result = 31 * result + (langCode != null ? langCode.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (countryName != null ? countryName.hashCode() : 0);
        return result;
    }
}
