/*
 * Answers each BaseSDK query either by forwarding it unchanged to OnlineSDK or by running a local
 * database query. The choice is made by useLocal, which checks once per instance whether the
 * assets hold an irdb folder. Local queries are wrapped as SwitcherTasks and handed with their
 * callback to the task runner, and they reach the database through db(). On first use db() builds
 * the file from the assets into a temporary file, renames it into place, and then keeps one
 * DbUtils handle for the process. RequestAsyncTask reports a thrown exception or a null result as
 * onFail and anything else as onSuccess.
 */
package com.hzy.tvmao.offline;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.model.legacy.api.EncryptDataUtil2;
import com.hzy.tvmao.request.RequestTask;
import com.hzy.tvmao.request.result.ApiResult;
import com.hzy.tvmao.utils.StringUtil;
import com.lidroid.xutils.DbUtils;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyListV3;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;
import com.seldeno.app.service.AddressServlet;
import com.seldeno.app.service.BrandListServlet;
import com.seldeno.app.service.CountryListServlet;
import com.seldeno.app.service.IPTVListServlet;
import com.seldeno.app.service.RcTestKeyServlet;
import com.seldeno.app.service.RemoteListServlet;
import com.seldeno.app.service.SpListServlet;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import peace.org.dbutil.SecureStrings;
import peace.org.region.RemoteQuery;

/**
 * Answers the code-library queries from the local code database when the app ships one (assets
 * irdb/), otherwise from the server through OnlineSDK.
 *
 * The database is built on first use from assets irdb/: schema.sql (statements separated by ';'),
 * then one tab-separated file per table, named after the table. The first line of a table file
 * names the columns; a column written name:enc is stored through SecureStrings, name:blob is hex
 * stored as bytes, name:encblob is text stored as encrypted bytes. An empty cell is NULL.
 */
public class SDKSwitcher implements BaseSDK {
    private static final String TAG = "SDKSwitcher";
    static final String SEED_DIR = "irdb";
    static final String DB_NAME = "irdb_1.db";

    /**
     * Static, shared by every instance, and set once by db().
     */
    private static DbUtils db;

    private final OnlineSDK online = new OnlineSDK();
    private final SwitcherContract.TaskRunner runner = new SwitcherTaskRunner(this);
    /**
     * Null until the first useLocal call; the answer is then kept for this instance.
     */
    private Boolean local;

    /**
     * Runs a task off the main thread and reports on the main thread: failure when it throws or
     * gives no data.
     */
    static class RequestAsyncTask<T> extends AsyncTask<Void, Void, T> {
        private final SwitcherContract.SwitcherTask<T> task;
        private final IRequestResult<T> callback;
        private Exception error;

        RequestAsyncTask(SwitcherContract.SwitcherTask<T> task, IRequestResult<T> callback) {
            this.task = task;
            this.callback = callback;
        }

        @Override
        protected T doInBackground(Void... voids) {
            try {
                // Catching here keeps an exception from escaping the background thread; it is
                // remembered for onPostExecute instead.
                return task.run();
            } catch (Exception e) {
                Log.e(TAG, "code database query failed", e);
                error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(T result) {
            // The error is checked first: a query that threw gives code -1, while one that found
            // nothing gives code 0, so callers can tell the two apart.
            if (error != null) {
                callback.onFail(-1, "查询码库失败");
            } else if (result == null) {
                callback.onFail(0, "没有数据");
            } else {
                callback.onSuccess("", result);
            }
        }
    }

    private boolean useLocal() {
        if (local == null) {
            try {
                // A missing or empty irdb folder, or any exception while listing, means every
                // query goes to the server.
                String[] seed = getContext().getAssets().list(SEED_DIR);
                local = seed != null && seed.length > 0;
            } catch (Exception e) {
                local = false;
            }
        }
        return local;
    }

    /**
     * Opens the local code database, building it first when it is not there yet.
     */
    static synchronized DbUtils db() throws Exception {
        // Synchronized so that two first queries cannot both build the file.
        if (db == null) {
            Context context = KookongSDK.getContext();
            File file = context.getDatabasePath(DB_NAME);
            // The final file exists only after a complete build, because build renames it into
            // place only after the data has been committed and closed.
            if (!file.exists()) {
                build(context, file);
            }
            db = DbUtils.create(context, file.getParent(), DB_NAME);
        }
        return db;
    }

    private static void build(Context context, File file) throws Exception {
        // The databases folder may not exist yet on a fresh install.
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        // Removes any leftover from an earlier build that failed, so this build starts from an
        // empty file.
        tmp.delete();
        AssetManager assets = context.getAssets();
        SQLiteDatabase sdb = SQLiteDatabase.openOrCreateDatabase(tmp, null);
        try {
            // One transaction covers the schema and every table, so the build is all or nothing.
            sdb.beginTransaction();
            // The text is split at every ';', so no statement or literal in schema.sql may contain
            // one. Blank pieces, such as the text after the last ';', are skipped.
            for (String statement : readText(assets.open(SEED_DIR + "/schema.sql")).split(";")) {
                if (statement.trim().length() > 0) {
                    sdb.execSQL(statement);
                }
            }
            // Only .tsv files are loaded, after the schema so their tables already exist. The
            // table name is the file name minus ".tsv": "brand.tsv" fills table brand.
            for (String name : assets.list(SEED_DIR)) {
                if (name.endsWith(".tsv")) {
                    loadTable(sdb, name.substring(0, name.length() - 4), assets.open(SEED_DIR + "/" + name));
                }
            }
            sdb.setTransactionSuccessful();
        } finally {
            // If an exception skipped setTransactionSuccessful, endTransaction rolls everything
            // back. The exception then propagates past the rename, leaving only the temporary
            // file.
            if (sdb.inTransaction()) {
                sdb.endTransaction();
            }
            sdb.close();
        }
        // The rename happens only after the database is closed.
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("cannot create " + file);
        }
    }

    private static void loadTable(SQLiteDatabase sdb, String table, InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            // The first line sets the columns. For example, "id\tname:enc" gives kinds "" and
            // "enc" and the statement INSERT INTO brand (id,name) VALUES (?,?).
            String[] header = reader.readLine().split("\t");
            String[] kinds = new String[header.length];
            StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" (");
            for (int i = 0; i < header.length; i++) {
                int colon = header[i].indexOf(':');
                kinds[i] = colon < 0 ? "" : header[i].substring(colon + 1);
                sql.append(i > 0 ? "," : "").append(colon < 0 ? header[i] : header[i].substring(0, colon));
            }
            sql.append(") VALUES (");
            for (int i = 0; i < header.length; i++) {
                sql.append(i > 0 ? ",?" : "?");
            }
            sql.append(")");
            String line;
            // Each non-empty line becomes one insert using the same statement text.
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                // Limit -1 keeps trailing empty cells, so "7\t" gives two cells and the second is
                // stored as NULL. A line with fewer cells than the header throws and fails the
                // whole build; extra cells are ignored.
                String[] cells = line.split("\t", -1);
                Object[] args = new Object[header.length];
                for (int i = 0; i < header.length; i++) {
                    args[i] = toValue(kinds[i], cells[i]);
                }
                sdb.execSQL(sql.toString(), args);
            }
        } finally {
            reader.close();
        }
    }

    private static Object toValue(String kind, String cell) throws Exception {
        // Checked before the kind, so an empty cell is NULL for every kind and is never encrypted
        // or decoded.
        if (cell.length() == 0) {
            return null;
        }
        if ("enc".equals(kind)) {
            return SecureStrings.encryptString(cell);
        }
        if ("blob".equals(kind)) {
            return StringUtil.hex2Bytes(cell);
        }
        if ("encblob".equals(kind)) {
            return EncryptDataUtil2.enc(cell.getBytes("UTF-8"));
        }
        // Columns with no kind or an unknown kind are stored as the plain text.
        return cell;
    }

    private static String readText(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is rejoined with '\n', so statements spanning several lines keep their
                // words apart.
                sb.append(line).append('\n');
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }

    @Override
    public void getBrandList(final int deviceType, final String country, IRequestResult<BrandList> callback) {
        // This shape repeats in every query below: without a local database the same callback is
        // passed straight to OnlineSDK.
        if (!useLocal()) {
            online.getBrandList(deviceType, country, callback);
            return;
        }
        runner.run(new SwitcherContract.SwitcherTask<BrandList>() {
            @Override
            public BrandList run() throws Exception {
                // Locally the language comes from KookongSDK, not from the caller.
                return new BrandListServlet().serviceImpl(db(), deviceType, country, KookongSDK.getLang());
            }
        }, callback);
    }

    @Override
    public void getAllRemoteIds(final int deviceType, final int spId, final int brandId, final int areaId,
                                final String country, IRequestResult<RemoteList> callback) {
        if (!useLocal()) {
            online.getAllRemoteIds(deviceType, spId, brandId, areaId, country, callback);
            return;
        }
        runner.run(new SwitcherContract.SwitcherTask<RemoteList>() {
            @Override
            public RemoteList run() throws Exception {
                // The servlet takes the ids in the order brandId, areaId, spId, which differs from
                // this method's parameter order.
                return new RemoteListServlet().serviceImpl(db(), deviceType, brandId, areaId, spId, country);
            }
        }, callback);
    }

    /**
     * Locally every remote's data is at hand, so download changes nothing here.
     */
    @Override
    public void getRemoteDataById(final String remoteIds, final int deviceType, final String lang, final boolean zip,
                                  boolean download, final boolean noState, IRequestResult<IrDataList> callback) {
        if (!useLocal()) {
            online.getRemoteDataById(remoteIds, deviceType, lang, zip, download, noState, callback);
            return;
        }
        runner.run(new SwitcherContract.SwitcherTask<IrDataList>() {
            @Override
            public IrDataList run() throws Exception {
                List<IrData> list = new ArrayList<IrData>();
                // Ids are trimmed and parsed one by one, and a non-number makes the query fail
                // with code -1. Ids with no data are skipped, so the list may be shorter than the
                // ids or empty. An empty list is still a success, because the IrDataList itself is
                // not null.
                for (String rid : remoteIds.split(",")) {
                    // The flag is 1 only when zip is set and noState is not: zip true with noState
                    // true gives 0, so noState wins.
                    IrData data = RemoteQuery.getInstance().buildIrData(db(), Integer.parseInt(rid.trim()),
                            zip && !noState ? 1 : 0, lang);
                    if (data != null) {
                        list.add(data);
                    }
                }
                IrDataList result = new IrDataList();
                result.setIrDataList(list);
                return result;
            }
        }, callback);
    }

    @Override
    public void getAreaId(final String province, final String city, final String district, IRequestResult<Integer> callback) {
        if (!useLocal()) {
            online.getAreaId(province, city, district, callback);
            return;
        }
        runner.run(new SwitcherContract.SwitcherTask<Integer>() {
            @Override
            public Integer run() throws Exception {
                int areaId = new AddressServlet().serviceImpl(db(), province, city, district);
                // Area 0 is turned into null, so an unknown address is reported as onFail with
                // code 0 rather than as a success with 0.
                return areaId == 0 ? null : areaId;
            }
        }, callback);
    }

    @Override
    public void getOperater(final int areaId, IRequestResult<SpList> callback) {
        if (!useLocal()) {
            online.getOperater(areaId, callback);
            return;
        }
        runner.run(new SwitcherContract.SwitcherTask<SpList>() {
            @Override
            public SpList run() throws Exception {
                return new SpListServlet().serviceImpl(db(), areaId);
            }
        }, callback);
    }

    /**
     * Locally the IPTV boxes are the same for every operator.
     */
    @Override
    public void getIptvBrandList(int spId, IRequestResult<StbList> callback) {
        if (!useLocal()) {
            online.getIptvBrandList(spId, callback);
            return;
        }
        runner.run(new SwitcherContract.SwitcherTask<StbList>() {
            @Override
            public StbList run() throws Exception {
                return new IPTVListServlet().serviceImpl(db());
            }
        }, callback);
    }

    @Override
    public void getCountryList(IRequestResult<CountryList> callback) {
        if (!useLocal()) {
            online.getCountryList(callback);
            return;
        }
        runner.run(new SwitcherContract.SwitcherTask<CountryList>() {
            @Override
            public CountryList run() throws Exception {
                return new CountryListServlet().serviceImpl(db(), KookongSDK.getLang());
            }
        }, callback);
    }

    @Override
    public Context getContext() {
        return KookongSDK.getContext();
    }

    @Override
    public void getSingleKeyTestIrData(final String deviceType, final String keyType, final String matchState,
                                       final boolean hasRemoteList, final boolean honor,
                                       final RequestTask.ResultCallback resultCallback) {
        if (!useLocal()) {
            online.getSingleKeyTestIrData(deviceType, keyType, matchState, hasRemoteList, honor, resultCallback);
            return;
        }
        runner.run(new SwitcherContract.SwitcherTask<RcTestRemoteKeyListV3>() {
            @Override
            public RcTestRemoteKeyListV3 run() throws Exception {
                RcTestKeyServlet servlet = new RcTestKeyServlet();
                int type = Integer.parseInt(deviceType);
                int kind = Integer.parseInt(keyType);
                // honor selects honorServiceImplV3, which does not use hasRemoteList. deviceType
                // and keyType arrive as text and are parsed back to int; a non-number fails with
                // code -1.
                return honor ? servlet.honorServiceImplV3(db(), type, kind, matchState, KookongSDK.getLang())
                        : servlet.serviceImplV3(db(), type, kind, matchState, KookongSDK.getLang(), hasRemoteList);
            }
        }, new IRequestResult<RcTestRemoteKeyListV3>() {
            @Override
            public void onSuccess(String msg, RcTestRemoteKeyListV3 result) {
                // Wrapped as code 1 with the result as data, which is the shape
                // KookongSDK.testKeys unpacks.
                resultCallback.onResult(new ApiResult(1, msg, result));
            }

            @Override
            public void onFail(Integer errCode, String msg) {
                // Failures carry code -1 or 0 and null data. Since testKeys also requires non-null
                // data, either case ends in its onFail.
                resultCallback.onResult(new ApiResult(errCode, msg, null));
            }
        });
    }
}
