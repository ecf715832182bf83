/*
 * Resolves a brand id from the brand lists to an ordered list of remote ids in RemoteList.rids.
 * For CN device type 1, the millions digit selects the source: ordinary brand remotes, DVBS
 * remotes, IPTV mappings or service-provider mappings. Other CN device types use the brand's
 * country remotes. Outside CN, three sources are appended in turn: CN remotes, the country's
 * remotes, then all of the brand's remotes. Adds go through checks that skip ids already present,
 * so earlier sources keep their positions.
 */
package com.seldeno.app.service.honor;

import android.database.Cursor;
import android.util.Log;

import com.seldeno.app.data.RemoteList;
import com.seldeno.app.service.RcAction;
import com.lidroid.xutils.DbUtils;

import java.util.Arrays;
import java.util.Comparator;

import peace.org.region.RemoteQuery;
import peace.org.dbutil.CursorHelper;
import peace.org.dbutil.SecureStrings;
import peace.org.db.provider.FunctionDaoProvider;
import peace.org.db.dto.RcBrandRemoteMap;
import peace.org.db.dto.SpRemoteMap;

public class RemoteListHonorServlet {

    /**
     * 取品牌的遥控器列表
     */
    public RemoteList serviceImpl(DbUtils finaldb, int dtid, int brand_id,
                                  String countryCode) throws Exception {
		RemoteList remoteList = new RemoteList();
        if ("CN".equals(countryCode)) {
			if (dtid == 1) {
				// 品牌id的百万位表示品牌类型
				// Reverses the offsets used in the brand list: 3000007 gives type 3 and SP id 7.
				int type = brand_id / 1000000 ;
				// Integer division truncates, so any id from 0 to 999999 is type 0 and falls into
				// the ordinary-brand case.
				switch (type) {
				case 0: // case ==0 它是普通品牌
					RcBrandRemoteMap[] brandRoterArr = RemoteQuery.getInstance()
							.getSortedBrandRemotesByCountry(finaldb, 1, brand_id,
									countryCode);
					addRemoteId2List(brandRoterArr, remoteList);
					break;
				case 1:
					// case ==1 它是DVBS的代表
					RcAction.getDVBSRemotes(remoteList);
					break;
				case 2:
					// case ==2 它是IPTV的代表
					int iptv_BrandId = brand_id - 2000000;
					getIPTVRemotes(finaldb, iptv_BrandId, remoteList);
					break;
				case 3:
					// Removes the SP offset. An id of exactly 3000000 gives 0, which
					// getRemoteListBySP ignores.
					int sp_id = brand_id - 3000000;
					getRemoteListBySP(finaldb, sp_id, remoteList);
					break;
				default:
					// 其它未知类型，记录错误
					Log.e("servlet error", "RemoteListServlet bid error," + brand_id);
					break;
				}
			} else {
				RcBrandRemoteMap[] brandRoterArr = RemoteQuery.getInstance()
						.getSortedBrandRemotesByCountry(finaldb, dtid, brand_id,
								countryCode);
				addRemoteId2List(brandRoterArr, remoteList);
			}
        } else {
            // The order of these three lookups sets the priority: CN remotes come first, then the
            // requested country, then every remote of the brand.
            RcBrandRemoteMap[] brandRoterArr = RemoteQuery.getInstance()
                    .getSortedBrandRemotesByCountry(finaldb, dtid, brand_id,
                            "CN");
            addRemoteId2List(brandRoterArr, remoteList);
            brandRoterArr = RemoteQuery.getInstance().getSortedBrandRemotesByCountry(finaldb, dtid,
                    brand_id, countryCode);
            addRemoteId2List(brandRoterArr, remoteList);
            brandRoterArr = RemoteQuery.getInstance().getSortedBrandRemotes(finaldb, dtid, brand_id);
            addRemoteId2List(brandRoterArr, remoteList);
        }
		return remoteList;
	}

    /**
     * 取iptv的remoteId列表，再补充CN的遥控器
     */
    private void getIPTVRemotes(DbUtils finaldb, int brand_id, final RemoteList remoteList) throws Exception {
        // 根据品牌取出遥控器
        new CursorHelper.RowCallback() {

            @Override
            public void op(Cursor c) throws Exception {
                // After decryption, the column holds a comma-separated id list. "12,40" adds 12
                // and then 40 with no duplicate check. A non-numeric item makes parseInt throw a
                // NumberFormatException, which aborts the whole call.
                String allRids = SecureStrings.decryptString(c.getString(0));
                String[] ridArr = allRids.split(",");
                for (int i = 0; i < ridArr.length; i++) {
                    remoteList.rids.add(Integer.parseInt(ridArr[i]));
                }
            }
        }.exec(finaldb, "SELECT remote_id FROM IPTVRemoteMap where brand_id = ?",
                SecureStrings.encryptInt(brand_id));

        // The brand's CN remotes for device type 1 are then appended, skipping ids the IPTV rows
        // already added.
        RcBrandRemoteMap[] brandRoterArr = RemoteQuery.getInstance().getSortedBrandRemotesByCountry(
                finaldb, 1, brand_id, "CN");
        addRemoteId2List(brandRoterArr, remoteList);
    }

    public void getRemoteListBySP(DbUtils finaldb, int sp_id, RemoteList remoteList) throws Exception {
        // A non-positive SP id leaves remoteList unchanged.
        if (sp_id <= 0) {
            return;
        }
        SpRemoteMap[] spMaps = getSpRemoteMapSP(finaldb, sp_id);
        Arrays.sort(spMaps, new Comparator<SpRemoteMap>() {
            @Override
            public int compare(SpRemoteMap lhs, SpRemoteMap rhs) {
                // Sorts by rank, then area id, then remote id. If a getter throws, the error is
                // logged and the value computed so far is returned.
                int compare = 0;
                try {
                    compare = lhs.getRank() - rhs.getRank();
                    if (compare == 0) {
                        compare = lhs.getAreaIdInt() - rhs.getAreaIdInt();
                    }
                    if (compare == 0) {
                        compare = lhs.getRemoteIdInt() - rhs.getRemoteIdInt();
                    }
                } catch (Exception e) {
                    Log.e("getRemoteListBySP", "getRemoteListBySP compare error", e);
                }
                return compare;
            }
        });
        for (SpRemoteMap sm : spMaps) {
            // Keeps only the first occurrence of each remote id.
            if (!remoteList.rids.contains(sm.getRemoteIdInt())) {
                remoteList.rids.add(sm.getRemoteIdInt());
            }
        }
    }

    private static void addRemoteId2List(RcBrandRemoteMap[] brandRoterArr, RemoteList remoteList) throws Exception {
        // 遍历对象
        for (RcBrandRemoteMap rcBRmap : brandRoterArr) {
            int remoteId = rcBRmap.getRemoteIdInt();
            // Ids already present are skipped, so the position from an earlier source wins.
            if (remoteList.rids.contains(remoteId)) {
                continue;
            }
            remoteList.rids.add(remoteId);
        }
	}

    public SpRemoteMap[] getSpRemoteMapSP(DbUtils finaldb, int sp_id) throws Exception {
        // The sp_id placeholder is bound to the encrypted id, to match the stored encrypted
        // values.
        return FunctionDaoProvider.getFunctionDao().querySpRemoteMaps(finaldb,
                "sp_id= ? ", SecureStrings.encryptInt(sp_id),
                null, 0, 0);
	}
}
