package com.gardatia.appmaster.sync;

import android.util.Pair;

import e.d_2;
import e.k;

import java.util.List;

/**
 * Holds the pair and app list until a(arg) runs, then passes them to finishSync with arg cast to
 * k.
 */
final class ApplyPairSubscriber implements d_2 {
    private final List list;
    private final Pair pair;
    private final PermissionSyncer owner;

    private ApplyPairSubscriber(PermissionSyncer owner, Pair pair, List list) {
        this.owner = owner;
        this.pair = pair;
        this.list = list;
    }

    public static d_2 create(PermissionSyncer owner, Pair pair, List list) {
        return new ApplyPairSubscriber(owner, pair, list);
    }

    @Override
    public void a(Object arg) {
        this.owner.finishSync(this.pair, this.list, (k) arg);
    }
}
