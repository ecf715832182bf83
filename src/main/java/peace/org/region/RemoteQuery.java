/*
 * Reads an encrypted remote-control database through DbUtils and turns its rows into app objects:
 * sorted brand-to-remote maps, a full IrData for one remote, localized function names, brand lists
 * with names and pinyin, and sets of test keys used to narrow down a list of candidate remotes.
 * Ids are stored encrypted with SecureStrings, so bind values are encrypted before queries and row
 * values are decrypted as they are read, while callers mostly pass and receive plain ids. Test-key
 * lookup builds SQL from a ranked union of candidate remote ids and a function-choosing subquery.
 * It tries several subquery strategies until one returns rows, then groups rows that share a code
 * so each group lists every remote it fits. toTimePattern serves IrData building and both test-key
 * paths.
 */
package peace.org.region;

import android.database.Cursor;
import android.util.Log;

import com.hzy.tvmao.ir.encode.IrDevice;
import com.hzy.tvmao.utils.StringUtil;
import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.RcTestRemoteKey;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RcTestRemoteKeyListV3;
import com.seldeno.app.data.RcTestRemoteKeyV3;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import peace.org.model.BrandItem;
import peace.org.db.dto.RcBrandRemoteMap;
import peace.org.db.dto.RcCountryFunctions;
import peace.org.db.dto.RcDeviceTypeBrandMap;
import peace.org.db.dto.RcFunctions;
import peace.org.db.dto.RcRemoteController;
import peace.org.db.dto.RcRemoteControllerExt;
import peace.org.db.dto.RcRemoteKey;
import peace.org.db.dto.RcRemoteKeyExt;
import peace.org.db.dto.SpRemoteMap;
import peace.org.db.provider.RcBrandRemoteMapDaoProvider;
import peace.org.db.provider.RcCountryFunctionsDaoProvider;
import peace.org.db.provider.RcDeviceTypeBrandMapDaoProvider;
import peace.org.db.provider.RcFunctionsDaoProvider;
import peace.org.db.provider.RcRemoteControllerDaoProvider;
import peace.org.db.provider.RcRemoteControllerExtDaoProvider;
import peace.org.db.provider.RcRemoteKeyDaoProvider;
import peace.org.db.provider.RcRemoteKeyExtDaoProvider;
import peace.org.db.provider.SpRemoteMapDaoProvider;
import peace.org.dbutil.CursorHelper;
import peace.org.dbutil.SecureStrings;
import peace.org.dbutil.TextUtils2;

public class RemoteQuery {

	/**
	 * Extension tag that buildIrData uses for the remote's param bytes as an upper-case hex string
	 * in mode 1. In other modes the same tag is removed from each key's extensions.
	 */
	public static final int HEX_EXT_TAG = 99999;

	/**
	 * The class keeps no per-call fields, so this one instance serves every caller.
	 */
	private static final RemoteQuery INSTANCE = new RemoteQuery();

	public static RemoteQuery getInstance() {
		return INSTANCE;
	}

	/**
	 * 获取品牌型号列表
	 */

	public RcBrandRemoteMap[] getSortedBrandRemotes(DbUtils db, int deviceTypeId, int brandId) throws Exception {
		// The brand id is bound in its encrypted form and the device type as a plain int. The DAO
		// result is sorted in place and that same array is returned.
		RcBrandRemoteMap[] maps = RcBrandRemoteMapDaoProvider.getRcBrandRemoteMapDao().queryBrandRemoteMaps(db, "brand_id= ?  and device_type_id= ? ", new Object[] {
				SecureStrings.encryptString(String.valueOf(brandId)), deviceTypeId }, null, 0, 0);
		// Orders by ascending rank, then by ascending numeric remote id. Example: ranks 2 and 2
		// with remote ids 15 and 7 put 7 first. If getRemoteIdInt throws, the error is logged and
		// the rank difference of 0 is returned, so the pair counts as equal.
		Arrays.sort(maps, new Comparator() {
			public int compare(Object o1, Object o2) {
				return compareRemotes((RcBrandRemoteMap) o1, (RcBrandRemoteMap) o2);
			}

			public int compareRemotes(RcBrandRemoteMap cb1, RcBrandRemoteMap cb2) {
				int i = cb1.getRank() - cb2.getRank();
				if (i == 0)
					try {
						i = cb1.getRemoteIdInt() - cb2.getRemoteIdInt();
					} catch (Exception e1) {
						Log.e("error", "getRcBrandRemoteMap compare error", e1);
					}

				return i;
			}
		});
		return maps;
	}

	/**
	 * 获取指定国家的品牌型号列表
	 */

	public RcBrandRemoteMap[] getSortedBrandRemotesByCountry(DbUtils db, int deviceTypeId, int brandId, String country) throws Exception {
		// Same query and ordering as getSortedBrandRemotes, plus a country filter; country is
		// bound as given, not encrypted.
		RcBrandRemoteMap[] maps = RcBrandRemoteMapDaoProvider.getRcBrandRemoteMapDao().queryBrandRemoteMaps(db, "brand_id= ?  and device_type_id= ?  and country= ? ", new Object[] {
				SecureStrings.encryptString(String.valueOf(brandId)), deviceTypeId, country }, null, 0, 0);
		Arrays.sort(maps, new Comparator() {
			public int compare(Object o1, Object o2) {
				return compareRemotes((RcBrandRemoteMap) o1, (RcBrandRemoteMap) o2);
			}

			public int compareRemotes(RcBrandRemoteMap cb1, RcBrandRemoteMap cb2) {
				int i = cb1.getRank() - cb2.getRank();
				if (i == 0)
					try {
						i = cb1.getRemoteIdInt() - cb2.getRemoteIdInt();
					} catch (Exception e1) {
						Log.e("error", "getRcBrandRemoteMap compare error", e1);
					}

				return i;
			}
		});
		return maps;
	}

	/**
	 * 获取设备类型下的品牌
	 */

	public RcDeviceTypeBrandMap[] getDeviceTypeBrands(DbUtils db, int deviceTypeId) throws Exception {
		// Here the rank ordering is done in SQL instead of with a Java comparator.
		return RcDeviceTypeBrandMapDaoProvider.getRcDeviceTypeBrandMapDao().queryDeviceTypeBrandMaps(db, "device_type_id= ? ", new Object[] { deviceTypeId }, " order by rank asc ",
				0, 0);
	}

	/**
	 * 获取遥控器
	 */

	public RcRemoteController getRemoteController(DbUtils db, String remoteId) throws Exception {
		// remoteId must already be encrypted, as buildIrData passes it.
		return RcRemoteControllerDaoProvider.getRcRemoteControllerDao().findRemoteController(db, remoteId);
	}

	/**
	 * 生成IrData
	 */

	public IrData buildIrData(DbUtils db, int rid, int mode, String lang_code) throws Exception {
		// The id is encrypted once and reused for the controller, controller-extension and key
		// lookups, which all match on the stored form.
		String remoteId = SecureStrings.encryptString(String.valueOf(rid));

		RcRemoteController remote = getInstance().getRemoteController(db, remoteId);
		// No controller row means no IrData at all.
		if (remote == null) {
			return null;
		}

		IrData ird = new IrData();
		ird.rid = rid;
		ird.fre = remote.getFrequency();
		ird.type = remote.getType();
		byte[] remoteParam = remote.getParam();

		// Controller-level extensions keyed by tag; if a tag repeats, the later value replaces the
		// earlier one.
		HashMap exts = new HashMap();
		for (RcRemoteControllerExt ext : getInstance().getRemoteControllerExts(db, remoteId)) {
			exts.put(Integer.valueOf(ext.getTag()), ext.getValue());
		}

		// In mode 1 the raw param bytes are also exposed as hex under HEX_EXT_TAG, replacing any
		// stored extension with that tag.
		if (mode == 1) {
			String hexStr = StringUtil.bytesToHex(remoteParam).toUpperCase();
			exts.put(Integer.valueOf(HEX_EXT_TAG), hexStr);
		}

		ird.exts = exts;

		ArrayList ks = new ArrayList();
		// Keys whose function id has no RcFunctions row are skipped, so ird.keys can be shorter
		// than the remote's key list.
		for (RcRemoteKey remoteKey : getInstance().getRemoteKeys(db, remoteId)) {
			IrData.IrKey ik = new IrData.IrKey();
			RcFunctions cf = getInstance().getFunction(db, remoteKey.getFunctionId());
			if (cf == null) {
				continue;
			}

			ik.fid = remoteKey.getFunctionId();
			ik.fkey = cf.getFunctionName();
			ik.fname = getFunctionDisplayName(db, cf, lang_code);
			// Format and the two code strings are always set to fixed empty values here; only
			// pulse and extensions carry key data.
			ik.format = 0;
			ik.scode = "";
			ik.dcode = "";
			String pulseCode = remoteKey.getPulseData();
			// Mode 1 and controllers of type 2 keep the stored pulse string as is; every other
			// case expands it into durations with the controller's param.
			if ((mode == 1) || (ird.type == 2))
				ik.pulse = pulseCode;
			else {
				ik.pulse = toTimePattern(remoteParam, pulseCode);
			}

			HashMap exts2 = new HashMap();
			ik.exts = exts2;
			for (RcRemoteKeyExt ext : getRemoteKeyExts(db, remoteKey.getRemoteKeyId())) {
				exts2.put(Integer.valueOf(ext.getTag()), ext.getValue());
			}

			// Outside mode 1 any key-level HEX_EXT_TAG entry is dropped, so that tag only reaches
			// callers in mode 1.
			if (mode != 1) {
				exts2.remove(Integer.valueOf(HEX_EXT_TAG));
			}

			ks.add(ik);
		}

		ird.keys = ks;

		return ird;
	}

	/**
	 * 生成测试码时间序列
	 */

	public String toTimePattern(byte[] remoteParam, String pulseCode) {

		// Input is returned unchanged when there is no param, the pulse code is empty, or it
		// already contains a comma, which means it is already a duration list.
		if ((remoteParam == null) || (TextUtils2.isEmpty(pulseCode)) || (pulseCode.contains(","))) {
			return pulseCode;
		}

		// The pulse code is a '&'-separated list of hex key codes. Each is expanded to
		// comma-joined durations and the groups are rejoined with '&', e.g. "0A1B&0C" becomes
		// "d1,d2,…&e1,e2,…".
		String[] keys = pulseCode.split("&");
		StringBuilder builder = new StringBuilder();

		// The lock keeps createRemote and the getTimePattern calls that follow it together as one
		// step, since all of them go through static IrDevice calls.
		synchronized (IrDevice.class) {
			IrDevice.createRemote(0, remoteParam);

			for (String key : keys) {
				byte[] expendKey = StringUtil.hex2Bytes(key);
				// A key that decodes to no bytes makes the whole call return the original pulse
				// code, even if earlier keys were already expanded.
				if (expendKey.length == 0) {
					return pulseCode;
				}

				int[] timePattern = IrDevice.getTimePattern(expendKey);
				for (int time : timePattern) {
					builder.append(time);
					builder.append(',');
				}

				// Swaps the trailing comma for the '&' separator; if nothing has been written yet,
				// no separator is added.
				if (builder.length() > 0) {
					builder.setLength(builder.length() - 1);
					builder.append('&');
				}
			}
		}

		// Drops the final '&'. An empty builder is returned as an empty string.
		if (builder.length() > 0) {
			builder.setLength(builder.length() - 1);
			return builder.toString();
		}

		return builder.toString();
	}

	/**
	 * 获取功能显示名称
	 */

	public String getFunctionDisplayName(DbUtils db, RcFunctions rcf, String lang_code) throws Exception {
		// Fallback chain for a display name: exact code such as "zh_TW", then the part before the
		// first '_' ("zh"), then "en", and finally the function's own name. The prefix step runs
		// only when '_' appears after position 0.
		RcCountryFunctions ccf = getCountryFunction(db, rcf.getFunctionId(), lang_code);
		if (ccf == null) {
			int index = lang_code.indexOf("_");
			if (index > 0) {
				String tempLang = lang_code.substring(0, index);
				ccf = getCountryFunction(db, rcf.getFunctionId(), tempLang);
			}
		}
		if (ccf == null) {
			ccf = getCountryFunction(db, rcf.getFunctionId(), "en");
		}

		if (ccf != null) {
			return ccf.getDisplayName();
		}
		return rcf.getFunctionName();
	}

	/**
	 * 获取国家功能
	 */

	public RcCountryFunctions getCountryFunction(DbUtils db, int function_id, String lang_code) throws Exception {
		// Only the first matching row is used; the query sets no order, so with duplicates the
		// choice is up to the database.
		RcCountryFunctions[] functions = RcCountryFunctionsDaoProvider.getRcCountryFunctionsDao().queryCountryFunctions(db, "function_id= ?  and lang_code= ? ", new Object[] { function_id, lang_code },
				null, 0, 0);
		if (functions.length > 0) {
			return functions[0];
		}
		return null;
	}

	/**
	 * 获取遥控器键扩展
	 */

	public RcRemoteKeyExt[] getRemoteKeyExts(DbUtils db, int remoteKeyId) throws Exception {
		// remoteKeyId is a plain int key, unlike remote ids, which are matched encrypted.
		return RcRemoteKeyExtDaoProvider.getRcRemoteKeyExtDao().queryRemoteKeyExts(db, "remote_key_id= ? ", remoteKeyId, null, 0, 0);
	}

	/**
	 * 获取遥控器扩展
	 */

	public RcRemoteControllerExt[] getRemoteControllerExts(DbUtils db, String remoteId) throws Exception {
		return RcRemoteControllerExtDaoProvider.getRcRemoteControllerExtDao().queryRemoteControllerExts(db, "remote_id= ? ", remoteId, null, 0, 0);
	}

	/**
	 * 获取遥控器键
	 */

	public RcRemoteKey[] getRemoteKeys(DbUtils db, String remoteId) throws Exception {
		// remoteId must be in encrypted form.
		return RcRemoteKeyDaoProvider.getRcRemoteKeyDao().queryRemoteKeys(db, "remote_id= ? ", remoteId, null, 0, 0);
	}

	/**
	 * 获取功能
	 */

	public RcFunctions getFunction(DbUtils db, int functionId) throws Exception {
		return RcFunctionsDaoProvider.getRcFunctionsDao().findFunction(db, functionId);
	}

	/**
	 * 查找城市遥控器
	 */

	public void fillTestRemoteKeys(DbUtils db, int spId, int cityId, String allRemoteIds, String rcFunctionIds, int keyType, String type, String lang, RcTestRemoteKeyList remoteKeyList,
			int entity_id) throws Exception {
		// When type is empty, the candidate list is replaced by remotes mapped to the service
		// provider for this city, found by SQL. Otherwise allRemoteIds is used as given. Either
		// way the device type passed on is fixed at 1.
		String newRemoteIds = allRemoteIds;
		if (TextUtils2.isEmpty(type)) {
			// City and province codes are derived from cityId by RegionCodes, then encrypted to
			// match the stored columns.
			String encryptCityId = SecureStrings.encryptInt(RegionCodes.normalizeCityCode(cityId));
			String encryptProvinceId = SecureStrings.encryptInt(RegionCodes.normalizeProvinceCode(cityId));
			String encryptSpId = SecureStrings.encryptInt(spId);

			String encryptArrayCityId = quoteSqlList(SecureStrings.encryptInt(cityId));
			String encryptArrayZeroId = quoteSqlList(SecureStrings.encryptInt(0));

			// Each remote gets its best score: rows for the city with area_id equal to cityId
			// score 100000+rank, area 0 scores 200000+rank, other areas 300000+rank, and any city
			// of the province 400000+rank. Example: rank 5 in area 0 and rank 1 province-wide give
			// min(200005, 400001) = 200005.
			String subSql = " (  select remote_id , min(rank) rank from  (  select remote_id , (case when area_id="
					+ encryptArrayCityId
					+ " then 100000 + rank when area_id="
					+ encryptArrayZeroId
					+ " then 200000 + rank else 300000 + rank end) rank from SpRemoteMap where sp_id="
					+ quoteSqlList(encryptSpId)
					+ " and city_id="
					+ quoteSqlList(encryptCityId)
					+ " union  select remote_id , 400000 + rank rank from SpRemoteMap where sp_id="
					+ quoteSqlList(encryptSpId)
					+ " and city_id in  (  select city_id from CityArea where province_id="
					+ quoteSqlList(encryptProvinceId) + " )  )  a group by remote_id ) ";
			// Only remotes that also have a RcRemoteController row are kept.
			String sql = " select a.remote_id from " + subSql
					+ " a where  exists  (  select 1 from RcRemoteController b where b.remote_id=a.remote_id ) ";
			List<String> values = new ArrayList<String>();
			// Found ids are decrypted one by one and joined with commas; if none are found,
			// allRemoteIds stays as passed.
			CursorHelper.queryStrings(db, sql, null, values);
			if (values.size() > 0) {
				StringBuilder remoteIds = new StringBuilder();
				for (int i = 0; i < values.size(); i++) {
					remoteIds.append(",");
					remoteIds.append(decodeValues(values.get(i)));
				}
				newRemoteIds = remoteIds.substring(1);
			}
		}

		fillTestKeysForRemotes(db, 1, newRemoteIds, rcFunctionIds, keyType, type, lang, remoteKeyList, entity_id);
	}

	/**
	 * 查找品牌遥控器
	 */

	public void fillTestRemoteKeysByCountry(DbUtils db, int brandId, int deviceTypeId, String allRemoteIds, String rcFunctionIds, int keyType, String type, RcTestRemoteKeyList remoteKeyList,
			String country, String lang, int entity_id) throws Exception {

		// Same flow as fillTestRemoteKeys but keyed on brand and device type, and the real
		// deviceTypeId is passed on.
		String newRemoteIds = allRemoteIds;
		if (TextUtils2.isEmpty(type)) {
			String sql = "";
			// For "CN" only remotes listed for that country are taken, in rank order. For other
			// countries all of the brand's remotes are taken: rows for the given country keep
			// their rank, others get 10000+rank, and the minimum per remote decides order.
			if ("CN".equals(country)) {
				sql = " select remote_id from RcBrandRemoteMap a where country= ?  and brand_id= ?  and device_type_id= ?  order by rank";
			} else {
				sql = " select remote_id , min(rank) rank from  (  select a.remote_id ,  ( case when country= ? then rank else 10000 + rank end ) rank from RcBrandRemoteMap a where brand_id= ?  and device_type_id= ?  ) a  group by remote_id order by rank";
			}
			List<String> values = new ArrayList<String>();
			// Both queries use three placeholders in the same order: country, encrypted brand id,
			// device type.
			CursorHelper.queryStrings(db, sql, new Object[] { country, SecureStrings.encryptInt(brandId), deviceTypeId }, values);
			if (values.size() > 0) {
				StringBuilder remoteIds = new StringBuilder();
				for (int i = 0, size = values.size(); i < size; i++) {
					remoteIds.append(",");
					remoteIds.append(decodeValues(values.get(i)));
				}
				newRemoteIds = remoteIds.substring(1);
			}

		}

		fillTestKeysForRemotes(db, deviceTypeId, newRemoteIds, rcFunctionIds, keyType, type, lang, remoteKeyList, entity_id);
	}

	/**
	 * 创建功能遥控器sql
	 */

	private String buildFunctionIdSubquery(int deviceTypeId, int keyType, String remoteIds, String havaFunctionIds, String having, int remoteLen, int entity_id) {
		// The inner query keeps test-key functions whose matching row count equals the number of
		// candidates, meaning every remote has them. The outer query groups those keys by function
		// and code, where ifnull(data_code, -remote_key_id) gives code-less keys a group of their
		// own. It applies `having`, orders by test-key rank then largest group, and returns one
		// function id.
		return " (  select b.function_id from RcRemoteKey b , RcTestKey a where a.type=" + keyType + " and entity_id=" + entity_id + " and b.function_id in  (  select b.function_id from RcRemoteKey b , RcTestKey a where a.type=" + keyType + " and entity_id=" + entity_id + " and remote_id in " + " ( "
				+ quoteSqlList(remoteIds) + " )  and b.function_id=a.function_id and device_type_id=" + deviceTypeId + havaFunctionIds + " group by b.function_id having  count(1) =" + remoteLen
				+ " )  and remote_id in  ( " + quoteSqlList(remoteIds) + " )  and b.function_id=a.function_id and device_type_id=" + deviceTypeId + havaFunctionIds + " group by b.function_id , format_id , ifnull(data_code , -remote_key_id )  , system_code"
				+ having + " order by rank ,  count(1)  desc  , b.function_id limit  1  ) ";
	}

	private String buildMultiRemoteFunctionSubquery(DbUtils db, String remoteIds, String havaFunctionIds, int entity_id, int deviceTypeId, int keyType) throws Exception {
		String having1 = "";
		String having2 = "";

		// For entity 506, if RcTestKey lists functions for this device type, entity and key type,
		// candidates are limited to those and must show more than one distinct code. Otherwise a
		// function also passes when every row's code is distinct. The best one has the most
		// distinct codes, then the fewest rows, then the lowest id.
		if (entity_id == 506) {
			int[] functionIds = CursorHelper.queryInts(db, " select function_id from RcTestKey where device_type_id= ?  and entity_id= ?  and type= ? ", new Object[] { Integer.valueOf(deviceTypeId),
					Integer.valueOf(entity_id), Integer.valueOf(keyType) });
			if (functionIds.length > 0) {
				StringBuilder funcbuilder = new StringBuilder();
				for (int fid : functionIds) {
					funcbuilder.append(",");
					funcbuilder.append(fid);
				}
				having1 = " and b.function_id in  ( " + funcbuilder.substring(1) + " ) ";
			}

			else {
				having2 = "count(remote_id)=count(distinct format_id||','||ifnull(data_code , -remote_key_id ) ||','||system_code )  or ";
			}

		}

		else {
			having2 = "count(remote_id)=count(distinct format_id||','||ifnull(data_code , -remote_key_id ) ||','||system_code )  or ";
		}

		return " (  select b.function_id from RcRemoteKey b where remote_id in  ( " + quoteSqlList(remoteIds) + " ) " + havaFunctionIds + having1 + " group by b.function_id having " + having2
				+ "count(distinct format_id||','||ifnull(data_code , -remote_key_id ) ||','||system_code )  > 1 order by count(distinct format_id||','||ifnull(data_code , -remote_key_id ) ||','||system_code )  desc  , count(remote_id) , function_id limit  1  ) ";
	}

	/**
	 * Returns a literal id for the placeholder: the lowest-ranked test key that at least one
	 * candidate remote has. With no such row, or on any exception, it returns "1".
	 */
	private String buildFirstFunctionId(DbUtils db, String remoteIds, int deviceTypeId, int entity_id, int keyType) {
		try {
			int[] functionIds = CursorHelper.queryInts(
					db,
					" select function_id from RcTestKey where device_type_id= ?  and entity_id= ?  and type= ?  and function_id in  (  select function_id from RcRemoteKey where remote_id in  ( "
							+ quoteSqlList(remoteIds) + " )  )  order by rank limit 1",
					new Object[] { Integer.valueOf(deviceTypeId), Integer.valueOf(entity_id), Integer.valueOf(keyType) });
			if (functionIds.length > 0) {
				return String.valueOf(functionIds[0]);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return "1";
	}

	/**
	 * 查找遥控器测试码
	 */

	public void fillTestKeysForRemotes(DbUtils db, int deviceTypeId, String allRemoteIds, String rcFunctionIds, int keyType, String type, String lang, RcTestRemoteKeyList remoteKeyList, int entity_id)
			throws Exception {
		// Remote ids and type are encrypted item by item so they can be compared with stored
		// columns.
		String enAllRemoteIds = encodeValues(allRemoteIds);
		String enType = encodeValues(type);

		String newRcFunctionIds = rcFunctionIds;

		// A non-empty type sends the request through filterRemoteIds first. That method may set a
		// default remote and stop the search (null), or add functions 48–51 to the excluded list.
		if (!TextUtils2.isEmpty(type)) {
			Map map = filterRemoteIds(db, deviceTypeId, enAllRemoteIds, newRcFunctionIds, keyType, enType, remoteKeyList);
			if (map == null)
				return;
			enAllRemoteIds = (String) map.get("rcRemoteIds");
			newRcFunctionIds = (String) map.get("rcFunctionIds");
		}

		String havaFunctionIds = "";
		if (!TextUtils2.isEmpty(newRcFunctionIds)) {
			// Functions already tried are excluded. joinIds parses each entry as an int, so a
			// non-numeric entry throws NumberFormatException.
			havaFunctionIds = " and b.function_id not in  ( " + joinIds(Arrays.asList(newRcFunctionIds.split(","))) + " ) ";
		}

		// Builds a derived table that ranks candidates by position, e.g. ids a,b give ( select 'a'
		// remote_id , 0 rank union all select 'b' remote_id , 1 rank ), which orders the final
		// rows.
		String[] remoteIds = enAllRemoteIds.split(",");
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < remoteIds.length; i++)
			builder.append(" union all " + " select " + quoteSqlList(remoteIds[i]) + " remote_id , " + i + " rank");
		// 去掉开头的 " union all"
		builder.delete(0, 10);
		builder.insert(0, " ( ");
		builder.append(" ) ");

		int remoteLen = remoteIds.length;
		String having = "";
		// With several candidates, a code shared by all of them cannot tell them apart, so groups
		// must cover fewer than remoteLen rows. A single candidate needs no such limit.
		if (remoteLen > 1) {
			having = " having  count(1)  < " + remoteLen;
		}

		String findFunction = "";
		// On the first step (key type 0, nothing tried yet) the top-ranked test key is used
		// directly; otherwise the narrowing subquery is used.
		if ((keyType == 0) && (TextUtils2.isEmpty(newRcFunctionIds)))

			findFunction = buildFirstFunctionId(db, enAllRemoteIds, deviceTypeId, entity_id, keyType);
		else {
			findFunction = buildFunctionIdSubquery(deviceTypeId, keyType, enAllRemoteIds, havaFunctionIds, having, remoteLen, entity_id);
		}

		// Column order here must match the cursor indexes read in queryTestRemoteKeys. function_id
		// is compared with either a literal id or a one-row subquery.
		String sql = " select c.format_id , c.system_code , c.data_code , c.remote_key_id , c.remote_id , c.function_id , c.pulse_data , e.type , e.frequency , d.rank , e.param from RcRemoteKey c , "
				+ builder
				+ " d , " + "RcRemoteController e where c.remote_id=d.remote_id and " + "c.remote_id=e.remote_id and function_id=${findFunctionClause} order by rank";

		List<RcTestRemoteKey> values = new ArrayList<RcTestRemoteKey>();
		queryTestRemoteKeys(db, sql, findFunction, values);
		// Fallbacks when nothing is found: from the first-step path, the narrowing subquery and
		// then the multi-remote subquery; from the narrowing path, only the multi-remote subquery.
		// Rows accumulate in the same list.
		if (values.size() == 0) {
			if ((keyType == 0) && (TextUtils2.isEmpty(newRcFunctionIds))) {
				findFunction = buildFunctionIdSubquery(deviceTypeId, keyType, enAllRemoteIds, havaFunctionIds, having, remoteLen, entity_id);
				queryTestRemoteKeys(db, sql, findFunction, values);
				if (values.size() == 0) {
					findFunction = buildMultiRemoteFunctionSubquery(db, enAllRemoteIds, havaFunctionIds, entity_id, deviceTypeId, keyType);
					queryTestRemoteKeys(db, sql, findFunction, values);
				}

			}

			else {
				findFunction = buildMultiRemoteFunctionSubquery(db, enAllRemoteIds, havaFunctionIds, entity_id, deviceTypeId, keyType);
				queryTestRemoteKeys(db, sql, findFunction, values);
			}

		}

		// The full candidate list is stored decrypted, whether or not keys were found.
		remoteKeyList.setAllRemoteIds(decodeValues(enAllRemoteIds));

		// With no keys the first candidate becomes the default remote and the key list is left
		// unset.
		if (values.size() == 0) {
			remoteKeyList.setDefaultRemoteId(Integer.valueOf(decodeValues(remoteIds[0])));
		} else {
			// Special case for device type 6. If the id list contains "5695" and the tried
			// functions do not contain "45", a first result of function 46, 47, 48 or 49 is
			// replaced by the keys for function 45. Both checks match substrings, so "15695" or
			// "145" also count.
			if ((deviceTypeId == 6) && (remoteKeyList.getAllRemoteIds().contains("5695")) && (!("" + newRcFunctionIds).contains("45"))) {
				int func = values.get(0).getFunctionId();

				if ((func == 47) || (func == 49) || (func == 46) || (func == 48)) {
					values.clear();
					queryTestRemoteKeys(db, sql, "45", values);
				}

			}
			remoteKeyList.setRemoteKeyList(groupTestRemoteKeys(db, lang, values));
		}
	}

	/**
	 * Works on the last function id in the list. With no candidates it stops (null) when device
	 * type > 3, the last function is "1", or that function is a test key ranked below 100.
	 * Otherwise it sets the default from type's first id, then stops. More than three tried
	 * functions set the default to the first candidate and stop.
	 */
	private Map<String, String> filterRemoteIds(DbUtils db, int deviceTypeId, String remoteIds, String rcFunctionIds, int keyType, String type, RcTestRemoteKeyList remoteKeyList) throws Exception {
		Map map = new HashMap();
		if (!TextUtils2.isEmpty(rcFunctionIds)) {
			String[] array = rcFunctionIds.split(",");
			String function_id = array[(array.length - 1)];
			if (TextUtils2.isEmpty(remoteIds)) {
				String sql;
				int count[];

				if (deviceTypeId > 3)
					return null;
				if ("1".equals(function_id)) {
					return null;
				}
				sql = " select  count(1)  from RcTestKey where device_type_id= ?  and type= ?  and rank < 100 and function_id= ? ";
				count = CursorHelper.queryInts(db, sql, new Object[] { deviceTypeId, keyType, function_id });
				if (count[0] > 0) {
					return null;
				}
				else {

					// type arrives encrypted from fillTestKeysForRemotes, so its first entry is
					// decrypted before parsing.
					remoteKeyList.setDefaultRemoteId(Integer.valueOf(decodeValues(type.split(",")[0])));
					return null;
				}
			} else if (array.length > 3) {
				remoteKeyList.setDefaultRemoteId(Integer.valueOf(decodeValues(remoteIds.split(",")[0])));
				return null;
			} else {
				// Looks for a key among functions 48–51 on one candidate with the same format,
				// system and data code as a different one of those functions on another candidate.
				// If there is one, all four are excluded from later choices.
				int i = CursorHelper.queryInts(
						db,
						" select 1 from RcRemoteKey a where remote_id in  ( "
								+ quoteSqlList(remoteIds)
								+ " )  and function_id in  ( 48,49,50,51 )  and  exists  (  select 1 from RcRemoteKey b where remote_id in  ( "
								+ quoteSqlList(remoteIds)
								+ " )  and function_id in  ( 48,49,50,51 )  and a.system_code=b.system_code and a.data_code=b.data_code and a.format_id=b.format_id and a.remote_id <> b.remote_id and a.function_id <> b.function_id ) ",
						null).length;
				if (i > 0) {
					rcFunctionIds += ",48,49,50,51";
				}
			}
		}

		// With no function ids yet, the inputs come back unchanged.
		map.put("rcFunctionIds", rcFunctionIds);
		map.put("rcRemoteIds", remoteIds);
		return map;
	}

	/**
	 * 转换字符串
	 */

	private String quoteSqlList(String values) {
		// Wraps each comma-separated item in single quotes for an SQL IN list: "a,b" gives
		// "'a','b'" and "a" gives "'a'". Items go in exactly as given.
		if (values.contains(",")) {
			String[] array = values.split(",");
			StringBuilder builder = new StringBuilder();
			for (String item : array) {
				builder.append(",");
				builder.append("'");
				builder.append(item);
				builder.append("'");
			}
			return builder.substring(1);
		}
		return "'" + values + "'";
	}

	/**
	 * 加密字符串
	 */

	private String encodeValues(String values) throws Exception {
		// Null or empty input is returned as is. Otherwise each comma-separated item is encrypted
		// on its own and the items are rejoined, so the separators stay readable in SQL.
		// decodeValues mirrors this.
		if (TextUtils2.isEmpty(values)) {
			return values;
		}

		if (values.contains(",")) {
			String[] array = values.split(",");
			StringBuilder builder = new StringBuilder();
			for (String item : array) {
				builder.append(",");

				builder.append(SecureStrings.encryptString(item));
			}

			return builder.substring(1);
		}

		return SecureStrings.encryptString(values);
	}

	private String decodeValues(String values) throws Exception {
		if (TextUtils2.isEmpty(values)) {
			return values;
		}

		if (values.contains(",")) {
			String[] array = values.split(",");
			StringBuilder builder = new StringBuilder();
			for (String item : array) {
				builder.append(",");

				builder.append(SecureStrings.decryptString(item));
			}

			return builder.substring(1);
		}

		return SecureStrings.decryptString(values);
	}

	/**
	 * 查询遥控器测试码
	 */

	private void queryTestRemoteKeys(DbUtils db, String pattern, String query, final List<RcTestRemoteKey> values) throws Exception {
		// Replaces the placeholder with the literal id or subquery, then maps rows by column
		// index. Format and remote ids are decrypted, and the pulse blob is decrypted and expanded
		// with that remote's param. Rows are appended, so the caller must clear the list to
		// restart.
		new CursorHelper.RowCallback() {
			@Override
			public void op(Cursor cursor) throws Exception {
				RcTestRemoteKey test = new RcTestRemoteKey();
				test.setDataCode(cursor.getString(2));
				test.setFormatId(Integer.parseInt(decodeValues(cursor.getString(0))));
				test.setFunctionId(cursor.getInt(5));
				test.setRemoteIds(decodeValues(cursor.getString(4)));
				String pulseCoder = SecureStrings.decryptBytes(cursor.getBlob(6));
				test.setSystemCode(cursor.getString(1));
				test.setRemoteKeyId(cursor.getInt(3));
				test.setType(cursor.getShort(7));
				test.setFrequency(cursor.getInt(8));
				test.setRank(cursor.getInt(9));
				byte[] paramBytes = cursor.getBlob(10);
				test.setPulseData(toTimePattern(paramBytes, pulseCoder));
				values.add(test);
			}
		}.exec(db, pattern.replace("${findFunctionClause}", query), null);
	}

	/**
	 * 排序遥控器测试码
	 */

	private List<RcTestRemoteKey> groupTestRemoteKeys(DbUtils db, String lang, List<RcTestRemoteKey> rows) throws Exception {
		// Keeps each remote key id once, then groups rows by format, system and data code (a null
		// code becomes "null" in the key). Each group's first row stands for it and carries every
		// remote id joined with commas. Map order is unspecified, so the final sort uses
		// RcTestRemoteKey's own ordering.
		Map maps = new HashMap();
		Set remoteKeyIds = new HashSet();
		for (RcTestRemoteKey row : rows) {
			if (!remoteKeyIds.add(row.getRemoteKeyId())) {
				continue;
			}

			String key = row.getFormatId() + "," + row.getSystemCode() + "," + row.getDataCode();
			if (maps.containsKey(key)) {
				((List) maps.get(key)).add(row);
			} else {
				List value = new ArrayList();
				value.add(row);
				maps.put(key, value);
			}
		}

		List results = new ArrayList();
		for (String key : (Set<String>) maps.keySet()) {
			List datas = (List) maps.get(key);
			RcTestRemoteKey data = (RcTestRemoteKey) datas.get(0);
			String remoteIds = "";

			for (RcTestRemoteKey rem : (List<RcTestRemoteKey>) maps.get(key)) {
				remoteIds = remoteIds + "," + rem.getRemoteIds();
			}

			RcFunctions func = getFunction(db, data.getFunctionId());
			data.setFunctionName(func.getFunctionName());
			data.setDisplayName(getFunctionDisplayName(db, func, lang));
			data.setRemoteIds(remoteIds.substring(1));

			// Extensions are fetched with the real key id before it is cleared to 0 on the
			// returned object.
			RcRemoteKeyExt[] remoteKeyExts = getRemoteKeyExts(db, data.getRemoteKeyId());
			data.setRemoteKeyId(0);
			if ((remoteKeyExts != null) && (remoteKeyExts.length > 0)) {
				List exts = new ArrayList();
				for (RcRemoteKeyExt remoteKeyExt : remoteKeyExts) {
					com.seldeno.app.data.RcRemoteKeyExt ext = new com.seldeno.app.data.RcRemoteKeyExt();
					ext.setTag(remoteKeyExt.getTag());
					ext.setValue(remoteKeyExt.getValue());

					exts.add(ext);
				}
				data.setRemoteKeyExtList(exts);
			}

			results.add(data);
		}

		Collections.sort(results);

		return results;
	}

	/**
	 * City id is encrypted for binding; returned sp ids stay in stored form and are not decrypted.
	 */
	public ArrayList<String> getSpIdsByCity(DbUtils db, int cityId) throws Exception {
		ArrayList ids = new ArrayList();

		String sql = " select  distinct sp_id from SpCityMap where city_id= ?  order by rank";
		CursorHelper.queryStrings(db, sql, SecureStrings.encryptInt(cityId), ids);

		return ids;
	}

	/**
	 * 获取城市遥控器
	 */

	public SpRemoteMap[] getSpRemoteMaps(DbUtils db, String sp_id, String city_id) throws Exception {
		// Both ids are bound as given, so callers must pass them in stored form.
		return SpRemoteMapDaoProvider.getSpRemoteMapDao().querySpRemoteMaps(db, "sp_id= ?  and city_id= ? ", new Object[] { sp_id, city_id }, null, 0, 0);
	}

	/**
	 * 获取品牌列表带首字母
	 */

	public List<BrandItem> getBrandsForDeviceType(DbUtils db, int deviceTypeId, String country, String lang, int index, int max) throws Exception {
		// Fetches brand rows in the requested language, "en", and the prefix before '_' when there
		// is one. Bind order follows the placeholders: device type, country, lang, "en", prefix.
		int lit = lang.indexOf("_");

		String sql = " select r.brand_id , r.lang_code , r.initial , r.name , m.rank , r.pinyin from RcCountryBrand r , RcDeviceTypeBrandMap m where r.brand_id=m.brand_id and " + " m.device_type_id= ?  and "
				+ " m.country= ?  and " + " (  r.lang_code= ?  or " + " r.lang_code= ? ";

		Object[] binds = null;

		if (lit > 0) {
			sql = sql + " or  r.lang_code= ? ";
			binds = new Object[] { Integer.valueOf(deviceTypeId), country, lang, "en", lang.substring(0, lit) };
		} else {
			binds = new Object[] { Integer.valueOf(deviceTypeId), country, lang, "en" };
		}

		sql = sql + " )  order by m.rank";
		List brands = new ArrayList();
		final List rows = new ArrayList();

		new CursorHelper.RowCallback() {
			@Override
			public void op(Cursor cursor) throws Exception {
				// Row layout shared with fillBrandNames: brand id, lang code, initial, name, rank,
				// pinyin; all but lang code and rank are decrypted.
				Object[] row = { SecureStrings.decryptInt(cursor.getString(0)), cursor.getString(1), SecureStrings.decryptString(cursor.getString(2)), SecureStrings.decryptString(cursor.getString(3)),
						Integer.valueOf(cursor.getInt(4)), SecureStrings.decryptString(cursor.getString(5)) };
				rows.add(row);
			}
		}.exec(db, sql, binds);

		if (rows.size() > 0) {
			// Sorting by rank, then brand id, keeps all rows of a brand together, which
			// fillBrandNames needs to tell brands apart.
			Collections.sort(rows, new Comparator() {
				public int compare(Object o1, Object o2) {
					return compareBrandRows((Object[]) o1, (Object[]) o2);
				}

				public int compareBrandRows(Object[] b1, Object[] b2) {
					int i = ((Integer) b1[4]).intValue() - ((Integer) b2[4]).intValue();
					if (i == 0) {
						i = ((Integer) b1[0]).intValue() - ((Integer) b2[0]).intValue();
					}
					return i;
				}
			});
			fillBrandNames(lang, rows, brands, index, max);
		}

		return brands;
	}

	/**
	 * 根据语言获取品牌
	 */

	public List<BrandItem> getBrandsByLang(DbUtils db, int deviceTypeId, String lang) throws Exception {
		// Like getBrandsForDeviceType without the country filter or rank. Distinct brand ids for
		// the device type are joined to their names, rows are ordered only by brand id, and the
		// brand count is not capped.
		int lit = lang.indexOf("_");
		String sql = " select r.brand_id , r.lang_code , r.initial , r.name , r.pinyin from RcCountryBrand r , " + " (  select  distinct a.brand_id from RcDeviceTypeBrandMap a where  "
				+ "a.device_type_id= ? " + " )  m where r.brand_id=m.brand_id and " + " (  r.lang_code= ?  or " + " r.lang_code= ? ";

		Object[] binds = null;
		if (lit > 0) {
			sql = sql + " or  r.lang_code= ? ";
			binds = new Object[] { Integer.valueOf(deviceTypeId), lang, "en", lang.substring(0, lit) };
		} else {
			binds = new Object[] { Integer.valueOf(deviceTypeId), lang, "en" };
		}

		sql = sql + " ) ";
		final List rows = new ArrayList();
		new CursorHelper.RowCallback() {
			@Override
			public void op(Cursor cursor) throws Exception {
				Object[] row = { SecureStrings.decryptInt(cursor.getString(0)), cursor.getString(1), SecureStrings.decryptString(cursor.getString(2)), SecureStrings.decryptString(cursor.getString(3)),
						null, SecureStrings.decryptString(cursor.getString(4)) };
				rows.add(row);
			}
		}.exec(db, sql, binds);

		List brands = new ArrayList();
		if (rows.size() > 0) {
			Collections.sort(rows, new Comparator() {
				public int compare(Object o1, Object o2) {
					return compareBrandRows((Object[]) o1, (Object[]) o2);
				}

				public int compareBrandRows(Object[] b1, Object[] b2) {
					return ((Integer) b1[0]).intValue() - ((Integer) b2[0]).intValue();
				}
			});
			fillBrandNames(lang, rows, brands, 0, 0);
		}

		return brands;
	}

	/**
	 * 填充品牌名称
	 */

	private void fillBrandNames(String targetLang, List<Object[]> rows, List<BrandItem> brands, int index, int max) {
		// A new brand starts whenever the id changes, so rows must be grouped by brand. Before
		// moving on and at the end, an empty name or pinyin is filled from the English name. The
		// cap is checked only when a new brand starts: with max 2, the third id ends the loop.
		int brandId = 0;
		BrandItem brand = null;
		for (Object[] values : rows) {
			int id = ((Integer) values[0]).intValue();
			String lang = (String) values[1];
			String initial = (String) values[2];
			String name = (String) values[3];
			String pinyin = (String) values[5];
			if (id != brandId) {
				if (brand != null) {
					if (TextUtils2.isEmpty(brand.name)) {
						brand.name = brand.engName;
					}

					if (TextUtils2.isEmpty(brand.pinyin)) {
						brand.pinyin = brand.engName;
					}
				}

				if ((max > 0) && (brands.size() == max)) {
					break;
				}

				brand = new BrandItem();
				brands.add(brand);
			}

			// zh_CN pinyin always wins; zh pinyin is used only if none is set yet.
			if (lang.equalsIgnoreCase("zh_CN"))
				brand.pinyin = pinyin;
			else if ((lang.equalsIgnoreCase("zh")) && (TextUtils2.isEmpty(brand.pinyin))) {
				brand.pinyin = pinyin;
			}

			// A row in the target language always sets name and initial. English rows set engName
			// and fill initial if empty. Other languages set name only while it is empty. Example:
			// target "zh_TW" with rows zh then zh_TW ends with the zh_TW name.
			if (lang.equalsIgnoreCase(targetLang)) {
				brand.name = name;
				brand.initial = initial;
				if (targetLang.equals("en"))
					brand.engName = name;
			} else if (lang.equalsIgnoreCase("en")) {
				brand.engName = name;
				if (TextUtils2.isEmpty(brand.initial))
					brand.initial = initial;
			} else if ((brand.name == null) || (brand.name.length() <= 0)) {
				brand.name = name;
				brand.initial = initial;
			}

			if (brand.brandId == 0) {
				brand.brandId = id;
			}

			brandId = id;
		}

		if (brand != null) {
			if (TextUtils2.isEmpty(brand.name)) {
				brand.name = brand.engName;
			}

			if (TextUtils2.isEmpty(brand.pinyin))
				brand.pinyin = brand.engName;
		}
	}

	/**
	 * 查找遥控器测试码（V3）
	 */

	public void fillTestKeysV3(DbUtils db, int deviceTypeId, int keyType, String rcFunctionIds, String lang, RcTestRemoteKeyListV3 resList, int entity_id, boolean hasRemoteList) throws Exception {
		// rcFunctionIds holds '_'-separated steps, each "ids" or "ids|functionId|flag"; any other
		// field count stops the call. Flag "1" adds the ids to allBrandIds and clears the multi
		// groups; other flags add a multi group. Example: "1,2,3|45|0_4,5" gives multi ["1,2,3"],
		// all ["4,5"] and tried ["45"].
		String[] array = rcFunctionIds.split("_");

		List<String> allBrandIds = new ArrayList<String>();
		List<String> allBrandFunctionIds = new ArrayList<String>();
		List<String> multiBrandIds = new ArrayList<String>();
		List<String> multiBrandFunctionIds = new ArrayList<String>();
		List<String> singleBrandFunctionIds = new ArrayList<String>();

		for (String item : array) {
			String[] funArray = item.split("\\|");

			if (funArray.length == 1) {
				allBrandIds.add(funArray[0]);
			} else if (funArray.length == 3) {
				if ("1".equals(funArray[2])) {
					allBrandIds.add(funArray[0]);
					multiBrandIds.clear();
					singleBrandFunctionIds.add(funArray[1]);
				} else {
					multiBrandIds.add(funArray[0]);
					multiBrandFunctionIds.add(funArray[1]);
				}

				allBrandFunctionIds.add(funArray[1]);
			} else {
				return;
			}
		}

		// With more than one step, the previous candidate group is the last multi group, or else
		// the second-to-last allBrandIds entry.
		String preBrandIds = null;
		if (array.length > 1) {
			if (multiBrandIds.size() > 0) {
				preBrandIds = multiBrandIds.get(multiBrandIds.size() - 1);
			} else {
				preBrandIds = allBrandIds.get(allBrandIds.size() - 2);
			}
		}

		// Candidates are the last allBrandIds group minus every id in a remaining multi group. In
		// the example, "4,5" minus "1,2,3" leaves [4, 5].
		List<String> remoteIdList = new ArrayList<String>(Arrays.asList(allBrandIds.get(allBrandIds.size() - 1).split(",")));
		for (String array1 : multiBrandIds) {
			for (String array2 : array1.split(",")) {
				remoteIdList.remove(array2);
			}
		}

		if (preBrandIds != null) {
			// With no candidates left, or more than three functions tried, the search ends. It
			// returns without a default if no step had flag "1", if a multi function is "1", or if
			// one is a test key ranked below 100. Otherwise the default comes from the previous
			// group (when empty) or the first remaining candidate.
			if ((remoteIdList.size() == 0) || (allBrandFunctionIds.size() > 3)) {
				if (singleBrandFunctionIds.size() == 0) {
					return;
				}

				if (multiBrandFunctionIds.size() > 0) {
					if (multiBrandFunctionIds.contains("1")) {
						return;
					}

					String sql = " select 1 from RcTestKey where device_type_id= ?  and type= ?  and entity_id= ?  and rank < 100 and function_id in  ( " + joinIds(multiBrandFunctionIds) + " ) ";

					int[] intArray = CursorHelper.queryInts(db, sql, new Object[] { Integer.valueOf(deviceTypeId), Integer.valueOf(keyType), Integer.valueOf(entity_id) });

					if (intArray.length > 0) {
						return;
					}
				}

				if (remoteIdList.size() == 0)
					resList.defaultRemoteId = Integer.parseInt(preBrandIds.split(",")[0]);
				else
					resList.defaultRemoteId = Integer.parseInt(remoteIdList.get(0));
				return;
			}

			// Otherwise functions 48–51 may be excluded, by the same rule filterRemoteIds applies.
			appendFallbackFunctionIds(db, deviceTypeId, remoteIdList, allBrandFunctionIds);
		}

		String allBrandFunctionIdsStr = "";

		if (allBrandFunctionIds.size() > 0) {
			allBrandFunctionIdsStr = " and b.function_id not in  ( " + joinIds(allBrandFunctionIds) + " ) ";
		}

		StringBuilder remoteIdsBuilder = new StringBuilder();
		int i = 0;
		for (int s = remoteIdList.size(); i < s; i++) {
			// Candidate ids here are plain, so each is encrypted before going into the ranked
			// derived table.
			remoteIdsBuilder.append(" union all " + " select " + quoteSqlList(SecureStrings.encryptString(remoteIdList.get(i))) + " remote_id , " + i + " rank");
		}
		// 去掉开头的 " union all"
		remoteIdsBuilder.delete(0, 10);
		remoteIdsBuilder.insert(0, " ( ");
		remoteIdsBuilder.append(" ) ");

		int size = remoteIdList.size();
		String having = "";
		if (size > 1) {
			having = " having  count(1)  < " + size;
		}

		// Encrypted comma list of the candidates, used in the IN lists of the function-choosing
		// subqueries.
		String fallbackRemoteGroup = encodeJoinedIds(remoteIdList);

		String findFunction;
		if ((keyType == 0) && (allBrandFunctionIds.size() == 0)) {
			findFunction = buildFirstFunctionId(db, fallbackRemoteGroup, deviceTypeId, entity_id, keyType);
		} else {
			findFunction = buildFunctionIdSubquery(deviceTypeId, keyType, fallbackRemoteGroup, allBrandFunctionIdsStr, having, size, entity_id);
		}

		// Unlike the older query, this one has no controller type column; indexes must match
		// queryTestKeysV3.
		String sql = " select c.format_id , c.system_code , c.data_code , c.remote_key_id , c.remote_id , c.function_id , c.pulse_data , e.frequency , d.rank , e.param from RcRemoteKey c , "
				+ remoteIdsBuilder
				+ " d , " + "RcRemoteController e where c.remote_id=d.remote_id and " + "c.remote_id=e.remote_id and function_id=${findFunctionClause} order by rank";

		List<TestKeyRow> values = new ArrayList<TestKeyRow>();
		queryTestKeysV3(db, sql, findFunction, values);
		// Fallback strategies run only when the caller has no remote list of its own.
		if ((values.size() == 0) && (!hasRemoteList)) {
			if ((keyType == 0) && (allBrandFunctionIds.size() == 0)) {
				findFunction = buildFunctionIdSubquery(deviceTypeId, keyType, fallbackRemoteGroup, allBrandFunctionIdsStr, having, size, entity_id);
				queryTestKeysV3(db, sql, findFunction, values);
				if (values.size() == 0) {
					findFunction = buildMultiRemoteFunctionSubquery(db, fallbackRemoteGroup, allBrandFunctionIdsStr, entity_id, deviceTypeId, keyType);
					queryTestKeysV3(db, sql, findFunction, values);
				}
			} else {
				findFunction = buildMultiRemoteFunctionSubquery(db, fallbackRemoteGroup, allBrandFunctionIdsStr, entity_id, deviceTypeId, keyType);
				queryTestKeysV3(db, sql, findFunction, values);
			}
		}

		// With no keys, the first candidate becomes the default remote as a plain int.
		if (values.size() == 0) {
			resList.defaultRemoteId = Integer.parseInt(remoteIdList.get(0));
		} else {
			// Same device-type-6 special case as fillTestKeysForRemotes. The list's toString, such
			// as "[45, 48]", is searched as text.
			if ((deviceTypeId == 6) && (remoteIdList.contains("5695")) && (!("" + allBrandFunctionIds).contains("45"))) {
				int func = values.get(0).functionId;

				if ((func == 47) || (func == 49) || (func == 46) || (func == 48)) {
					values.clear();
					queryTestKeysV3(db, sql, "45", values);
				}

			}

			resList.remoteKeyList = groupTestKeysV3(db, lang, values);
		}
	}

	/**
	 * Adds 48, 49, 50 and 51 to the excluded list when two candidates share one code across
	 * different functions in that range. The query matches the one in filterRemoteIds.
	 */
	private void appendFallbackFunctionIds(DbUtils db, int deviceTypeId, List<String> remoteIdList, List<String> allBrandFunctionIds) throws Exception {
		String remoteIds = encodeJoinedIds(remoteIdList);
		String sql = " select 1 from RcRemoteKey a where remote_id in  ( " + quoteSqlList(remoteIds) + " )  and function_id in  ( 48,49,50,51 )  and  exists  (  select 1 from RcRemoteKey b where remote_id in  ( "
				+ quoteSqlList(remoteIds) + " )  and function_id in  ( 48,49,50,51 )  and a.system_code=b.system_code and a.data_code=b.data_code "
				+ "and a.format_id=b.format_id and a.remote_id <> b.remote_id and a.function_id <> b.function_id ) ";

		int[] brandIdArray = CursorHelper.queryInts(db, sql, null);
		if (brandIdArray.length > 0) {
			String[] array3 = ("48,49,50,51").split(",");
			for (String item : array3)
				allBrandFunctionIds.add(item);
		}
	}

	/**
	 * Only the remote id is decrypted here. Format id stays in stored form and is used only for
	 * grouping. Pulse and param blobs are kept raw, so decryption and expansion happen later, once
	 * per group.
	 */
	private void queryTestKeysV3(DbUtils db, String pattern, String query, final List<TestKeyRow> values) throws Exception {
		new CursorHelper.RowCallback() {
			@Override
			public void op(Cursor cursor) throws Exception {
				TestKeyRow row = new TestKeyRow();
				row.formatId = cursor.getString(0);
				row.systemCode = cursor.getString(1);
				row.dataCode = cursor.getString(2);
				row.remoteKeyId = cursor.getInt(3);
				row.remoteIds = decodeValues(cursor.getString(4));
				row.functionId = cursor.getInt(5);
				row.pulseData = cursor.getBlob(6);
				row.frequency = cursor.getInt(7);
				row.rank = cursor.getInt(8);
				row.param = cursor.getBlob(9);
				values.add(row);
			}
		}.exec(db, pattern.replace("${findFunctionClause}", query), null);
	}

	/**
	 * Each entry is trimmed and parsed as an int, which turns it back into a plain number. Callers
	 * pass non-empty lists, since an empty one would make substring(1) throw.
	 */
	private String joinIds(List<String> values) {
		StringBuilder remoteIds = new StringBuilder();
		for (String remoteId : values) {
			remoteIds.append(",");
			remoteIds.append(Integer.parseInt(remoteId.trim()));
		}
		return remoteIds.substring(1);
	}

	/**
	 * Each id is encrypted separately and joined with commas, matching the format that
	 * quoteSqlList splits.
	 */
	private String encodeJoinedIds(List<String> values) throws Exception {
		StringBuilder remoteIds = new StringBuilder();
		for (String remoteId : values) {
			remoteIds.append(",");
			remoteIds.append(SecureStrings.encryptString(remoteId));
		}
		return remoteIds.substring(1);
	}

	/**
	 * One raw row from the V3 test-key query, filled by column index in queryTestKeysV3.
	 */
	private class TestKeyRow {
		public String formatId;

		public String systemCode;

		public String dataCode;

		public int remoteKeyId;

		public String remoteIds;

		public int functionId;

		/**
		 * Still encrypted; groupTestKeysV3 decrypts it only for each group's first row.
		 */
		public byte[] pulseData;

		public int frequency;

		public int rank;

		public byte[] param;

		private TestKeyRow() {
		}
	}

	/**
	 * Grouping matches groupTestRemoteKeys: each remote key is kept once, and rows are keyed by
	 * format, system and data code. The V3 result carries decrypted, expanded pulse data from the
	 * first row, but no extensions. Order comes from RcTestRemoteKeyV3's own sort.
	 */
	private List<RcTestRemoteKeyV3> groupTestKeysV3(DbUtils db, String lang, List<TestKeyRow> rows) throws Exception {
		Map maps = new HashMap();
		Set remoteKeyIds = new HashSet();
		for (TestKeyRow row : rows) {
			if (!remoteKeyIds.add(Integer.valueOf(row.remoteKeyId))) {
				continue;
			}

			String key = row.formatId + "," + row.systemCode + "," + row.dataCode;
			if (maps.containsKey(key)) {
				((List) maps.get(key)).add(row);
			} else {
				List value = new ArrayList();
				value.add(row);
				maps.put(key, value);
			}
		}

		List results = new ArrayList();
		for (String key : (Set<String>) maps.keySet()) {
			List<TestKeyRow> datas = (List<TestKeyRow>) maps.get(key);
			TestKeyRow data = datas.get(0);
			String remoteIds = "";

			for (TestKeyRow rem : (List<TestKeyRow>) maps.get(key)) {
				remoteIds = remoteIds + "," + rem.remoteIds;
			}

			RcFunctions func = getFunction(db, data.functionId);
			RcTestRemoteKeyV3 new_key = new RcTestRemoteKeyV3();
			new_key.functionId = data.functionId;
			new_key.functionName = func.getFunctionName();
			new_key.displayName = getFunctionDisplayName(db, func, lang);
			String pulseCoder = SecureStrings.decryptBytes(data.pulseData);
			new_key.pulseData = toTimePattern(data.param, pulseCoder);

			new_key.remoteIds = remoteIds.substring(1);
			new_key.frequency = data.frequency;
			new_key.rank = data.rank;

			results.add(new_key);
		}
		Collections.sort(results);
		return results;
	}

	/**
	 * 按品牌ID查找品牌
	 */

	public BrandHonorList.Brand getBrandById(DbUtils db, String brandId) throws Exception {
		// brandId is bound as given, so it must be in stored form. Rows in zh, en and zh_TW are
		// merged with "zh" as the target, and the first brand is returned, or null if there are no
		// rows.
		List<BrandHonorList.Brand> brands = new ArrayList<BrandHonorList.Brand>();
		final List rows = new ArrayList();

		new CursorHelper.RowCallback() {
			@Override
			public void op(Cursor cursor) throws Exception {
				Object[] row = { SecureStrings.decryptInt(cursor.getString(0)), cursor.getString(1), SecureStrings.decryptString(cursor.getString(2)), SecureStrings.decryptString(cursor.getString(3)),
						null, SecureStrings.decryptString(cursor.getString(4)) };
				rows.add(row);
			}
		}.exec(db, " select brand_id , lang_code , initial , name , pinyin from RcCountryBrand where brand_id= ?  and  ( lang_code= ?  or lang_code= ?  or lang_code= ?  ) ", new Object[] {
				brandId, "zh", "en", "zh_TW" });
		if (rows.size() > 0)
			fillBrands("zh", rows, brands, 0, 0);
		return brands.size() > 0 ? brands.get(0) : null;
	}

	public void fillBrands(String lang, List<Object[]> rows, List<BrandHonorList.Brand> brands, int start, int max) {
		// Like fillBrandNames, but also keeps simplified (zh), English and traditional (zh_TW)
		// names. At each brand end the fallbacks run in order: engName from simName, name from
		// engName, simName from engName, traName from simName, pinyin from engName, and empty
		// initial to "". A brand with only a zh row gets that name everywhere.
		int brandId = 0;
		BrandHonorList.Brand brand = null;
		for (Object[] values : rows) {
			int id = ((Integer) values[0]).intValue();
			String lang_code = (String) values[1];
			String initial = (String) values[2];
			String name = (String) values[3];
			String pinyin = (String) values[5];

			if (id != brandId) {
				if (brand != null) {
					if (TextUtils2.isEmpty(brand.engName))
						brand.engName = brand.simName;
					if (TextUtils2.isEmpty(brand.name))
						brand.name = brand.engName;
					if (TextUtils2.isEmpty(brand.simName))
						brand.simName = brand.engName;
					if (TextUtils2.isEmpty(brand.traName))
						brand.traName = brand.simName;
					if (TextUtils2.isEmpty(brand.pinyin))
						brand.pinyin = brand.engName;
					if (TextUtils2.isEmpty(brand.initial)) {
						brand.initial = "";
					}

				}

				if ((max > 0) && (brands.size() == max)) {
					break;
				}

				brand = new BrandHonorList.Brand();
				brands.add(brand);
			}

			if (lang_code.equalsIgnoreCase("zh")) {
				brand.simName = name;
				brand.pinyin = pinyin;
			} else if (lang_code.equalsIgnoreCase("en")) {
				brand.engName = name;
				if (TextUtils2.isEmpty(brand.initial))
					brand.initial = initial;
				if (TextUtils2.isEmpty(brand.pinyin)) {
					brand.pinyin = pinyin;
				}

			} else if (lang_code.equalsIgnoreCase("zh_TW")) {
				brand.traName = name;
			}

			// An exact language match sets name and initial. Otherwise a row counts when lang
			// contains its code, e.g. "zh" within "zh_TW", and only if name is still empty.
			if (lang.equals(lang_code)) {
				brand.name = name;
				brand.initial = initial;
			} else if ((lang.indexOf(lang_code) > -1) && (TextUtils2.isEmpty(brand.name))) {
				brand.name = name;
				brand.initial = initial;
			}

			if (brand.brandId == 0) {
				brand.brandId = id;
			}
			brandId = id;
		}

		if (brand != null) {
			if (TextUtils2.isEmpty(brand.engName))
				brand.engName = brand.simName;
			if (TextUtils2.isEmpty(brand.name))
				brand.name = brand.engName;
			if (TextUtils2.isEmpty(brand.simName))
				brand.simName = brand.engName;
			if (TextUtils2.isEmpty(brand.traName))
				brand.traName = brand.simName;
			if (TextUtils2.isEmpty(brand.pinyin))
				brand.pinyin = brand.engName;
			if (TextUtils2.isEmpty(brand.initial))
				brand.initial = "";
		}
	}
}
