/*
 * Worker-thread Runnable queued by scheduleForbiddenCount; it only calls queryForbiddenCount,
 * which queries and posts the UI update itself.
 */
package com.gardatia.appmaster.ui.activity;

final class ForbiddenCountTask implements Runnable {
    private final AppPermissionFragment owner;

    private ForbiddenCountTask(AppPermissionFragment fragment) {
        owner = fragment;
    }

    public static Runnable create(AppPermissionFragment frag) {
        return new ForbiddenCountTask(frag);
    }

    @Override
    public void run() {
        owner.queryForbiddenCount();
    }
}
