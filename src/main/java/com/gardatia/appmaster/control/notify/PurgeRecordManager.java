/*
 * Tracks a set of package names, with every access guarded by the instance's monitor. getCount
 * reports the size of the set, and removePackage also notifies each PackageListener held in
 * listeners.
 */
package com.gardatia.appmaster.control.notify;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class PurgeRecordManager {

    private static final String TAG = PurgeRecordManager.class.getSimpleName();

    private ArrayList listeners;

    private HashSet packages;

    private static PurgeRecordManager instance;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized PurgeRecordManager getInstance() {
        if (instance == null) {
            instance = new PurgeRecordManager();
        }
        return instance;
    }

    private PurgeRecordManager() {
        packages = new HashSet();
        listeners = new ArrayList();
    }

    /**
     * Listeners are notified even when pkgName was not in the set, and they run while this
     * object's lock is held.
     */
    public synchronized void removePackage(String pkgName) {
        if (packages.contains(pkgName)) {
            packages.remove(pkgName);
        }

        PackageListener listener;
        // The update clause calls the listener that the loop body has just fetched.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); listener.onPackageRemoved(pkgName))
            listener = (PackageListener) iterator.next();
    }

    /**
     * Counterpart of removePackage; adding tells no listener.
     */
    public synchronized void addPackage(String pkgName) {
        packages.add(pkgName);
    }

    public synchronized int getCount() {
        return packages.size();
    }


}
