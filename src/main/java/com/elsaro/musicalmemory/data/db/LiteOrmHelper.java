package com.elsaro.musicalmemory.data.db;

import com.elsaro.musicalmemory.base.App;
import com.litesuits.orm.LiteOrm;

/**
 * The app's one LiteOrm database: downloads, playlists, notices, favourite videos and the rest
 * of the app's own rows.
 */
public class LiteOrmHelper {
    private static final String DB_NAME = "musicalmemory.db";
    private static LiteOrm liteOrm;
    private static App owner;

    /**
     * The database belongs to the running application, so a new application instance (as a test
     * host starts for each test) opens its own.
     */
    public static synchronized LiteOrm getInstance() {
        if (liteOrm == null || owner != App.getInstance()) {
            owner = App.getInstance();
            liteOrm = LiteOrm.newSingleInstance(owner, DB_NAME);
        }
        return liteOrm;
    }
}
