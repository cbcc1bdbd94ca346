// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow), not served by any registry:
// a small working replacement on android.database.sqlite, written from this app's calls.
package com.raizlabs.android.dbflow.config;

import com.dornetix.sdcj.db.AppDataBase;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's one database (db/AppDataBase: its name and version) and a ModelAdapter per
 * model class. The adapter of model X is the class X_Table beside it, built with the database
 * definition; its table is created the first time it is asked for.
 */
public final class FlowManager {

    private static DatabaseDefinition database;
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private FlowManager() {
    }

    /** Opens the database; a second init (e.g. a new Application) replaces the first. */
    public static synchronized void init(FlowConfig config) {
        if (database != null) {
            database.close();
        }
        adapters.clear();
        database = new DatabaseDefinition(config.getContext(), AppDataBase.NAME, AppDataBase.VERSION);
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (database == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(modelClass);
        if (adapter == null) {
            DatabaseDefinition definition = getDatabaseForTable(modelClass);
            try {
                Class<?> tableClass = Class.forName(modelClass.getName() + "_Table", true,
                        modelClass.getClassLoader());
                adapter = (ModelAdapter<T>) tableClass.getConstructor(DatabaseDefinition.class)
                        .newInstance(definition);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No table adapter for " + modelClass.getName(), e);
            }
            definition.getWritableDatabase().execSQL(adapter.getCreationQuery());
            adapters.put(modelClass, adapter);
        }
        return adapter;
    }
}
