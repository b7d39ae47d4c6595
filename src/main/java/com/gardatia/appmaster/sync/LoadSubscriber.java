/*
 * Delays PermissionSyncer.loadItems until an Observable built by loadAll is subscribed.
 */
package com.gardatia.appmaster.sync;

import rx.Observable;
import rx.Subscriber;

/**
 * Forwards call(arg) to loadItems with arg cast to Subscriber.
 */
final class LoadSubscriber implements Observable.OnSubscribe {
    private final PermissionSyncer owner;

    private LoadSubscriber(PermissionSyncer owner) {
        this.owner = owner;
    }

    public static Observable.OnSubscribe create(PermissionSyncer owner) {
        return new LoadSubscriber(owner);
    }

    @Override
    public void call(Object arg) {
        this.owner.loadItems((Subscriber) arg);
    }
}
