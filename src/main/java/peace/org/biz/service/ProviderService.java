package peace.org.biz.service;

import com.lidroid.xutils.DbUtils;

import peace.org.db.dto.SpServiceProvider;
import peace.org.db.provider.KeyDaoProvider;

/**
 * Looks up a TV service provider (operator) by its stored id.
 */
public class ProviderService {
    private static final ProviderService INSTANCE = new ProviderService();

    public static ProviderService getInstance() {
        return INSTANCE;
    }

    private ProviderService() {
    }

    /**
     * id is the stored (encrypted) form, as read from SpCityMap.sp_id.
     */
    public SpServiceProvider getProvider(DbUtils db, String id) throws Exception {
        return KeyDaoProvider.getKeyDao().findServiceProvider(db, id);
    }
}
