// Stand-in for LiteOrm's com.litesuits.orm.db.model.ConflictAlgorithm (LiteOrm is served by no
// Maven registry): what SQLite does when a write breaks a constraint.
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

public enum ConflictAlgorithm {
    /** The write fails and the row stays as it was. */
    Abort(SQLiteDatabase.CONFLICT_ABORT),
    /** The clashing row is deleted and the new one written. */
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    final int sqliteValue;

    ConflictAlgorithm(int sqliteValue) {
        this.sqliteValue = sqliteValue;
    }

    public int getSqliteValue() {
        return sqliteValue;
    }
}
