/*
 * Builds an ordered, duplicate-free list of remote ids for a device type and brand. For CN,
 * set-top boxes (deviceType 1) come from the operator-and-city mapping ranked by area, and other
 * devices come from the brand's CN list. Elsewhere the CN list, the country list and the brand's
 * general list are appended in that order. A remote found in more than one source keeps its
 * earliest position.
 */
package com.seldeno.app.service;

import com.seldeno.app.data.RemoteList;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import peace.org.region.RegionCodes;
import peace.org.region.RemoteQuery;
import peace.org.dbutil.SecureStrings;
import peace.org.db.dto.RcBrandRemoteMap;
import peace.org.db.dto.SpRemoteMap;

public class RemoteListServlet {

	public RemoteList serviceImpl(DbUtils dbUtils, int deviceType,
			int brandId, int cityId, int spId, String countryCode) throws Exception {

		RemoteList rlist = new RemoteList();
		
		if ("CN".equals(countryCode)) {
			
			if (deviceType == 1) {
				getSTBAreaExactRemoteList(dbUtils, spId, cityId, rlist);
			} else {
				addRemoteId2List(RemoteQuery.getInstance().getSortedBrandRemotesByCountry(dbUtils,deviceType, brandId, countryCode), rlist);
			}
		} else {
			addRemoteId2List(RemoteQuery.getInstance().getSortedBrandRemotesByCountry(dbUtils,deviceType, brandId, "CN"), rlist);
			addRemoteId2List(RemoteQuery.getInstance().getSortedBrandRemotesByCountry(dbUtils,deviceType, brandId, countryCode), rlist);
			addRemoteId2List(RemoteQuery.getInstance().getSortedBrandRemotes(dbUtils,deviceType, brandId), rlist);
		}
		
		return rlist;
	}
	
	public RemoteList serviceImpl(DbUtils dbUtils, int deviceType,
			int brandId, int cityId, int spId) throws Exception {
		
		return serviceImpl(dbUtils, deviceType, brandId, cityId, spId, "CN");
	}

	/**
	 * One remote with its rank for each encrypted area id, gathered from every SpRemoteMap row for
	 * that remote.
	 */
	class RemoteSort {
		int rid;
		Map<String, Integer> locationCityAreaRankMap = new HashMap<String, Integer>();
	}
	
	private void getSTBAreaExactRemoteList(DbUtils dbUtils, final int spId,
			final int cityId, RemoteList rlist) throws Exception {
		
		// Rows are fetched by normalized city code, but sorting keys on the exact cityId. Both
		// keys are encrypted so they compare equal to the stored getAreaId values.
		int cityCode = RegionCodes.normalizeCityCode(cityId);
		final String locationCityAreaId = SecureStrings.encryptInt(cityId);
		final String locationCountryId = SecureStrings.encryptInt(0);
		
		Map<String, RemoteSort> sortMap = new HashMap<String, RemoteSort>();
		for (SpRemoteMap sra : RemoteQuery.getInstance().getSpRemoteMaps(dbUtils, SecureStrings.encryptInt(spId), SecureStrings.encryptInt(cityCode))) {
			// Entries are keyed by encrypted remote id, so several rows for one remote merge their
			// area ranks into one RemoteSort.
			RemoteSort rs = sortMap.get(sra.getRemoteId());
			if (rs == null) {
				rs = new RemoteSort();
				rs.rid = SecureStrings.decryptInt(sra.getRemoteId());
			}
			rs.locationCityAreaRankMap.put(sra.getAreaId(), sra.getRank());
			sortMap.put(sra.getRemoteId(), rs);
		}
		
		List<RemoteSort> rsList = new ArrayList<RemoteSort>(sortMap.values());
		Collections.sort(rsList, new Comparator<RemoteSort>() {

			@Override
			public int compare(RemoteSort lhs, RemoteSort rhs) {
				//首先按城区码排序
				int l = compareRank(lhs.locationCityAreaRankMap.get(locationCityAreaId), rhs.locationCityAreaRankMap.get(locationCityAreaId));
				if (l != 0)
					return l;
				// A tie on the city-area rank is broken by the rank stored under area id 0.
				// Remotes tied on both keys keep the unspecified order of the HashMap values.
				return compareRank(lhs.locationCityAreaRankMap.get(locationCountryId), rhs.locationCityAreaRankMap.get(locationCountryId));
			}
			
		});
		
		for (RemoteSort rs : rsList) 
			rlist.rids.add(rs.rid);
	}
	
	/**
	 * Lower rank sorts first, and a present rank sorts before a missing one. Ranks 2 and 5 give
	 * -3, so 2 comes first; 3 against null gives -1; two nulls give 0.
	 */
	private int compareRank(Integer lr, Integer rr) {
		if (lr != null) {
			if (rr != null)
				return lr.intValue() - rr.intValue();
			return -1;
		}
		if (rr != null)
			return 1;
		return 0;
	}
	
	private static void addRemoteId2List(RcBrandRemoteMap[] bloc,
			RemoteList rlist) throws Exception {
		for (RcBrandRemoteMap brm : bloc) {
			int remoteId = brm.getRemoteIdInt();
			// Skipping ids already present keeps the first source's order, which is why callers
			// append higher-priority sources first.
			if (!rlist.rids.contains(remoteId)) {
				rlist.rids.add(remoteId);
			}
		}
	}
}
