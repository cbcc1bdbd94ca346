// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), not served by any registry:
// a small working replacement on android.database.sqlite, written from this app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A typed column of a model's table, for building conditions.
 */
public class Property<T> implements IProperty {

    private final String name;

    /** A column of the given model's table. */
    public Property(Class<?> table, String columnName) {
        this.name = columnName;
    }

    @Override
    public String getQuotedName() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    /** column = value, with the value bound as a parameter. */
    public Operator<T> eq(T value) {
        return new Operator<>(this, "=", value);
    }
}
