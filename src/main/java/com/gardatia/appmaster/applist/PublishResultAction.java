package com.gardatia.appmaster.applist;

import e.Subscriber;
import e.d_2;

/**
 * Adapts a subscription to AppListRepository.publishCounts; the argument must be a Subscriber.
 */
final class PublishResultAction implements d_2 {
    private final AppListRepository receiver;

    private PublishResultAction(AppListRepository receiver) {
        this.receiver = receiver;
    }

    public static d_2 create(AppListRepository receiver) {
        return new PublishResultAction(receiver);
    }

    @Override
    public void a(Object p) {
        receiver.publishCounts((Subscriber) p);
    }
}
