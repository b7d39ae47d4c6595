/*
 * Receives the two counts computed by AppListRepository's count pass.
 */
package com.gardatia.appmaster.applist;

interface CountsCallback {
    void onCountsChanged(int sensitiveCount, int otherCount);
}
