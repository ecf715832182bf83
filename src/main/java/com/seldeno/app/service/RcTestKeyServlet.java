package com.seldeno.app.service;

import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RcTestRemoteKeyListV3;
import com.lidroid.xutils.DbUtils;

import peace.org.region.RemoteQuery;

public class RcTestKeyServlet {
	
	/**
	 * Public overloads pass customizedEntry 0. The honor variants pass 506.
	 */
	public RcTestRemoteKeyList serviceImpl(DbUtils dbUtils, int deviceType, int brandId, String countryCode, 
			String langCode, String args, String userCountry) throws Exception {
		return serviceImpl(dbUtils, deviceType, brandId, countryCode, langCode, args, userCountry, 0);

	}

	public RcTestRemoteKeyList serviceImpl(DbUtils dbUtils, int deviceType, int subType, int spId, int cityId, int brandId,
			String countryCode, String langCode, String args, String areaCountry, String userCountry) throws Exception {
		
		RcTestRemoteKeyList keyList = new RcTestRemoteKeyList();
		
		// deviceType 0 always uses the per-remote key fill and ignores subType, spId, cityId and
		// areaCountry. deviceType 1 uses operator and city only when areaCountry is CN. Everything
		// else, including deviceType 1 outside CN, goes by country.
		if (deviceType == 0) {
			RemoteQuery.getInstance().fillTestKeysForRemotes(dbUtils, deviceType, countryCode, langCode, brandId, args, userCountry, keyList, 0);
		} else if (deviceType == 1 && "CN".equals(areaCountry)) {
			RemoteQuery.getInstance().fillTestRemoteKeys(dbUtils, spId, cityId, countryCode, langCode, brandId, args, userCountry, keyList, 0);
		} else {
			RemoteQuery.getInstance().fillTestRemoteKeysByCountry(dbUtils, subType, deviceType, countryCode, langCode, brandId, args, keyList, areaCountry, userCountry, 0);
		}
		return keyList;
	}

	public RcTestRemoteKeyList honorServiceImpl(DbUtils dbUtils, int deviceType, int brandId, String countryCode, 
			String langCode, String args, String userCountry) throws Exception {
		return serviceImpl(dbUtils, deviceType, brandId, countryCode, langCode, args, userCountry, 506);
	}
	
	public RcTestRemoteKeyListV3 serviceImplV3(DbUtils dbUtils, int deviceType, int remoteId, String countryCode,
			String langCode, boolean foxtel) throws Exception {
		return serviceImplV3(dbUtils, deviceType, remoteId, countryCode, langCode, 0, foxtel);
	}
	
	public RcTestRemoteKeyListV3 honorServiceImplV3(DbUtils dbUtils, int deviceType, int remoteId, String countryCode,
			String langCode) throws Exception {
		return serviceImplV3(dbUtils, deviceType, remoteId, countryCode, langCode, 506, false);
	}
	
	/**
	 * foxtel can be true only through the public serviceImplV3. The honor path always passes
	 * false.
	 */
	private RcTestRemoteKeyListV3 serviceImplV3(DbUtils dbUtils, int deviceType, int remoteId, String countryCode, 
			String langCode, int customizedEntry, boolean foxtel) throws Exception {
		RcTestRemoteKeyListV3 keyList = new RcTestRemoteKeyListV3();
		RemoteQuery.getInstance().fillTestKeysV3(dbUtils, deviceType, remoteId, countryCode, langCode, keyList, customizedEntry, foxtel);
		
		return keyList;
	}
	
	private RcTestRemoteKeyList serviceImpl(DbUtils dbUtils, int deviceType, int brandId, String countryCode, 
			String langCode, String args, String userCountry, int customizedEntry) throws Exception {
		
		RcTestRemoteKeyList keyList = new RcTestRemoteKeyList();
		
		RemoteQuery.getInstance().fillTestKeysForRemotes(dbUtils, deviceType, countryCode, langCode, brandId, args, userCountry,keyList, customizedEntry);

		return keyList;
	}
}
