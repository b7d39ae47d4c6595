/*
 * Purge-list entry that extends BaseItem with a path, a second package name and selected and
 * forced flags, defaulting to empty strings and false.
 */
package com.gardatia.appmaster.control.permission.purge;

import com.gardatia.appmaster.common.model.BaseItem;

public class PurgeItem extends BaseItem {

    private String path = "";
    private String packageName2 = "";

    public String getPath() {
        return path;
    }

    
    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName2() {
        return packageName2;
    }

    public void setPackageName2(String packageName2) {
        this.packageName2 = packageName2;
    }

    private boolean selected = false;
    private boolean forced = false;


    public PurgeItem(String label, String packageName, String path) {
        super(label, packageName, path);
        // Items built with this constructor get index 21; the no-argument constructor leaves the
        // index as BaseItem sets it.
        setIndex(21);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

	public PurgeItem() {
		
	}
}
