/*
 * Entry points that build test-key lists for remote matching. Each creates an empty result, hands
 * it to a RemoteQuery fill method and returns it. The plain and honor variants differ only in the
 * customizedEntry value they forward: 0 for plain calls, 506 for honor calls. The older list type
 * is filled per remote, or in the eleven-argument overload by operator and city or by country. The
 * V3 list is filled by match state.
 */
package com.seldeno.app.service;

import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RcTestRemoteKeyListV3;
import com.lidroid.xutils.DbUtils;

import peace.org.region.RemoteQuery;

public class RcTestKeyServlet {
	
	public RcTestRemoteKeyList serviceImpl(DbUtils dbUtils, int deviceType, int keyType, String allRemoteIds, 
			String rcFunctionIds, String args, String lang) throws Exception {
		// Forwards to the private overload with customizedEntry 0. The trailing int is what tells
		// the two overloads apart.
		return serviceImpl(dbUtils, deviceType, keyType, allRemoteIds, rcFunctionIds, args, lang, 0);

	}

	/**
	 * spId and cityId reach only the CN set-top-box fill, and brandId only the country fill. The
	 * key type and the id strings go to whichever fill is chosen.
	 */
	public RcTestRemoteKeyList serviceImpl(DbUtils dbUtils, int deviceType, int brandId, int spId, int cityId, int keyType,
			String allRemoteIds, String rcFunctionIds, String args, String areaCountry, String lang) throws Exception {
		
		RcTestRemoteKeyList keyList = new RcTestRemoteKeyList();
		
		// deviceType 0 always uses the per-remote key fill and ignores brandId, spId, cityId and
		// areaCountry. deviceType 1 uses operator and city only when areaCountry is CN. Everything
		// else, including deviceType 1 outside CN, goes by country.
		if (deviceType == 0) {
			RemoteQuery.getInstance().fillTestKeysForRemotes(dbUtils, deviceType, allRemoteIds, rcFunctionIds, keyType, args, lang, keyList, 0);
		} else if (deviceType == 1 && "CN".equals(areaCountry)) {
			RemoteQuery.getInstance().fillTestRemoteKeys(dbUtils, spId, cityId, allRemoteIds, rcFunctionIds, keyType, args, lang, keyList, 0);
		} else {
			RemoteQuery.getInstance().fillTestRemoteKeysByCountry(dbUtils, brandId, deviceType, allRemoteIds, rcFunctionIds, keyType, args, keyList, areaCountry, lang, 0);
		}
		return keyList;
	}

	public RcTestRemoteKeyList honorServiceImpl(DbUtils dbUtils, int deviceType, int keyType, String allRemoteIds, 
			String rcFunctionIds, String args, String lang) throws Exception {
		// Same per-remote fill as the public seven-argument overload, but with customizedEntry
		// 506.
		return serviceImpl(dbUtils, deviceType, keyType, allRemoteIds, rcFunctionIds, args, lang, 506);
	}
	
	public RcTestRemoteKeyListV3 serviceImplV3(DbUtils dbUtils, int deviceType, int keyType, String matchState,
			String langCode, boolean hasRemoteList) throws Exception {
		return serviceImplV3(dbUtils, deviceType, keyType, matchState, langCode, 0, hasRemoteList);
	}
	
	public RcTestRemoteKeyListV3 honorServiceImplV3(DbUtils dbUtils, int deviceType, int keyType, String matchState,
			String langCode) throws Exception {
		return serviceImplV3(dbUtils, deviceType, keyType, matchState, langCode, 506, false);
	}
	
	/**
	 * hasRemoteList can be true only through the public serviceImplV3. The honor path always passes
	 * false.
	 */
	private RcTestRemoteKeyListV3 serviceImplV3(DbUtils dbUtils, int deviceType, int keyType, String matchState, 
			String langCode, int customizedEntry, boolean hasRemoteList) throws Exception {
		RcTestRemoteKeyListV3 keyList = new RcTestRemoteKeyListV3();
		// keyList is filled in place and then returned unchanged.
		RemoteQuery.getInstance().fillTestKeysV3(dbUtils, deviceType, keyType, matchState, langCode, keyList, customizedEntry, hasRemoteList);
		
		return keyList;
	}
	
	/**
	 * The shared per-remote path used by both the plain and honor seven-argument calls.
	 */
	private RcTestRemoteKeyList serviceImpl(DbUtils dbUtils, int deviceType, int keyType, String allRemoteIds, 
			String rcFunctionIds, String args, String lang, int customizedEntry) throws Exception {
		
		RcTestRemoteKeyList keyList = new RcTestRemoteKeyList();
		
		RemoteQuery.getInstance().fillTestKeysForRemotes(dbUtils, deviceType, allRemoteIds, rcFunctionIds, keyType, args, lang,keyList, customizedEntry);

		return keyList;
	}
}
