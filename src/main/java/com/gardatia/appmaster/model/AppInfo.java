package com.gardatia.appmaster.model;

/**
 * One row of the update list (AppListAdapter): an app with a newer store version (state 0) or an
 * installed app missing a security update (state 1). EntryConverter fills it from a TaskResult.
 */
public class AppInfo {
    /** 0 for a store update, 1 for an installed-app record; only 0 shows the description. */
    public int state;
    public String name;
    public String packageName;
    /** Above 0: the icon is loaded from the installed package. */
    public int iconRes;
    public String iconUrl;
    public String installerName;
    public String versionName;
    /** Upgrade log shown as the expandable description. */
    public String summary;
    /** The APK download URL. */
    public String description;
    /** The download task key (the APK URL). */
    public String data;
    public String note;
    public int versionCode;
    public long size;
}
