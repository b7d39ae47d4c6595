/*
 * Bridges RxJava subscription to DisguiseLocationQueryUseCase. Each subscriber triggers
 * publishLocation on the subscribing thread, which blocks while the query waits for a fix.
 */
package com.gardatia.appmaster.applist;

import rx.Subscriber;
import rx.Observable.OnSubscribe;

final class LocationQueryAction implements OnSubscribe {
    private final DisguiseLocationQueryUseCase receiver;

    private LocationQueryAction(DisguiseLocationQueryUseCase receiver) {
        this.receiver = receiver;
    }

    public static OnSubscribe create(DisguiseLocationQueryUseCase receiver) {
        return new LocationQueryAction(receiver);
    }

    @Override
    public void call(Object p) {
        receiver.publishLocation((Subscriber) p);
    }
}
