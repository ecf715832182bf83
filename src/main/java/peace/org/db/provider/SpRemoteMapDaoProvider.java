package peace.org.db.provider;

import peace.org.db.contract.SpRemoteMapDao;

/**
 * Hands out the shared SpRemoteMapDao that FunctionDaoProvider creates.
 */
public class SpRemoteMapDaoProvider extends FunctionDaoProvider {

    public static SpRemoteMapDao getSpRemoteMapDao() {
        return functionDao;
    }
}
