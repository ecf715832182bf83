/*
 * Resolves province, city and optional area names to one numeric region id by looking them up
 * level by level, each level filtered by the parent found before it. At each level an exact query
 * on the encrypted name comes first. If that finds nothing, a trailing administrative suffix is
 * stripped and the first row under the parent whose name contains the shortened text is taken. The
 * result is the area id if an area matches, otherwise the city id, and 0 if the province or city
 * is missing or unmatched.
 */
package com.seldeno.app.service;

import com.lidroid.xutils.DbUtils;

import peace.org.dbutil.SecureStrings;
import peace.org.db.dto.City;
import peace.org.db.dto.CityArea;
import peace.org.db.dto.Province;
import peace.org.db.provider.CityAreaDaoProvider;
import peace.org.db.provider.CityDaoProvider;
import peace.org.db.provider.ProvinceDaoProvider;

public class AddressServlet {

	public int serviceImpl(DbUtils dbUtils, String province,
			String city, String area) throws Exception {
		if(province!=null && province.length()!=0 && city!=null && city.length()!=0){
			Province matchedProvince = null;
			// Names are compared in encrypted form, so the input is encrypted with SecureStrings
			// before the equality query. Only the first exact row is used.
			Province[] pl = ProvinceDaoProvider.getProvinceDao().queryProvinces(dbUtils, "province_name= ? ", SecureStrings.encryptString(province),null, 0, 0);
			if(pl.length<=0){
				// 未精确匹配时，去掉末尾的行政区划后缀再模糊匹配
				String provinceA = province.replaceAll("(省|市|维吾尔自治区|壮族自治区|回族自治区|自治区|特别行政区)$", "");
				pl = ProvinceDaoProvider.getProvinceDao().queryProvinces(dbUtils, null,  null,null, 0, 0);
				// A substring match means the first province in query order that contains the
				// shortened text wins, even if a later one fits better.
				for(Province pp : pl){
					if(pp.getProvinceName().indexOf(provinceA)!=-1){
						matchedProvince = pp;
						break;
					}
				}
			} else {
				matchedProvince = pl[0];
			}
			if (matchedProvince==null) {
				return 0;
			}
			
			City matchedCity = null;
			City[] ccl = CityDaoProvider.getCityDao().queryCities( dbUtils, "province_id= ?  and city_name= ? ", 
					new Object[]{matchedProvince.getProvinceId(),SecureStrings.encryptString(city)}, null, 0, 0);
			if(ccl.length<=0){
				String cityA = city.replaceAll("(土家族苗族自治州|藏族羌族自治州|朝鲜族自治州|藏族自治州|彝族自治州|布依族苗族自治州|苗族侗族自治州|哈尼族彝族自治州|壮族苗族自治州|傣族自治州|白族自治州|傣族景颇族自治州|傈僳族自治州|回族自治州|蒙古族藏族自治州|蒙古自治州|自治州|市|地区|盟)$", "");
				ccl = CityDaoProvider.getCityDao().queryCities(dbUtils, "province_id= ? ", matchedProvince.getProvinceId(),null, 0, 0);
				
				for(City cp : ccl){
					if(cp.getCityName().indexOf(cityA)!=-1){
						matchedCity = cp;
						break;
					}
				}
			} else {
				matchedCity = ccl[0];
			}
			
			if(matchedCity==null){
				return 0;
			}
			
			// The area is optional. An unmatched or empty area falls back to the city id rather
			// than 0.
			if(area!=null && area.length()>0){
				
				CityArea matchedArea = null;
				CityArea[] ccal = CityAreaDaoProvider.getCityAreaDao().queryAreas(
						dbUtils, "city_id= ?  and area_name= ? ",
						new Object[]{matchedCity.getCityId(), SecureStrings.encryptString(area)}, null, 0, 0);
				if(ccal.length<=0){
					// Strips a plain or 自治 suffix: 朝阳区 becomes 朝阳, and the whole of 自治县 is
					// removed.
					String areaA = area.replaceAll("(自治)?(区|县|市|镇)$", "");
					ccal = CityAreaDaoProvider.getCityAreaDao().queryAreas(dbUtils, "city_id= ? ", matchedCity.getCityId(),null, 0, 0);
					for(CityArea cap : ccal){
						if(cap.getAreaName().indexOf(areaA)!=-1){
							matchedArea = cap;
							break;
						}
					}
				} else {
					matchedArea = ccal[0];
				}
				if(matchedArea!=null){
					return matchedArea.getAreaIdInt();
				}
			}
			
			return matchedCity.getCityIdInt();
		}
		
		return 0;
	}
}
