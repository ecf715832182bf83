/*
 * Builds the brand list for a device type. The country's brands come first; for countries other
 * than CN, brands in the local language are then appended. One shared id set keeps each brand once
 * across both passes, and the first occurrence wins. hotCount is taken after the first pass only.
 */
package com.seldeno.app.service;

import com.seldeno.app.data.BrandList;
import com.lidroid.xutils.DbUtils;

import java.util.HashSet;
import java.util.List;

import peace.org.model.BrandItem;
import peace.org.region.RemoteQuery;
import peace.org.dbutil.TextUtils2;

public class BrandListServlet {

	public BrandList serviceImpl(DbUtils dbUtils, int deviceType, String country, String langCode) throws Exception {
		boolean cn = "CN".equals(country);
		HashSet<Integer> brandIdSet = new HashSet<Integer>();
		BrandList brandList = new BrandList();
		
		// 当地语言默认会替换掉字母组
		addBrand2List(RemoteQuery.getInstance().getBrandsForDeviceType(dbUtils, deviceType, country, langCode, 0, 0), brandList.brandList, brandIdSet, !cn);
		
		// 热门品牌
		brandList.hotCount = Math.min(10, brandList.brandList.size());

		// 如果非中国，则把本地语言加上
		if (!cn) 
			addBrand2List(RemoteQuery.getInstance().getBrandsByLang(dbUtils, deviceType, langCode), brandList.brandList, brandIdSet, true);
		
		return brandList;
	}
	
	// 默认使用中国区
	public BrandList serviceImpl(DbUtils dbUtils, int deviceType) throws Exception {
		return serviceImpl(dbUtils, deviceType, "CN", "zh_CN");
	}

	private void addBrand2List(List<BrandItem> brands, List<BrandList.Brand> brandList, HashSet<Integer> brandId, boolean useEnameInitial) {
		for (BrandItem rc : brands) {
			// HashSet.add returns false for a repeated rc.brandId, which skips the duplicate.
			if (!brandId.add(rc.brandId))
				continue;
			brandList.add(rcBrand2Brand(rc, useEnameInitial));
		}
	}

	/**
	 * Copies the BrandItem fields into a Brand. The initial is replaced only when requested and
	 * ename is non-empty: ename "sony" gives initial "S".
	 */
	public static BrandList.Brand rcBrand2Brand(BrandItem b, boolean useEnameInitial) {
		BrandList.Brand brand = new BrandList.Brand();
		brand.brandId = b.getBrandId();
		brand.initial = b.getInitial();
		brand.cname = b.getCname();
		brand.ename = b.getEname();
		// 替换字母组为英文名的首字母
		if (useEnameInitial && TextUtils2.isNotEmpty(brand.ename) && brand.ename.length() >= 1)
			brand.initial = brand.ename.substring(0, 1).toUpperCase();
		
		brand.pinyin = b.getPinyin();

		return brand;
	}

}
