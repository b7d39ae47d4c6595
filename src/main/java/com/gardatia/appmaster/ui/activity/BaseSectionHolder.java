/*
 * Base for list row holders: keeps the owning adapter, the context and the ConfigRecord bound to
 * the row, and opens the detail page of an app.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.content.Context;

import com.gardatia.appmaster.common.model.AppSettings;
import com.gardatia.appmaster.common.model.ConfigRecord;

class BaseSectionHolder {
    final AppListAdapter owner;
    private Context context;

    /**
     * Set by the adapter when a row is bound; subclasses read the apps of the row from its hosts
     * list.
     */
    public ConfigRecord item;

    public BaseSectionHolder(AppListAdapter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    protected void openAppDetail(AppSettings app) {
        if (app != null) {
            // The context must be an Activity for this cast; a null app opens nothing.
            AppDetailActivity2.startWithSearchKey((Activity) context, app.getPackageName(), app.appDir);
        }
    }
}
