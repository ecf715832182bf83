/*
 * Lists countries named in the requested language, falling back first to the language part of the
 * code (zh_CN to zh) and then to en. The entries are then sorted by name using a locale-aware
 * Collator.
 */
package com.seldeno.app.service;

import com.seldeno.app.data.CountryList;
import com.lidroid.xutils.DbUtils;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import peace.org.region.RegionCodes;
import peace.org.db.dto.CountryInternational;

public class CountryListServlet {

	public CountryList serviceImpl(DbUtils dbUtils, String langCode) throws Exception {
		// sepIndex is above 0 only for codes like zh_CN. A code with no underscore, or one that
		// starts with it, skips the shortened lookup and builds the Locale from the whole code.
		int sepIndex = langCode.indexOf("_");
		CountryList cryList = new CountryList();
		CountryInternational[] countries = RegionCodes.getInstance().queryCountriesByLang(dbUtils, langCode);
		
		// 找不到刚好是该语言的，缩短语言码
		if (countries.length == 0 && sepIndex > 0)
			countries = RegionCodes.getInstance().queryCountriesByLang(dbUtils, langCode.substring(0, sepIndex));
		
		// 还找不到，则用英文
		if (countries.length == 0)
			countries = RegionCodes.getInstance().queryCountriesByLang(dbUtils, "en");
		
		for (CountryInternational c : countries) {
			CountryList.Country cty = new CountryList.Country();
			cty.countryCode = c.getCountryCode();
			cty.countryName = c.getCountryName();
			cryList.countryList.add(cty);
		}

		// 排序
		Locale locale = sepIndex > 0 ? new Locale(langCode.substring(0, sepIndex), langCode.substring(sepIndex + 1, langCode.length())) : new Locale(langCode);
		
		final Locale finalLocale = locale;
		Collections.sort(cryList.countryList, new Comparator<CountryList.Country>() {
			@Override
			public int compare(CountryList.Country lhs,
					CountryList.Country rhs) {
				
				// Collator compares by the locale's collation rules rather than raw char codes, so
				// accented or Chinese names sort as that locale expects.
				return Collator.getInstance(finalLocale).compare(lhs.countryName, rhs.countryName);
			}
		});
		
		return cryList;
	}
}
