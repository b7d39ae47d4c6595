/*
 * Runs every Completion in the registry's static listener list, in insertion order, whenever a
 * broadcast reaches this receiver.
 */
package com.gardatia.appmaster.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardatia.appmaster.core.callback.Completion;

import java.util.List;

class AppChangeReceiver extends BroadcastReceiver {

    final AppChangeRegistryImpl owner;

    AppChangeReceiver(AppChangeRegistryImpl registry) {
        owner = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (AppChangeRegistryImpl.listeners) {
            // The loop walks the shared list itself, not a snapshot, so registrations from other
            // threads block until every callback has returned.
            List copy = AppChangeRegistryImpl.listeners;
            for (Object listener : copy) {
                Completion completion = (Completion) listener;
                completion.run();
            }
        }
    }
}
