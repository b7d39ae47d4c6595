/*
 * Keeps one process-wide LocalBroadcastManager receiver and fans its download, purify, query and
 * package-change broadcasts out to the DownloadStateTracker instances added through the static
 * register and unregister calls. Trackers are held through weak references, and dead ones are
 * pruned whenever the list is touched. The receiver is registered when a tracker is added while it
 * is off. It is unregistered once the list becomes empty, either in unregister or when a dispatch
 * finds no live trackers. DownloadBroadcastReceiver hands each matching intent to dispatchIntent,
 * which reads that action's extras and calls the matching tracker method.
 */
package com.gardatia.appmaster.common.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.gardatia.appmaster.AppState;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadBroadcastManager {
    private static final String TAG = DownloadBroadcastManager.class.getSimpleName();
    /**
     * Weak references to DownloadStateTracker, with at most one entry per tracker, compared by
     * identity in addListener and removeListener.
     */
    private final List receivers = new LinkedList();
    /**
     * Tracks whether the receiver is currently registered; the compareAndSet calls make
     * registration and unregistration each happen once per transition.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile DownloadBroadcastManager instance;
    private final BroadcastReceiver receiver;

    private DownloadBroadcastManager() {
        this.receiver = new DownloadBroadcastReceiver(this);
    }

    /**
     * Does nothing unless the receiver is registered, so unregister and hasListeners can both call
     * it without unregistering twice.
     */
    private void unregisterReceiver() {
        boolean success = this.registered.compareAndSet(true, false);
        if (success) {
            LocalBroadcastManager.getInstance(AppState.getAppContext()).unregisterReceiver(this.receiver);
        }

    }

    /**
     * Called by DownloadBroadcastReceiver with each received intent. Each case reads its own
     * extras before checking for listeners, and hasListeners may unregister the receiver when
     * every tracker has been collected.
     */
    void dispatchIntent(Intent intent) {
        String pkgName;
        int code;
        int dlState;
        String errorMessage;
        long progress;
        long total;
        boolean success;
        DownloadStateTracker detector;
        // Breaking to this label leaves the whole switch, which ends the two loops written as
        // while (true).
        label65:
        switch (intent.getAction()) {
            case "action_local_purify_response":
                pkgName = intent.getStringExtra("download_progress_url");
                // Here the int extra "state" becomes the tracker's state argument, and
                // "download_progress_data" (default -1) becomes its progress argument.
                code = intent.getIntExtra("state", 0);
                dlState = intent.getIntExtra("download_progress_data", -1);
                if (this.hasListeners()) {
                    Iterator purifyIterator = this.receivers.iterator();

                    while (true) {
                        if (!purifyIterator.hasNext()) {
                            break label65;
                        }

                        WeakReference detector1 = (WeakReference) purifyIterator.next();
                        detector = (DownloadStateTracker) detector1.get();
                        // A tracker collected between pruning and this call is skipped here rather
                        // than removed.
                        if (detector != null) {
                            detector.onProgressEvent(pkgName, code, dlState);
                        }
                    }
                }
                break;
            // Only the package name is forwarded; the tracker ignores it unless it matches its
            // item's packageName.
            case "apk_changed_progress":
                pkgName = intent.getStringExtra("pkg_name");
                if (this.hasListeners()) {
                    Iterator changeIterator = this.receivers.iterator();

                    while (changeIterator.hasNext()) {
                        WeakReference detector2 = (WeakReference) changeIterator.next();
                        DownloadStateTracker detector4 = (DownloadStateTracker) detector2.get();
                        if (detector4 != null) {
                            detector4.onPackageChanged(pkgName);
                        }
                    }
                }
                break;
            // Install, removal and update broadcasts are handled like apk_changed_progress, but
            // they read the package name from the "pkgName" extra.
            case "com.gardatia.appmaster.action.AppInstalled":
            case "com.gardatia.appmaster.action.AppRemoved":
            case "com.gardatia.appmaster.action.AppUpdated":
                pkgName = intent.getStringExtra("pkgName");
                if (this.hasListeners()) {
                    Iterator appIterator = this.receivers.iterator();

                    while (appIterator.hasNext()) {
                        WeakReference detector3 = (WeakReference) appIterator.next();
                        detector = (DownloadStateTracker) detector3.get();
                        if (detector != null) {
                            detector.onPackageChanged(pkgName);
                        }
                    }
                }
                break;
            case "download_progress":
                pkgName = intent.getStringExtra("download_progress_url");
                // The two values are swapped when passed on: "download_progress_data" goes to the
                // tracker as its progress argument and "download_progress_status" as its state
                // argument. Both default to -1, and a -1 progress leaves the tracker's stored
                // progress unchanged.
                code = intent.getIntExtra("download_progress_data", -1);
                dlState = intent.getIntExtra("download_progress_status", -1);
                errorMessage = intent.getStringExtra("download_speed_data");
                progress = intent.getLongExtra("download_downloaded_bytes_data", 0L);
                total = intent.getLongExtra("total_bytes_data", 0L);
                // Passed as the tracker's skip flag; when true the tracker sets purify result 3
                // and calls onFinish instead of onStart.
                success = intent.getBooleanExtra("download_state_no_purify", false);
                if (this.hasListeners()) {
                    Iterator progressIterator = this.receivers.iterator();

                    while (progressIterator.hasNext()) {
                        WeakReference detector5 = (WeakReference) progressIterator.next();
                        DownloadStateTracker tracker = (DownloadStateTracker) detector5.get();
                        if (tracker != null) {
                            tracker.onDownloadEvent(pkgName, dlState, code, errorMessage, progress, total, success);
                        }
                    }
                }
                break;
            case "download_data_query":
                pkgName = intent.getStringExtra("download_progress_url");
                // The query result arrives as a Parcelable AppDownloadState and is matched to
                // trackers by the "download_progress_url" extra.
                AppDownloadStateFetcher.AppDownloadState queryState = intent.getParcelableExtra("query_data");
                if (this.hasListeners()) {
                    Iterator queryIterator = this.receivers.iterator();

                    while (true) {
                        if (!queryIterator.hasNext()) {
                            break label65;
                        }

                        WeakReference queryReference = (WeakReference) queryIterator.next();
                        detector = (DownloadStateTracker) queryReference.get();
                        if (detector != null) {
                            detector.onQueryResult(pkgName, queryState);
                        }
                    }
                }
        }

    }

    /**
     * Adds the tracker, ignoring it when null or already present. The shared receiver is
     * registered for all seven actions only if it is not registered yet; compareAndSet makes
     * racing first registrations register it once.
     */
    public static void register(DownloadStateTracker tracker) {
        if (tracker != null) {
            getInstance().addListener(tracker);
            if (!getInstance().receivers.isEmpty() && getInstance().registered.compareAndSet(false, true)) {
                IntentFilter filter = new IntentFilter("download_progress");
                filter.addAction("apk_changed_progress");
                filter.addAction("download_data_query");
                filter.addAction("action_local_purify_response");
                filter.addAction("com.gardatia.appmaster.action.AppInstalled");
                filter.addAction("com.gardatia.appmaster.action.AppRemoved");
                filter.addAction("com.gardatia.appmaster.action.AppUpdated");
                LocalBroadcastManager.getInstance(AppState.getAppContext()).registerReceiver(getInstance().receiver, filter);
            }
        }

    }

    /**
     * Lazily creates the singleton with double-checked locking on the class.
     */
    private static DownloadBroadcastManager getInstance() {
        if (instance == null) {
            synchronized (DownloadBroadcastManager.class) {
                if (instance == null) {
                    instance = new DownloadBroadcastManager();
                }
            }
        }

        return instance;
    }

    /**
     * Removes the tracker and unregisters the receiver once no trackers remain; other trackers
     * keep receiving broadcasts.
     */
    public static void unregister(DownloadStateTracker tracker) {
        if (tracker != null) {
            getInstance().removeListener(tracker);
            if (getInstance().receivers.isEmpty()) {
                getInstance().unregisterReceiver();
            }
        }

    }

    /**
     * Prunes dead references, then walks the list. The do-while ends early without adding when an
     * entry already refers to this same tracker, and it appends a new weak reference only after
     * the iterator is exhausted.
     */
    private void addListener(DownloadStateTracker tracker) {
        this.pruneListeners();
        Iterator iterator = this.receivers.iterator();

        WeakReference reference;
        do {
            if (!iterator.hasNext()) {
                this.receivers.add(new WeakReference(tracker));
                return;
            }

            reference = (WeakReference) iterator.next();
        } while (reference.get() != tracker);

    }

    /**
     * Prunes first. When nothing remains it also unregisters the receiver, so a dispatch that
     * arrives after every tracker was collected turns the receiver off.
     */
    private boolean hasListeners() {
        this.pruneListeners();
        boolean hasListeners = true;
        if (this.receivers.isEmpty()) {
            this.unregisterReceiver();
            hasListeners = false;
        }

        return hasListeners;
    }

    /**
     * Removes entries whose tracker has been garbage collected.
     */
    private void pruneListeners() {
        Iterator iterator = this.receivers.iterator();

        while (iterator.hasNext()) {
            WeakReference reference = (WeakReference) iterator.next();
            if (reference.get() == null) {
                iterator.remove();
            }
        }

    }

    /**
     * Removes only the first entry referring to this tracker; addListener keeps at most one.
     */
    private void removeListener(DownloadStateTracker tracker) {
        this.pruneListeners();
        Iterator iterator = this.receivers.iterator();

        while (iterator.hasNext()) {
            WeakReference reference = (WeakReference) iterator.next();
            if (reference.get() == tracker) {
                iterator.remove();
                break;
            }
        }

    }
}
