/*
 * Represents an icon entry that carries an optional Drawable together with a label, sort order,
 * resource id, APK path, version and task fields. The icon converts both ways through
 * StatsRepository: decodeIcon turns stored bytes into a Drawable, and iconToBytes turns the
 * Drawable back into bytes for storage. The no-argument constructor passes 11 to BaseItem, which
 * stores it in index.
 */
package com.gardatia.appmaster.common.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.gardatia.appmaster.util.StatsRepository;

public class AppIcon extends BaseItem
{
    public AppIcon()
    {
        // BaseItem(int) writes this value to index, so every new AppIcon starts with index 11
        // rather than the base default of -1.
        super(11);
    }

    public int getResourceId()
    {
        return this.resourceId;
    }

    public void setLabel(String paramString)
    {
        this.label = paramString;
    }

    public String getLabel()
    {
        return this.label;
    }

    public int getKind()
    {
        return this.kind;
    }

    public String getApkPath()
    {
        return this.apkPath;
    }

    public void setApkPath(String apkPath)
    {
        this.apkPath = apkPath;
    }

    public int getVersionCode()
    {
        return this.versionCode;
    }

    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }

    public String getVersionName()
    {
        return this.versionName;
    }

    public void setVersionName(String versionName)
    {
        this.versionName = versionName;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getProgress()
    {
        return this.progress;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public void decodeIcon(byte[] bytes)
    {
        // Null or zero-length input leaves the current drawable untouched, so a missing stored
        // icon does not clear one that is already set.
        if (bytes != null && bytes.length != 0) {
            Bitmap bitmap = StatsRepository.bytesToBitmap(bytes);
            this.drawable = StatsRepository.bitmapToDrawable(bitmap);
            bitmap.recycle();
        }
    }

    public void setKind(int paramInt)
    {
        this.kind = paramInt;
    }

    public int getSortOrder()
    {
        return this.sortOrder;
    }

    public void setIconPath(String paramString)
    {
        this.iconPath = paramString;
    }

    public void setResourceId(int paramInt)
    {
        this.resourceId = paramInt;
    }

    public String getIconPath()
    {
        return this.iconPath;
    }

    public void setSortOrder(int paramInt)
    {
        this.sortOrder = paramInt;
    }

    public Drawable getDrawable()
    {
        return this.drawable;
    }

    public byte[] iconToBytes()
    {
        byte[] result;
        // With no drawable there is nothing to encode, so null is returned and callers must handle
        // a null byte array.
        if (this.drawable == null)
        {
            result = null;
        } else
        {
            result = StatsRepository.bitmapToBytes(StatsRepository.drawableToBitmap(this.drawable));
        }
        return result;
    }
    

    private Drawable drawable;
    
    private String label;
    
    private int sortOrder;
    
    private String iconPath;
    
    /**
     * Starts at -1 and keeps that value until setResourceId is called.
     */
    private int resourceId = -1;

    private int kind;

    private String apkPath;

    private int versionCode;

    private String versionName;

    /**
     * The task type stored in excess1; 11 as AppInfoStore.parseType reads it back.
     */
    private int type = 11;

    private int progress;

    private boolean marked = false;
}
