/*
 * DBFlow ModelAdapter mapping HybridNews to the HybridNews_Table table, with columns id, news_id,
 * time_stamp and title. It provides the SQL text for create, insert, update and delete, and binds
 * model fields to those statements in matching parameter order. It also reads rows back from a
 * cursor. id is an autoincrement primary key: inserts leave it out, AutoIncrementModelSaver writes
 * the new row id back through updateAutoIncrement, and update, delete and exists all match rows on
 * it.
 */
package com.dornetix.sdcj.bean.news;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class HybridNews_Table extends ModelAdapter<HybridNews> {

    public static final Property<Long> id = new Property<>(HybridNews.class, "id");
    public static final Property<String> news_id = new Property<>(HybridNews.class, "news_id");
    public static final Property<String> time_stamp = new Property<>(HybridNews.class, "time_stamp");
    public static final Property<String> title = new Property<>(HybridNews.class, "title");
    /**
     * Order is id, news_id, time_stamp, title, the same column order as the creation and
     * compiled-insert queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, news_id, time_stamp, title};

    public HybridNews_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<HybridNews> getModelClass() {
        return HybridNews.class;
    }

    @Override
    public final String getTableName() {
        return "`HybridNews_Table`";
    }

    @Override
    public final HybridNews newInstance() {
        return new HybridNews();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "news_id" and "`news_id`" reach
        // the same case.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`news_id`":
                return news_id;
            case "`time_stamp`":
                return time_stamp;
            case "`title`":
                return title;
            default:
                // Any name outside the four columns fails fast here rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Called after an insert with the row id SQLite assigned. It stores that id on the model so
     * later updates and deletes target the right row.
     */
    @Override
    public final void updateAutoIncrement(HybridNews model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(HybridNews model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<HybridNews> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Leaves id out so SQLite assigns it; used with the insert query that lists only three
     * columns.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, HybridNews model) {
        values.put("`news_id`", model.getNews_id());
        values.put("`time_stamp`", model.getTime_stamp());
        values.put("`title`", model.getTitle());
    }

    /**
     * Same values as for insert, plus the explicit id for writes that keep the existing key.
     */
    @Override
    public final void bindToContentValues(ContentValues values, HybridNews model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Parameters go at start+1 to start+3. With start 0 they fill ?1..?3 of the insert query.
     * bindToStatement passes start 1 after putting id at ?1, so these land at ?2..?4 of the
     * compiled query.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, HybridNews model, int start) {
        statement.bindStringOrNull(start + 1, model.getNews_id());
        statement.bindStringOrNull(start + 2, model.getTime_stamp());
        statement.bindStringOrNull(start + 3, model.getTitle());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, HybridNews model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Five parameters: ?1..?4 are the SET values including id, and ?5 is the WHERE key. id is
     * bound twice, so a row keeps its key on update.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, HybridNews model) {
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.getNews_id());
        statement.bindStringOrNull(3, model.getTime_stamp());
        statement.bindStringOrNull(4, model.getTitle());
        statement.bindLong(5, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, HybridNews model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `HybridNews_Table`(`news_id`,`time_stamp`,`title`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `HybridNews_Table`(`id`,`news_id`,`time_stamp`,`title`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `HybridNews_Table` SET `id`=?,`news_id`=?,`time_stamp`=?,`title`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `HybridNews_Table` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `HybridNews_Table`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `news_id` TEXT, `time_stamp` TEXT, `title` TEXT)";
    }

    /**
     * Missing or null columns fall back to the cursor's defaults instead of throwing. id is set
     * directly on the field, the same way updateAutoIncrement does.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, HybridNews model) {
        model.id = cursor.getLongOrDefault("id");
        model.setNews_id(cursor.getStringOrDefault("news_id"));
        model.setTime_stamp(cursor.getStringOrDefault("time_stamp"));
        model.setTitle(cursor.getStringOrDefault("title"));
    }

    @Override
    public final boolean exists(HybridNews model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model was never inserted. The short-circuit then returns
        // false without running a COUNT query.
        return model.id > 0 && SQLite.selectCountOf().from(HybridNews.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(HybridNews model) {
        // Rows are identified by id alone, so news_id is not unique at the database level.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
