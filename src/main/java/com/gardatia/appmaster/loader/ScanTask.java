/*
 * Background scan for AppListLoader. doInBackground collects the app list and the sensitive and
 * ignored counts, and onPostExecute either publishes them or just shows and then hides the loading
 * state when there is nothing to list.
 */
package com.gardatia.appmaster.loader;

import android.os.AsyncTask;

import com.gardatia.appmaster.control.permission.PermissionType;

import java.util.Collection;
import java.util.List;

class ScanTask extends AsyncTask<Void, Void, Collection> {
    final AppListLoader loader;
    /**
     * Both counts are written on the background thread and read in onPostExecute, after that work
     * has finished.
     */
    private int sensitiveCount;
    private int ignoredCount;

    ScanTask(AppListLoader loader) {
        this.loader = loader;
    }

    protected Collection loadInBackground(Void... params) {
        List result = loader.queryApps();
        if (loader.callback.getContext() != null) {
            sensitiveCount = loader.countSensitive(loader.callback.getContext());
            ignoredCount = loader.countIgnored(loader.callback.getContext());
        } else {
            sensitiveCount = 0;
            ignoredCount = 0;
        }
        return result;
    }

    protected void deliverResult(Collection result) {
        // An empty result under a permission filter only toggles loading. With no filter, the
        // empty path also needs both counts to be zero: 0 apps but 2 ignored still publishes, so
        // the view receives the counts.
        if ((loader.filter != PermissionType.None && result.size() <= 0)) {
            loader.showProgress();
            loader.hideProgress();
        } else if (loader.filter == PermissionType.None && result.size() <= 0
                && sensitiveCount == 0 && ignoredCount == 0) {
            loader.showProgress();
            loader.hideProgress();
        } else {
            loader.publish(result, sensitiveCount, ignoredCount);
        }
    }

    @Override
    protected Collection doInBackground(Void... params) {
        return loadInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Collection collection) {
        deliverResult(collection);
    }

}
