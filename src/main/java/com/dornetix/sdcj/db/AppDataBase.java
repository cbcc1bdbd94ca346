/*
 * Holds the database name and schema version as shared constants.
 */
package com.dornetix.sdcj.db;

public final class AppDataBase {

    //数据库名称
    public static final String NAME = "AppDatabase";
    //数据库版本
    public static final int VERSION = 1;

}
