// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), not served by any registry:
// a small working replacement on android.database.sqlite, written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Entry point of the query builder.
 */
public class SQLite {

    /** SELECT * ... */
    public static Select select() {
        return new Select("*");
    }

    /** SELECT COUNT(*) ... */
    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }
}
