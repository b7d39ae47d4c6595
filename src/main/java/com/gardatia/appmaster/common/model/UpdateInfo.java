package com.gardatia.appmaster.common.model;

import java.io.Serializable;

/**
 * What the version check found: the app update (versionName, message, pkgName, appMd5, downloadUrl,
 * updateType "1" = mandatory) and the db update (flag 1 when present, dbMd5, dbFileId, dbVersionCode).
 */
public class UpdateInfo implements Serializable {
    public int flag;
    public String dbFileId;
    public String dbMd5;
    public int dbVersionCode;
    public String versionName;
    public String message;
    public String pkgName;
    public String appMd5;
    public String downloadUrl;
    public String updateType;
}
