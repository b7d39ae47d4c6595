/*
 * A ServiceConnection that ignores both callbacks, for binding to a service whose binder is never
 * used.
 */
package com.gardatia.appmaster.provider;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class EmptyServiceConnection implements ServiceConnection {

    public void onServiceConnected(ComponentName name, IBinder service) {
        // to do nothing.
    }

    public void onServiceDisconnected(ComponentName name) {
        // to do nothing.
    }
}
