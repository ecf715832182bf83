/*
 * Lists the service providers for a city. The city id is normalized to a city code, the provider
 * ids for that code are fetched, and each provider is looked up and decrypted into an Sp entry.
 * Null is returned both for a non-positive city id and for a city with no providers, so callers
 * never receive an empty list.
 */
package com.seldeno.app.service;

import com.seldeno.app.data.SpList;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

import peace.org.biz.service.ProviderService;
import peace.org.region.RegionCodes;
import peace.org.region.RemoteQuery;
import peace.org.dbutil.SecureStrings;
import peace.org.db.dto.SpServiceProvider;

public class SpListServlet {

	public SpList serviceImpl(DbUtils dbUtils, int cityId) throws Exception {

		if (cityId <= 0)
			return null;
		
		int cityCode = RegionCodes.getInstance().normalizeCityCode(cityId);
		SpList splist = null;
		
		ArrayList<String> arr = RemoteQuery.getInstance().getSpIdsByCity(dbUtils,	cityCode);
			
		if (arr.size() > 0) {
			splist = new SpList();
			for (String sp : arr) {
				SpServiceProvider spDto = ProviderService.getInstance().getProvider(dbUtils, sp);
				SpList.Sp sp2 = new SpList.Sp();
				// The provider id stays encrypted for the ProviderService lookup and is decrypted
				// only for the output field.
				sp2.spId = SecureStrings.decryptInt(sp);
				sp2.type = spDto.getType();
				sp2.spName = SecureStrings.decryptString(spDto.getName());
				splist.spList.add(sp2);
			}
		}

		return splist;
	}
}
