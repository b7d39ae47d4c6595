/*
 * Serializable description of one app entry: package identity, titles and notes, version,
 * installer, mode, status and rank, plus lists of permissions, services, receivers and providers
 * and a tag set. The instance initializer gives every new object schemaVersion 1 and empty
 * collections, so the list getters return a list unless a field is reassigned. Static helpers
 * interpret status codes, and equality and hashing go by packageName.
 */
package com.gardatia.appmaster.common.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AppSettings implements Serializable
{

    public boolean enabled;
    
    @Override
    public String toString() {
        // Returns Object's default text, which is the class name with the identity hash and no
        // field values.
        return super.toString();
    }

    public void setEnabled(boolean paramBoolean)
    {
        this.enabled = paramBoolean;
    }

    public ArrayList getPermissions()
    {
        return this.permissions;
    }

    public ArrayList getReceivers()
    {
        return this.receivers;
    }

    public ArrayList getServices()
    {
        return this.services;
    }

    public String getNote()
    {
        // Surrounding whitespace is dropped on read, while the stored note keeps it; null stays
        // null.
        if (this.note != null)
        {
            return this.note.trim();
        } else
        {
            return null;
        }
    }

    public String getTitle()
    {
        // Follows the same rule as getNote: a null title is returned as it is, and any other title
        // is trimmed.
        if (title == null)
            return title;
        else
            return title.trim();
    }

    public String getDateString()
    {
        return this.dateString;
    }

    public void setDataDir(String paramString)
    {
        this.dataDir = paramString;
    }

    public void setNote(String paramString)
    {
        this.note = paramString;
    }

    public void setPackageName(String paramString)
    {
        this.packageName = paramString;
    }

    public ArrayList getProviders()
    {
        return this.providers;
    }

    public void setDate(Long paramLong)
    {
        // Formats the epoch-millisecond value as a four-digit year, month and day separated by
        // dots, in the default locale and time zone. Only the formatted string is kept, not the
        // number.
        this.dateString = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(paramLong.longValue()));
    }

    public void setWeight(float paramFloat)
    {
        this.weight = paramFloat;
    }

    public void setStatus(int paramInt)
    {
        this.status = paramInt;
    }

    public void setRank(int paramInt)
    {
        this.rank = paramInt;
    }

    public void setLabel(String paramString)
    {
        this.label = paramString;
    }

    public void setInstallerName(String paramString)
    {
        this.installerName = paramString;
    }

    public void setVersionName(String paramString)
    {
        this.versionName = paramString;
    }

    public void setVersionCode(int paramInt)
    {
        this.versionCode = paramInt;
    }

    public void setCategory(String paramString)
    {
        this.category = paramString;
    }

    public void setMode(int paramInt)
    {
        this.mode = paramInt;
    }

    public void setSummary(String paramString)
    {
        this.summary = paramString;
    }

    public void setLevel(int paramInt)
    {
        this.level = paramInt;
    }

    public void setFlags(int paramInt)
    {
        this.flags = paramInt;
    }

    public void setTitle(String paramString)
    {
        this.title = paramString;
    }

    public void setDescription(String paramString)
    {
        this.description = paramString;
    }

    public void setSortOrder(int paramInt)
    {
        this.sortOrder = paramInt;
    }

    public String getPackageName()
    {
        return this.packageName;
    }

    public int getMode()
    {
        return this.mode;
    }

    public String getCategory()
    {
        return this.category;
    }

    public String getVersionName()
    {
        return this.versionName;
    }

    public int getVersionCode()
    {
        return this.versionCode;
    }

    public String getInstallerName()
    {
        return this.installerName;
    }

    public String getDescription()
    {
        return this.description;
    }

    public String getDataDir()
    {
        return this.dataDir;
    }

    public int getLevel()
    {
        return this.level;
    }

    public String getSummary()
    {
        return this.summary;
    }

    public int getCount()
    {
        return this.count;
    }

    /**
     * Two settings match when their package names are equal; other objects fall back to identity.
     */
    public boolean equals(Object oobj)
    {
        AppSettings localAppSettings;
        boolean result;
        if ((oobj instanceof AppSettings))
        {
            localAppSettings = (AppSettings) oobj;
            if (!this.packageName.equals(localAppSettings.packageName))
            {
                return false;
            }
            result = true;
        } else {
            result = super.equals(oobj);
        }
        return result;

    }
    
    @Override
    public int hashCode()
    {
        // A null package name hashes to 0, and equal names always land in the same bucket.
        return this.packageName == null ? 0 : this.packageName.hashCode();
    }

    public int schemaVersion;

    public String title;

    public long timestamp;

    public String label;

    public String description;

    public String note;

    public String summary;

    /**
     * Set only through setDate, which stores the formatted text rather than a timestamp.
     */
    public String dateString;

    public String packageName;

    public int flags;

    public int sortOrder;

    public int level;

    public float weight;

    public int status;

    public int rank;

    public String appDir;

    public String dataDir;

    public int mode;

    public String versionName;

    public int versionCode;

    public String installerName;

    public String category;

    public ArrayList permissions;

    public ArrayList services;

    public ArrayList receivers;

    public ArrayList providers;

    public int count;

    /**
     * Created empty as a HashSet, so a repeated tag is stored only once.
     */
    public Set tags;

    public boolean locked;

    public boolean hidden;

    public String iconPath;

    public String sourcePath;

    /**
     * The statistics source of a store download (the screen it started from).
     */
    public String remark;

    /**
     * Status 4 and status 5 both count as installed. Status 4 is also the only active status, and
     * status 5 the only done status.
     */
    public static boolean isStatusInstalled(int paramInt)
    {
        return (paramInt == 4) || (paramInt == 5);
    }

    public static boolean isStatusPending(int paramInt)
    {
        return paramInt == 3;
    }

    public static boolean isStatusActive(int paramInt)
    {
        return paramInt == 4;
    }

    public static boolean isStatusDone(int paramInt)
    {
        return paramInt == 5;
    }

    /**
     * Both this helper and isStatusAllowed return true for every status except 2, which is the
     * only value isStatusBlocked accepts.
     */
    public static boolean isStatusNotRejected(int paramInt)
    {
        return paramInt != 2;
    }

    public static boolean isStatusAllowed(int paramInt)
    {
        return paramInt != 2;
    }

    public static boolean isStatusBlocked(int paramInt)
    {
        return paramInt == 2;
    }

    {
        // This instance initializer runs before the implicit constructor, so every new object
        // starts with these values, including a schema version of 1 and empty collections that
        // callers can add to directly.
        this.schemaVersion = 1;
        this.permissions = new ArrayList();
        this.services = new ArrayList();
        this.receivers = new ArrayList();
        this.providers = new ArrayList();
        this.count = 0;
        this.tags = new HashSet();
        this.locked = false;
        this.hidden = false;
    }
}
