/*
 * Declares count lookups, count observation and asynchronous list loading, all implemented by
 * AppListRepository.
 */
package com.gardatia.appmaster.applist;

import rx.Subscriber;

public interface AppListProvider {
    int getCount(boolean load);
    void loadAppLists(int loadMode, ResultCallback callback);
    void observeCounts(Subscriber callback);
    int getTotalCount();
}
