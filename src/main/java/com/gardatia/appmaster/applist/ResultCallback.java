/*
 * Receives the result of an asynchronous load, such as AppListLoadTask's SparseArray.
 */
package com.gardatia.appmaster.applist;

public interface ResultCallback {
    void onResult(Object model);
}
