package com.gardatia.appmaster.sync;

import e.d_2;
import e.k;

/**
 * Forwards a(arg) to loadItems with arg cast to k.
 */
final class LoadSubscriber implements d_2 {
    private final PermissionSyncer owner;

    private LoadSubscriber(PermissionSyncer owner) {
        this.owner = owner;
    }

    public static d_2 create(PermissionSyncer owner) {
        return new LoadSubscriber(owner);
    }

    @Override
    public void a(Object arg) {
        this.owner.loadItems((k) arg);
    }
}
