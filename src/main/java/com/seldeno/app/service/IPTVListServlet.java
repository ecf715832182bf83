/*
 * Reads every row of IPTVRemoteMap through a CursorHelper row callback and turns each row into a
 * set-top-box entry with its remote ids. Columns are stored encrypted and decrypted per row.
 * remote_id holds a comma-separated list, so "12,34" gives remotes 12 and 34.
 */
package com.seldeno.app.service;

import android.database.Cursor;

import com.seldeno.app.data.StbList;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

import peace.org.dbutil.CursorHelper;
import peace.org.dbutil.SecureStrings;

public class IPTVListServlet {

	public StbList serviceImpl(DbUtils dbUtils) throws Exception {
		final StbList stbList = new StbList();
		stbList.stbList = new ArrayList<StbList.Stb>();

		// op runs once per row returned by exec and appends to the stbList captured from the
		// enclosing method.
		new CursorHelper.RowCallback() {
			@Override
			public void op(Cursor c) throws Exception {
				StbList.Stb stb = new StbList.Stb();
				stb.bid = SecureStrings.decryptInt(c.getString(0));
				stb.bname = SecureStrings.decryptString(c.getString(1));
				stb.remotes = new ArrayList<StbList.Remote>();

				String rids = SecureStrings.decryptString(c.getString(2));
				// Any non-numeric piece, including the single empty piece from an empty string,
				// makes parseInt throw NumberFormatException from op.
				String[] ridA = rids.split(",");
				for (int i = 0; i < ridA.length; i++) {
					StbList.Remote r = new StbList.Remote();
					r.rid = Integer.parseInt(ridA[i]);
					stb.remotes.add(r);
				}

				stbList.stbList.add(stb);
			}
		}.exec(dbUtils,
				"SELECT brand_id,brand_name,remote_id FROM IPTVRemoteMap", null);

		return stbList;
	}
}
