// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), not served by any registry:
// a small working replacement on android.database.sqlite, written from this app's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * One SQLite database file (name + ".db") at a version. Tables are created by the model
 * adapters on first use (their creation queries are "IF NOT EXISTS").
 */
public class DatabaseDefinition {

    private final SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    DatabaseDefinition(Context context, String name, int version) {
        helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    synchronized void close() {
        helper.close();
        wrapper = null;
    }
}
