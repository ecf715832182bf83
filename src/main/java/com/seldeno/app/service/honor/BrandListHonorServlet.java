/*
 * Builds the brand list shown for one device type and country. It reads the local database through
 * DbUtils and returns a BrandHonorList. For CN with device type 1, the list starts with service
 * providers (ids offset by 3000000) and one fixed entry with id 1000000, then adds the device's
 * brands. For other CN device types, it lists brands by rank. For other countries,
 * country-specific brands come first, followed by every other brand for the device type that is
 * not already listed. Both query helpers turn cursor rows into Object[] rows, sort them and hand
 * them to RemoteQuery.fillBrands, which fills the Brand list.
 */
package com.seldeno.app.service.honor;

import android.database.Cursor;

import com.seldeno.app.data.BrandHonorList;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import peace.org.region.RemoteQuery;
import peace.org.dbutil.CursorHelper;
import peace.org.dbutil.SecureStrings;
import peace.org.db.provider.KeyDaoProvider;
import peace.org.db.dto.SpServiceProvider;

/**
 * 取品牌列表
 */
public class BrandListHonorServlet {

	public BrandHonorList serviceImpl(DbUtils finaldb, int deviceTypeId, String countryCode, String langCode) throws Exception {

		// hotCount is assigned only in the two later branches, so CN device type 1 leaves it at
		// its initial value.
		BrandHonorList brands = new BrandHonorList();
        if ("CN".equals(countryCode)) {
            if (deviceTypeId == 1) {
                // 读入所有SP
                SpServiceProvider[] sps = getAllServiceProviderNormal(finaldb);
                for (SpServiceProvider sp : sps) {
                    BrandHonorList.Brand brand = new BrandHonorList.Brand();
                    // The millions digit of the id carries the entry type, and
                    // RemoteListHonorServlet.serviceImpl splits it again with brand_id / 1000000.
                    // SP id 7 becomes 3000007.
                    brand.brandId = 3000000 + SecureStrings.decryptInt(sp.getId()); // 第一段比特为类型：SP
                    brand.name = SecureStrings.decryptString(sp.getName());
                    brand.simName = brand.name;
                    brand.engName = "";
                    brand.traName = "";
                    brand.pinyin = SecureStrings.decryptString(sp.getPinyin());
                    brand.initial = sp.getLetter();
                    brands.brandList.add(brand);
                }

                // 一个hu hu tong wei xing
                BrandHonorList.Brand traditionalBrand = new BrandHonorList.Brand();
                // An id of 1000000 gives type 1 in RemoteListHonorServlet, which answers with
                // RcAction.getDVBSRemotes instead of a database lookup.
                traditionalBrand.brandId = 1000000;
                traditionalBrand.name = "户户通卫星机顶盒";
                traditionalBrand.simName = traditionalBrand.name;
                traditionalBrand.engName = "";
                traditionalBrand.traName = "";
                traditionalBrand.pinyin = "hu hu tong wei xing ji ding he";
                traditionalBrand.initial = "H";
                brands.brandList.add(traditionalBrand);

                // cnt is the index just past the SP entries and the fixed entry. Inserting there
                // puts brand 157 between them and the remaining brands.
                int cnt = brands.brandList.size();

                // 再加上该设备类型的品牌
                List<BrandHonorList.Brand> bl = getBrandByDeviceTypeCountry(finaldb, 1, countryCode, langCode,
                        0, 0);
                // brandId为157的品牌放在SP之后，其余放在最后
                for (BrandHonorList.Brand b : bl) {
                    // Each row with this id is inserted at the same index cnt, so a later one
                    // lands in front of an earlier one.
                    if (b.brandId == 157) {
                        brands.brandList.add(cnt, b);
                    } else {
                        brands.brandList.add(b);
                    }
                }
            } else {
                List<BrandHonorList.Brand> bl = getBrandByDeviceTypeCountry(finaldb, deviceTypeId, countryCode,
                        langCode, 0, 0);
                for (BrandHonorList.Brand b : bl) {
                    brands.brandList.add(b);
                }
                // hotCount is the leading part of brandList. With 4 brands it is 4, and with 25
                // brands it is 10.
                brands.hotCount = Math.min(10, brands.brandList.size());
            }
        } else {
            // Despite its name, this set collects the ids of the country-specific brands. It is
            // then used to drop those ids from the device-wide list.
            HashSet<Integer> cnBids = new HashSet<>();
            List<BrandHonorList.Brand> localBids = getBrandByDeviceTypeCountry(finaldb, deviceTypeId, countryCode,
                    langCode, 0, 0);
            for (BrandHonorList.Brand b : localBids) {
                brands.brandList.add(b);
                cnBids.add(b.brandId);
            }
            // hotCount is computed before the device-wide brands are appended, so it only ever
            // covers country-specific entries.
            brands.hotCount = Math.min(10, brands.brandList.size());
            List<BrandHonorList.Brand> allBids = getBrandByDeviceType(finaldb, deviceTypeId, langCode);
            for (BrandHonorList.Brand brand : allBids) {
                // HashSet.add returns false for an id already present. Each brand therefore
                // appears once, and the country entry keeps its earlier position.
                if (cnBids.add(brand.brandId)) {
                    brands.brandList.add(brand);
                }
            }
        }

		return brands;
	}

    /**
     * 按设备类型和国家取品牌列表
     */
    private List<BrandHonorList.Brand> getBrandByDeviceTypeCountry(DbUtils finalDb, int deviceTypeId,
                                                                   String countryCode, String langCode, int offset, int limit) throws Exception {

		List<BrandHonorList.Brand> brandList = new ArrayList<BrandHonorList.Brand>();
		List<Object[]> sql_ret = new ArrayList<Object[]>();
		String leftLangCode = null;
		String rightLangCode = langCode;
		// For a code such as "pt_BR", idx is 2 and leftLangCode becomes "pt". For "en" idx is -1.
		// A leading underscore gives 0, which also skips the base-language parameter.
		int idx = langCode.indexOf("_");
		String sql = " select r.brand_id , r.lang_code , r.initial , r.name , m.rank , r.pinyin" +
				" from RcCountryBrand r , RcDeviceTypeBrandMap m" +
				" where r.brand_id=m.brand_id" + 
				" and  m.device_type_id= ? " + 
				" and  m.country= ? " + 
				" and  r.lang_code in  (  ? " + 
				" ,  ? " + 
				" ,  ? " + 
				" ,  ? ";

		Object[] params;
		// The params order must match the placeholders: device type, country, then the language
		// list. The IN list gets a fifth placeholder only when a base language exists.
		if (idx > 0) {
			leftLangCode = langCode.substring(0, idx);
			sql += " ,  ? ";
			params = new Object[]{ deviceTypeId, countryCode, "zh", "en", "zh_TW", rightLangCode, leftLangCode };
		} else {
			params = new Object[]{ deviceTypeId, countryCode, "zh", "en", "zh_TW", rightLangCode };
		}

		// 增加排序
		sql += " )  order by m.rank";

		new CursorHelper.RowCallback() {

			@Override
			public void op(Cursor c) throws Exception {
				// Row layout used by fillBrands: [0] decrypted brand id, [1] raw language code,
				// [2] initial, [3] name, [4] rank, [5] pinyin. getBrandByDeviceType must keep the
				// same indices.
				Object[] object = new Object[] { SecureStrings.decryptInt(c.getString(0)), // 品牌id
						c.getString(1), // 语言
						SecureStrings.decryptString(c.getString(2)), // 首字母
						SecureStrings.decryptString(c.getString(3)), // 名称
						c.getInt(4), // 排行
						SecureStrings.decryptString(c.getString(5)) // 拼音
                };
                sql_ret.add(object);
            }
        }.exec(finalDb, sql, params);

        // With no rows, fillBrands is skipped and an empty list is returned.
        if (sql_ret.size() > 0) {

            Collections.sort(sql_ret, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] lhs, Object[] rhs) {
                    // Rank ascending, then brand id ascending. For example (rank 2, id 9) precedes
                    // (rank 2, id 12), which precedes (rank 3, id 1).
                    int rank_l = (Integer) lhs[4];
                    int rank_r = (Integer) rhs[4];
                    if (rank_l == rank_r) {
                        return (Integer) lhs[0] - (Integer) rhs[0];
                    }
					return rank_l - rank_r;
				}
			});

            // Every caller in this class passes offset 0 and limit 0.
            RemoteQuery.getInstance().fillBrands(langCode, sql_ret, brandList, offset, limit);
        }
		return brandList;
	}

    public List<BrandHonorList.Brand> getBrandByDeviceType(DbUtils finalDb, int deviceType,
            String lang) throws Exception {
        List<BrandHonorList.Brand> brandList = new ArrayList<BrandHonorList.Brand>();
        List<Object[]> sql_ret = new ArrayList<Object[]>();
        String leftLangCode = null;
        String rightLangCode = lang;
        int idx = lang.indexOf("_");
        // The subquery takes the distinct brand ids mapped to the device type in any country, so
        // the result is not filtered by country and has no rank column.
        String sql = " select r.brand_id , r.lang_code , r.initial , r.name , r.pinyin" +
                " from RcCountryBrand r ,  (  select  distinct a.brand_id from RcDeviceTypeBrandMap a" +
                " where  a.device_type_id= ?  )  m where r.brand_id=m.brand_id and  r.lang_code in  (  ? " +
                " ,  ? " +
                " ,  ? " +
                " ,  ? ";

        Object[] params;
        if (idx > 0) {
            leftLangCode = lang.substring(0, idx);
            sql += " ,  ? ";
            params = new Object[]{ deviceType, "zh", "en", "zh_TW", rightLangCode, leftLangCode };
		} else {
			params = new Object[]{ deviceType, "zh", "en", "zh_TW", rightLangCode };
		}

        sql += " ) ";
        new CursorHelper.RowCallback() {
            @Override
            public void op(Cursor c) throws Exception {
                Object[] object = new Object[]{SecureStrings.decryptInt(c.getString(0)), // 品牌id
                        c.getString(1), // 语言
                        SecureStrings.decryptString(c.getString(2)), // 首字母
                        SecureStrings.decryptString(c.getString(3)), // 名称
                        0, // 排行
                        SecureStrings.decryptString(c.getString(4)) // 拼音
                };
                sql_ret.add(object);
            }
        }.exec(finalDb, sql, params);

        if (sql_ret.size() > 0) {
            Collections.sort(sql_ret, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] lhs, Object[] rhs) {
                    // Without a rank, the rows are ordered by brand id alone.
                    return (Integer) lhs[0] - (Integer) rhs[0];
                }
            });

            RemoteQuery.getInstance().fillBrands(lang, sql_ret, brandList, 0, 0);
        }
        return brandList;
    }


    public SpServiceProvider[] getAllServiceProviderNormal(DbUtils finaldb) throws Exception {
        // Only service providers matching "type=0" are returned. The remaining arguments are null
        // or 0.
        return KeyDaoProvider.getKeyDao().queryServiceProviders(finaldb,
                "type=0", null,
                null, 0, 0);
	}

}
