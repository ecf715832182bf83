package com.fenlevex.winhome.network.wdcache;

import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.utils.FileUtils;
import com.fenlevex.winhome.utils.Md5Utils;

import java.io.File;

/**
 * Last good answer of each WD box request, kept on disk so that the screens can show it while the
 * box cannot be reached. The key is the request url followed by its body; each value is one file
 * in the app's cache directory, named by the key's MD5.
 */
public class CacheManager {

    private static CacheManager instance;

    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(new File(FenlevexSmart.getAppContext().getCacheDir(), "wdcache"));
        }
        return instance;
    }

    public synchronized String getCache(String key) {
        File file = fileOf(key);
        return file.exists() ? FileUtils.readStringFromFile(file.getAbsolutePath()) : null;
    }

    public synchronized void putCache(String key, String value) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        FileUtils.writeString2File(fileOf(key).getAbsolutePath(), value);
    }

    private File fileOf(String key) {
        return new File(cacheDir, Md5Utils.md5(key));
    }
}
