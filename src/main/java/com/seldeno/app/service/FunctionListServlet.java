/*
 * Looks up each requested function id in turn and records its internal key name and a display name
 * localized to langCode. The output keeps the input order and repeats duplicate ids; an empty id
 * array adds no entries.
 */
package com.seldeno.app.service;

import com.seldeno.app.data.FunctionList;
import com.lidroid.xutils.DbUtils;

import peace.org.region.RemoteQuery;
import peace.org.db.dto.RcFunctions;

public class FunctionListServlet {

	public FunctionList serviceImpl(DbUtils dbUtils, int[] functioIds, String langCode) throws Exception {
		FunctionList funcList = new FunctionList();

		for (int fid : functioIds) {
			RcFunctions f = RemoteQuery.getInstance().getFunction(dbUtils, fid);
			
			FunctionList.Function func = new FunctionList.Function();
			func.id = fid;
			func.key = f.getFunctionName();
			func.name = RemoteQuery.getInstance().getFunctionDisplayName(dbUtils, f, langCode);
			
			funcList.functionList.add(func);
		}
		
		return funcList;
	}
}
