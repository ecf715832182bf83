/*
 * Serializable list of countries, each pairing a country code with its name.
 */
package com.seldeno.app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountryList implements Serializable {
    /**
     * Starts empty, not null.
     */
    public List<Country> countryList = new ArrayList<Country>();

    public static class Country implements Serializable {
        public String countryCode;
        public String countryName;
    }
}
