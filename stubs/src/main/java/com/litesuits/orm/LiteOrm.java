// Stand-in for LiteOrm's com.litesuits.orm.LiteOrm (LiteOrm is served by no Maven registry): an
// object database on Android's SQLite. Each entity class is a table, made on first use; each
// field that is neither static nor transient is a column. Strings, numbers and booleans are
// stored as themselves, any other Serializable value as a serialized BLOB. Values always reach
// SQLite as bound parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private final SQLiteDatabase db;
    private final Map<Class<?>, EntityTable> tables = new HashMap<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (or creates) the database file of that name in the app's database folder. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(QueryBuilder.create(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        EntityTable table = table(builder.getQueryClass());
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.query(table.name, null, builder.getWhere(), builder.getWhereArgs(),
                null, null, builder.getOrderBy());
        try {
            while (cursor.moveToNext()) {
                list.add(builder.getQueryClass().cast(table.read(cursor)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Inserts the entity, or replaces the row with its key. Returns the row id, or -1. */
    public long save(Object entity) {
        return insert(entity, ConflictAlgorithm.Replace);
    }

    /** Returns the new row id, or -1 when the write failed (for example on an Abort clash). */
    public long insert(Object entity, ConflictAlgorithm algorithm) {
        EntityTable table = table(entity.getClass());
        boolean assignKey = table.keyUnassigned(entity);
        try {
            long rowId = db.insertWithOnConflict(table.name, null, table.values(entity, !assignKey),
                    algorithm.getSqliteValue());
            if (rowId != -1 && assignKey) {
                table.setKey(entity, rowId);
            }
            return rowId;
        } catch (SQLException e) {
            Log.w(TAG, "insert into " + table.name + " failed: " + e.getMessage());
            return -1;
        }
    }

    /** Inserts each entity; a row that breaks a constraint is left out. Returns the rows written. */
    public <T> int insert(Collection<T> collection) {
        int count = 0;
        for (T entity : collection) {
            if (insert(entity, ConflictAlgorithm.Abort) != -1) {
                count++;
            }
        }
        return count;
    }

    /** Writes the entity over the row with its key. Returns the rows changed, or -1. */
    public int update(Object entity, ConflictAlgorithm algorithm) {
        EntityTable table = table(entity.getClass());
        try {
            return db.updateWithOnConflict(table.name, table.values(entity, false),
                    table.key.column + "=?", new String[]{String.valueOf(table.keyValue(entity))},
                    algorithm.getSqliteValue());
        } catch (SQLException e) {
            Log.w(TAG, "update of " + table.name + " failed: " + e.getMessage());
            return -1;
        }
    }

    public <T> int update(Collection<T> collection, ConflictAlgorithm algorithm) {
        int count = 0;
        for (T entity : collection) {
            if (update(entity, algorithm) > 0) {
                count++;
            }
        }
        return count;
    }

    /** Deletes the row with the entity's key. Returns the rows deleted. */
    public int delete(Object entity) {
        EntityTable table = table(entity.getClass());
        return db.delete(table.name, table.key.column + "=?",
                new String[]{String.valueOf(table.keyValue(entity))});
    }

    private synchronized EntityTable table(Class<?> claxx) {
        EntityTable table = tables.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            db.execSQL(table.createSql());
            tables.put(claxx, table);
        }
        return table;
    }

    /** How one entity class maps to its table. */
    private static final class EntityTable {
        final Class<?> claxx;
        final String name;
        final List<Property> properties = new ArrayList<>();
        Property key;

        EntityTable(Class<?> claxx) {
            this.claxx = claxx;
            Table table = claxx.getAnnotation(Table.class);
            name = table != null ? table.value() : claxx.getName().replace('.', '_').replace('$', '_');
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    Property property = new Property(field);
                    properties.add(property);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        key = property;
                    }
                }
            }
            if (key == null) {
                throw new IllegalArgumentException(claxx.getName() + " has no @PrimaryKey field");
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < properties.size(); i++) {
                Property p = properties.get(i);
                sql.append(i == 0 ? "" : ", ").append(p.column).append(' ').append(p.sqlType());
                if (p == key) {
                    sql.append(p.autoIncrement() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                } else if (p.field.isAnnotationPresent(Unique.class)) {
                    sql.append(" UNIQUE");
                }
            }
            return sql.append(")").toString();
        }

        boolean keyUnassigned(Object entity) {
            Object value = keyValue(entity);
            return key.autoIncrement() && (value == null || ((Number) value).longValue() == 0);
        }

        Object keyValue(Object entity) {
            return key.get(entity);
        }

        void setKey(Object entity, long rowId) {
            Class<?> type = key.field.getType();
            key.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }

        ContentValues values(Object entity, boolean withKey) {
            ContentValues values = new ContentValues();
            for (Property p : properties) {
                if (p != key || withKey) {
                    p.put(values, p.get(entity));
                }
            }
            return values;
        }

        Object read(Cursor cursor) {
            try {
                Constructor<?> constructor = claxx.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                for (Property p : properties) {
                    int index = cursor.getColumnIndex(p.column);
                    if (index >= 0 && !cursor.isNull(index)) {
                        p.set(entity, p.read(cursor, index));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + claxx.getName(), e);
            }
        }
    }

    /** One stored field. */
    private static final class Property {
        final Field field;
        final String column;

        Property(Field field) {
            this.field = field;
            field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);
            this.column = column != null ? column.value() : field.getName();
        }

        boolean autoIncrement() {
            PrimaryKey pk = field.getAnnotation(PrimaryKey.class);
            return pk != null && pk.value() == AssignType.AUTO_INCREMENT;
        }

        String sqlType() {
            Class<?> t = field.getType();
            if (t == String.class) {
                return "TEXT";
            } else if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
                return "REAL";
            } else if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                return "INTEGER";
            }
            return "BLOB";
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object entity, Object value) {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void put(ContentValues values, Object value) {
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1L : 0L);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else {
                values.put(column, serialize(value));
            }
        }

        Object read(Cursor cursor, int index) {
            Class<?> t = field.getType();
            if (t == String.class) {
                return cursor.getString(index);
            } else if (t == int.class || t == Integer.class) {
                return cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                return cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                return cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                return (byte) cursor.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                return cursor.getInt(index) != 0;
            } else if (t == float.class || t == Float.class) {
                return cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                return cursor.getDouble(index);
            } else if (t == byte[].class) {
                return cursor.getBlob(index);
            }
            return deserialize(cursor.getBlob(index));
        }

        private static byte[] serialize(Object value) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                return bytes.toByteArray();
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException("cannot store " + value.getClass().getName(), e);
            }
        }

        private static Object deserialize(byte[] blob) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(blob));
                try {
                    return in.readObject();
                } finally {
                    in.close();
                }
            } catch (java.io.IOException | ClassNotFoundException e) {
                throw new IllegalStateException("cannot read a stored object", e);
            }
        }
    }
}
