// Stand-in for LiteOrm's com.litesuits.orm.db.assit.QueryBuilder (LiteOrm is served by no Maven
// registry): the conditions and order of a query. Values are kept apart from the SQL and bound as
// parameters.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> claxx;
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<>();
    private String orderBy;

    private QueryBuilder(Class<T> claxx) {
        this.claxx = claxx;
    }

    public static <T> QueryBuilder<T> create(Class<T> claxx) {
        return new QueryBuilder<>(claxx);
    }

    /** Rows whose column holds one of the values. Further conditions are joined with AND. */
    public QueryBuilder<T> whereIn(String column, Object... values) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            whereArgs.add(toArg(values[i]));
        }
        where.append(")");
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = orderBy == null ? column + " DESC" : orderBy + ", " + column + " DESC";
        return this;
    }

    public Class<T> getQueryClass() {
        return claxx;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return whereArgs.isEmpty() ? null : whereArgs.toArray(new String[0]);
    }

    public String getOrderBy() {
        return orderBy;
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
