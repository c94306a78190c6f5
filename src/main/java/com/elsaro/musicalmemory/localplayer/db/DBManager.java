package com.elsaro.musicalmemory.localplayer.db;

import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.localplayer.db.greendao.LocalPlayListDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The local player's greenDAO database, which holds the local playlists.
 */
public class DBManager {
    private static final String DB_NAME = "local_player.db";
    private static final int DB_VERSION = 1;
    private static DBManager instance;
    private static App owner;

    private final LocalPlayListDao localPlayListDao;

    /**
     * The database belongs to the running application, so a new application instance (as a test
     * host starts for each test) opens its own.
     */
    public static synchronized DBManager get() {
        if (instance == null || owner != App.getInstance()) {
            owner = App.getInstance();
            instance = new DBManager();
        }
        return instance;
    }

    private DBManager() {
        Database db = new DatabaseOpenHelper(owner, DB_NAME, DB_VERSION) {
            @Override
            public void onCreate(Database db) {
                LocalPlayListDao.createTable(db, false);
            }
        }.getWritableDb();
        DaoConfig config = new DaoConfig(db, LocalPlayListDao.class);
        config.initIdentityScope(IdentityScopeType.Session);
        localPlayListDao = new LocalPlayListDao(config);
    }

    public LocalPlayListDao getLocalPlayListDao() {
        return localPlayListDao;
    }
}
