package com.gardatia.appmaster.sync;

import android.util.Pair;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

/**
 * Holds the pair and app list until call(arg) runs, then passes them to finishSync with arg cast to
 * Subscriber.
 */
final class ApplyPairSubscriber implements Observable.OnSubscribe {
    private final List list;
    private final Pair pair;
    private final PermissionSyncer owner;

    private ApplyPairSubscriber(PermissionSyncer owner, Pair pair, List list) {
        this.owner = owner;
        this.pair = pair;
        this.list = list;
    }

    public static Observable.OnSubscribe create(PermissionSyncer owner, Pair pair, List list) {
        return new ApplyPairSubscriber(owner, pair, list);
    }

    @Override
    public void call(Object arg) {
        this.owner.finishSync(this.pair, this.list, (Subscriber) arg);
    }
}
