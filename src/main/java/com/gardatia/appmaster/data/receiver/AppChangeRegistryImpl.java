/*
 * Keeps a process-wide list of Completion callbacks and runs them when the app-installed,
 * app-removed or app-updated local broadcast arrives. The constructor registers an
 * AppChangeReceiver with LocalBroadcastManager. onRecordResult adds a callback and onResult
 * removes it, both under the same list lock that the receiver takes while running the callbacks.
 */
package com.gardatia.appmaster.data.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.gardatia.appmaster.core.callback.Completion;
import com.gardatia.appmaster.core.callback.PermissionItem;
import com.gardatia.appmaster.core.callback.PermissionListener;

import java.util.LinkedList;
import java.util.List;

public class AppChangeRegistryImpl implements PermissionListener {

    private final Context context;
    /**
     * Static, so all instances share one list. Each instance also registers its own receiver, and
     * every receiver runs the whole list.
     */
    static List listeners = new LinkedList();

    public AppChangeRegistryImpl(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gardatia.appmaster.action.AppInstalled");
        filter.addAction("com.gardatia.appmaster.action.AppRemoved");
        filter.addAction("com.gardatia.appmaster.action.AppUpdated");
        LocalBroadcastManager.getInstance(this.context).registerReceiver(new AppChangeReceiver(this), filter);
    }

    @Override
    public void onResult(Completion completion) {
        if (completion == null) {
            throw new IllegalArgumentException();
        }
        synchronized (listeners) {
            listeners.remove(completion);
        }
    }

    @Override
    public void onRecordResult(PermissionItem item, Completion completion) {
        if (completion == null) {
            throw new IllegalArgumentException();
        }
        synchronized (listeners) {
            // The contains check, which uses equals, keeps a callback from being listed twice, so
            // registering it again changes nothing.
            if (!listeners.contains(completion)) {
                listeners.add(completion);
            }
        }
    }
}
