package com.gardatia.appmaster.common.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.gardatia.appmaster.util.StatsRepository;

public class AppIcon extends BaseItem
{
    /**
     * The int constructor of BaseItem sets index, not state, so 11 becomes this item's index.
     */
    public AppIcon()
    {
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

    /**
     * Null or empty bytes leave the current drawable unchanged. The temporary bitmap is recycled
     * once the drawable has been made.
     */
    public void decodeIcon(byte[] bytes)
    {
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

    /**
     * Returns null when no drawable is set. Otherwise the drawable is converted through a bitmap.
     */
    public byte[] iconToBytes()
    {
        byte[] result;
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
     * -1 marks that no resource id has been set.
     */
    private int resourceId = -1;

    private int kind;

    private boolean marked = false;
}
