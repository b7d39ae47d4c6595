package com.gardatia.appmaster.data.model;

/**
 * One row of the configs table as the app-permission queries read and write it. For rows of type
 * 1 the permission code is kept in int1 ({@link #code}) and the policy in int2 ({@link #mode}).
 */
public class PermissionRuleRecord {
    /**
     * The row's _id; the permission rules carry it as their timestamp.
     */
    public final long id;
    public final long timestamp;
    public int type;
    public int code;
    public int mode;
    public int state;
    public int int2;
    public int int3;
    public int int4;
    public int int5;
    public int int6;
    public int int7;
    public int int8;
    public int int9;
    public int int10;
    public String name;
    public String path;
    public String desc;
    public String hash;
    public String extra;

    public PermissionRuleRecord(long id) {
        this.id = id;
        this.timestamp = id;
    }
}
