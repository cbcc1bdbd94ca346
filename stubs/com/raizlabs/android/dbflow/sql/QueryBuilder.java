// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), not served by any registry:
// a small working replacement on android.database.sqlite, written from this app's calls.
package com.raizlabs.android.dbflow.sql;

/**
 * SQL name quoting.
 */
public class QueryBuilder {

    /** Wraps a name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name + "`";
        }
        return name;
    }
}
