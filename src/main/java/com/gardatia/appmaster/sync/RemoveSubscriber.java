package com.gardatia.appmaster.sync;

import com.gardatia.appmaster.location.LocationEntry;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds the entry to delete until call(arg) runs, then passes it to completeRemove with arg cast to
 * Subscriber.
 */
final class RemoveSubscriber implements Observable.OnSubscribe {
    private final LocationEntry item;
    private final PermissionSyncer owner;

    private RemoveSubscriber(PermissionSyncer owner, LocationEntry item) {
        this.owner = owner;
        this.item = item;
    }

    public static Observable.OnSubscribe create(PermissionSyncer owner, LocationEntry item) {
        return new RemoveSubscriber(owner, item);
    }

    @Override
    public void call(Object arg) {
        this.owner.completeRemove(this.item, (Subscriber) arg);
    }
}
