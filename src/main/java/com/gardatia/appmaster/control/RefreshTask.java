/*
 * Runs off the main thread. It queries the repository's total count, then requests a merged
 * AppMonitor refresh.
 */
package com.gardatia.appmaster.control;

import com.gardatia.appmaster.applist.AppListRepository;

final class RefreshTask implements Runnable {

    @Override
    public void run() {
        AppListRepository.getInstance().getTotalCount();
        AppMonitor.scheduleRefresh();
    }

}
