package com.gardatia.appmaster.sync;

import com.gardatia.appmaster.location.LocationEntry;

import e.d_2;
import e.k;

/**
 * Holds the entry to delete until a(arg) runs, then passes it to completeRemove with arg cast to
 * k.
 */
final class RemoveSubscriber implements d_2 {
    private final LocationEntry item;
    private final PermissionSyncer owner;

    private RemoveSubscriber(PermissionSyncer owner, LocationEntry item) {
        this.owner = owner;
        this.item = item;
    }

    public static d_2 create(PermissionSyncer owner, LocationEntry item) {
        return new RemoveSubscriber(owner, item);
    }

    @Override
    public void a(Object arg) {
        this.owner.completeRemove(this.item, (k) arg);
    }
}
