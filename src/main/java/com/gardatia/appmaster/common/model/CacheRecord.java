/*
 * Flat row of an app's cached fields, filled by AppRecordStore.toRecord, with equality by package
 * name.
 */
package com.gardatia.appmaster.common.model;

public class CacheRecord
{
    public boolean equals(Object other) {
        boolean result = false;
        if (other != null) {
            // The same instance is equal at once; otherwise only another CacheRecord with an equal
            // package name matches.
            if (this == other) {
                result = true;
            } else if (other instanceof CacheRecord) {
                result = ((CacheRecord) other).packageName.equals(packageName);
            }
        }
        return result;
    }

    public byte[] iconData;
    
    public byte[] certificate;
    
    public String label;
    
    public long dbId;
    
    public String versionName;
    
    public String packageName;
    
    public int flags;
    
    public boolean pending;
    
    /**
     * These defaults mirror AppRecord: category -1 and notifiable true.
     */
    public int category = -1;
    
    public int versionCode;
    
    public int score;
    
    public boolean managed;
    
    public int level;
    
    public int uid;
    
    public boolean hidden;
    
    public boolean notifiable = true;

}
