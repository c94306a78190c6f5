/*
 * Maps LocalPlayList entities to rows of one SQLite table. createTable builds the four columns,
 * bindValues writes an entity's fields into a statement, and the readEntity methods rebuild an
 * entity from a cursor. Column positions 0 to 3 are shared by Properties, the CREATE statement,
 * the cursor offsets and the bind indexes, which are one higher because SQLite binds from 1. A
 * change to one must be made to all of them. The track list passes through a LocalMusicConverter
 * in both directions.
 */
package com.elsaro.musicalmemory.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elsaro.musicalmemory.localplayer.LocalMusic;
import com.elsaro.musicalmemory.localplayer.LocalPlayList;
import com.elsaro.musicalmemory.localplayer.db.LocalMusicConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "LOCAL_PLAY_LIST", in the form greenDAO's generator gives it.
 */
public class LocalPlayListDao extends AbstractDao<LocalPlayList, Long> {

    public static final String TABLENAME = "LOCAL_PLAY_LIST";

    /**
     * Properties of entity LocalPlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property LocalMusics = new Property(3, String.class, "localMusics", false, "LOCAL_MUSICS");
    }

    private final LocalMusicConverter localMusicsConverter = new LocalMusicConverter();

    public LocalPlayListDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table fails.
        // DBManager calls it only from onCreate.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_PLAY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"LOCAL_MUSICS\" TEXT);"); // 3: localMusics
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalPlayList entity) {
        // The statement is reused, so its bindings are cleared first. A null name or track list
        // then stays unbound, which SQLite stores as NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound so that the AUTOINCREMENT column assigns one on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // type is a primitive, so it is always bound, which matches the NOT NULL column.
        stmt.bindLong(3, entity.getType());

        List<LocalMusic> localMusics = entity.getLocalMusics();
        if (localMusics != null) {
            stmt.bindString(4, localMusicsConverter.convertToDatabaseValue(localMusics));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalPlayList entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. A NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalPlayList readEntity(Cursor cursor, int offset) {
        // A NULL LOCAL_MUSICS column gives a null list, not an empty one. Otherwise the stored
        // JSON is parsed into a new list.
        LocalPlayList entity = new LocalPlayList( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : localMusicsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // localMusics
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalPlayList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setLocalMusics(cursor.isNull(offset + 3) ? null : localMusicsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalPlayList entity, long rowId) {
        // Runs after an insert so the entity carries the row id that SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalPlayList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalPlayList entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
