/*
 * Adapts CountsCallback to AppListRepository by forwarding both counts to setCounts, which lets
 * the static count pass update one repository instance.
 */
package com.gardatia.appmaster.applist;

final class CountsCallbackBridge implements CountsCallback {
    private final AppListRepository receiver;

    private CountsCallbackBridge(AppListRepository receiver) {
        this.receiver = receiver;
    }

    public static CountsCallback create(AppListRepository receiver) {
        return new CountsCallbackBridge(receiver);
    }

    @Override
    public void onCountsChanged(int sensitiveCount, int otherCount) {
        receiver.setCounts(sensitiveCount, otherCount);
    }
}
