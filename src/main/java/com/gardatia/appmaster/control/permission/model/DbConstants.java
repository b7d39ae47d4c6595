/*
 * Names the blacklist database file and its version files, shared by BlackListDb and DbFileUtils.
 */
package com.gardatia.appmaster.control.permission.model;

public class DbConstants {
    public static String DB_NAME = "bdb.db";
    public static String VERSION_FILE = "bdb.ver";
    public static String NEW_VERSION_FILE = "bdb_new.ver";
}
