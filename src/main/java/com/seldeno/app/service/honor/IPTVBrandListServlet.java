/*
 * Builds the IPTV brand list from every brand_id stored in IPTVRemoteMap. Each stored id is passed
 * unchanged to RemoteQuery.getBrandById. Rows whose brand is not found are skipped.
 */
package com.seldeno.app.service.honor;

import android.database.Cursor;

import com.seldeno.app.data.BrandHonorList;
import com.lidroid.xutils.DbUtils;

import peace.org.region.RemoteQuery;
import peace.org.dbutil.CursorHelper;
import peace.org.dbutil.SecureStrings;

public class IPTVBrandListServlet {

	public BrandHonorList serviceImpl(final DbUtils finalDb) throws Exception {
		
		final BrandHonorList brandList = new BrandHonorList();

        new CursorHelper.RowCallback() {

            @Override
            public void op(Cursor c) throws Exception {
                String bidStr = c.getString(0);
                BrandHonorList.Brand brand = RemoteQuery.getInstance().getBrandById(finalDb, bidStr);
                if (brand == null) {
                    return;
                }
                int bid = SecureStrings.decryptInt(bidStr);
                // Adding 2000000 marks the entry as IPTV, and RemoteListHonorServlet reverses it
                // in case 2. For example, id 15 becomes 2000015.
                brand.brandId = bid + 2000000;
                brandList.brandList.add(brand);

            }
        }.exec(finalDb, "SELECT brand_id FROM IPTVRemoteMap", null);

		return brandList;
	}
}
