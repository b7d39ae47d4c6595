/*
 * Holds the metadata read for one app package or APK file: label, icon, package name, version, SDK
 * bounds, install time, signatures and source path. The min and max SDK setters clamp any
 * non-positive input to 0, so 0 doubles as "not declared", and hasMinSdk relies on that. Equality
 * and hashing go by packageName alone, so two bundles for different versions of one package are
 * equal and collapse into one entry in hash-based sets.
 */
package com.gardatia.appmaster.common.model;

import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

import com.gardatia.appmaster.core.ZNativeCall;

public class AppBundle
{

    public Drawable getIcon()
    {
        return this.icon;
    }

    public void setVersionCode(int paramInt)
    {
        this.versionCode = paramInt;
    }

    public void setInstallTime(long paramLong)
    {
        this.installTime = paramLong;
    }

    public void setIcon(Drawable paramDrawable)
    {
        this.icon = paramDrawable;
    }

    public void setLabel(String paramString)
    {
        this.label = paramString;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setTargetSdk(int paramInt)
    {
        this.targetSdk = paramInt;
    }

    public void setPackageName(String paramString)
    {
        this.packageName = paramString;
    }

    public String getPackageName()
    {
        return this.packageName;
    }

    public void setVersionName(String paramString)
    {
        this.versionName = paramString;
    }

    /**
     * Any value of 0 or below is stored as 0; for example -3 becomes 0, and hasMinSdk then reports
     * false.
     */
    public void setMinSdk(int paramInt)
    {
        if (paramInt <= 0)
        {
            paramInt = 0;
        }
        this.minSdk = paramInt;
    }

    public String getVersionName()
    {
        return this.versionName;
    }

    /**
     * Clamped the same way as minSdk, so a negative input such as -1 is stored as 0.
     */
    public void setMaxSdk(int paramInt)
    {
        if (paramInt <= 0)
        {
            paramInt = 0;
        }
        this.maxSdk = paramInt;
    }

    public void setSourceDir(String paramString)
    {
        this.sourceDir = paramString;
    }

    public String getSourceDir()
    {
        return this.sourceDir;
    }

    public int getVersionCode()
    {
        return this.versionCode;
    }

    public int getTargetSdk()
    {
        return this.targetSdk;
    }

    public int getMaxSdk()
    {
        return this.maxSdk;
    }

    /**
     * True only for a stored value of 1 or more, because the setter folds every non-positive input
     * into 0.
     */
    public boolean hasMinSdk()
    {
        return this.minSdk > 0;
    }

    public long getInstallTime()
    {
        return this.installTime;
    }

    /**
     * Two bundles match when their package names are equal; any other object falls back to
     * identity through Object.equals.
     */
    public boolean equals(Object oobj)
    {
        AppBundle localAppBundle;
        boolean result;
        if ((oobj instanceof AppBundle))
        {
            localAppBundle = (AppBundle) oobj;
            if (!this.packageName.equals(localAppBundle.packageName))
            {
                return false;
            }
            result = true;
        } else {
            result = super.equals(oobj);
        }
        return result;

    }

    /**
     * Stays consistent with equals by hashing only the package name; a null name hashes to 0.
     */
    public int hashCode()
    {
        return this.packageName == null ? 0 : this.packageName.hashCode();
    }

    public String label;
    
    public Drawable icon;

    public String packageName;

    public int versionCode;

    public String versionName;

    public String sourceDir;

    public int targetSdk;

    public int minSdk = 0;

    public int maxSdk = 0;
    
    public Signature[] signatures;

    public boolean system;

    public long installTime = 0;

    /**
     * Set when the APK could not be read; only the label (the file name) is then known.
     */
    public boolean parseFailed;

    /**
     * Whether the APK at sourceDir is already a purged one (the same native check as
     * AppStoreHelper.getInstallState).
     */
    public boolean isPurged()
    {
        // A null sourceDir returns false at once, without reaching the native call.
        return this.sourceDir != null && ZNativeCall.a2(this.sourceDir);
    }
}
