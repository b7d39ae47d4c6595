/*
 * Connects the counts Observable to AppListRepository. Subscribing calls publishCounts, which
 * refreshes the counts on the subscribing thread and emits one result.
 */
package com.gardatia.appmaster.applist;

import rx.Subscriber;
import rx.Observable.OnSubscribe;

final class PublishResultAction implements OnSubscribe {
    private final AppListRepository receiver;

    private PublishResultAction(AppListRepository receiver) {
        this.receiver = receiver;
    }

    public static OnSubscribe create(AppListRepository receiver) {
        return new PublishResultAction(receiver);
    }

    @Override
    public void call(Object p) {
        receiver.publishCounts((Subscriber) p);
    }
}
