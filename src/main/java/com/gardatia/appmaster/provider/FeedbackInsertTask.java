package com.gardatia.appmaster.provider;

import android.content.ContentValues;

/**
 * Runs addPermissionResult on the provider's thread with the package, permission type and
 * control state of one inserted row. A row without values or without type or state is dropped.
 */
class FeedbackInsertTask implements Runnable {
    final FeedbackProvider owner;
    final ContentValues values;

    FeedbackInsertTask(FeedbackProvider owner, ContentValues values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void run() {
        if (values == null) {
            return;
        }
        Integer type = values.getAsInteger("permissionType");
        Integer state = values.getAsInteger("PermissionControl");
        if (type != null && state != null) {
            owner.addPermissionResult(values.getAsString("packageName"), type, state);
        }
    }
}
