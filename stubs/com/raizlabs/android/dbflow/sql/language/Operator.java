// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), not served by any registry:
// a small working replacement on android.database.sqlite, written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/**
 * One condition "column op ?" and its value.
 */
public class Operator<T> {

    private final IProperty column;
    private final String operation;
    private final T value;

    public Operator(IProperty column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    void appendTo(StringBuilder sql, List<String> args) {
        if (value == null) {
            sql.append(column.getQuotedName()).append("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(column.getQuotedName()).append(operation).append('?');
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
    }
}
