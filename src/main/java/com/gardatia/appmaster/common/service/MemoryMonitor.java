/*
 * Holds the latest package memory and service scans and notifies observers when a fresh scan
 * completes. refresh sets the state to CHECKING and starts two threads, AppMemoryResultTask and
 * ServiceStatsTask, which meet at a two-party barrier. The memory task then posts a notifier that
 * sets CHECKED and sends the process snapshot to observers on the main thread. Static accessors
 * read through the singleton held by InstanceHolder. Observers are held by weak reference, so
 * registering one does not keep it alive.
 */
package com.gardatia.appmaster.common.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.gardatia.appmaster.prefs.AppPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicReference;

/**
 * monitor the memory that process of package used
 */
public class MemoryMonitor extends Observable {
	private static final String tag = MemoryMonitor.class.getSimpleName();

	/**
	 * Written by the worker threads and read by the accessors, hence volatile; each completed scan
	 * swaps in a new reference.
	 */
	volatile ScanResult serviceStats;
	volatile PackageCache processStats;

	/**
	 * Starts true and, each time a check starts while it is still true, takes the value of
	 * AppPrefs.isFirstLaunch; once false it stays false. isCheckEnabled reports it.
	 */
	private volatile boolean firstRun = true;
	final AtomicReference state = new AtomicReference(MonitorState.NONE);
	/**
	 * Weak references to observers, guarded by synchronizing on this list.
	 */
	private final List observerRefs = new ArrayList();
	final Handler mainHandler;
	final CyclicBarrier barrier;

	private final Context context;

	MemoryMonitor(Context context) {
		this.mainHandler = new Handler(Looper.getMainLooper());
		// Two parties, one for each worker thread started in startWorkers.
		this.barrier = new CyclicBarrier(2);
		this.serviceStats = new ScanResult();
		this.processStats = new PackageCache();
		this.context = context;
	}

	public static PackageUsage getPackageUsage(String pkg) {
		return instance().findPackageUsage(pkg);
	}

	public static void registerObserver(Observer observer) {
		instance().addObserver(observer);
	}

	public static boolean isChecked() {
		return instance().isStateChecked();
	}

	/**
	 * Prefers the process scan and falls back to the service scan for packages the process scan
	 * lacks.
	 */
	private PackageUsage findPackageUsage(String pkg) {
		PackageUsage pkgUsage = processStats.getPackage(pkg);
		if (pkgUsage == null) {
			pkgUsage = serviceStats.getPackage(pkg);
		}
		return pkgUsage;
	}

	public static void refresh() {
		instance().startCheck();
	}

	public static void unregisterObserver(Observer observer) {
		instance().deleteObserver(observer);
	}

	public static long getTotalMemory() {
		return instance().readTotalMemory();
	}

	public static long getAvailableMemory() {
		return instance().readAvailableMemory();
	}

	public static List getPackageMemoryList() {
		return instance().readPackageMemoryList();
	}

	public static int getProcessCount() {
		return instance().readProcessCount();
	}

	public static Map getProcessMap() {
		return instance().readProcessMap();
	}

	static boolean isCheckEnabled() {
		return instance().firstRun;
	}

	private long readTotalMemory() {
		return serviceStats.availableBytes;
	}

	private long readAvailableMemory() {
		return serviceStats.totalBytes;
	}

	private List readPackageMemoryList() {
		Map packageByName = this.serviceStats.getPackages();
		Collection pkgs = packageByName.values();
		List pkgInfos = new ArrayList(pkgs.size());
		Iterator it = pkgs.iterator();
		PackageUsage pkg;
		Pair pkgInfo;
		while(it.hasNext()) {
			pkg = (PackageUsage)it.next();
			pkgInfo = new Pair(pkg.pkgName, Integer.valueOf(pkg.uid));
			pkgInfos.add(pkgInfo);
		}
		return pkgInfos;
	}

	private int readProcessCount() {
		return this.serviceStats.count;
	}

	private Map readProcessMap() {
		return this.processStats.snapshot();
	}

	private boolean isStateChecked() {
		return this.state.get() == MonitorState.CHECKED;
	}

	/**
	 * A call while a check is in progress returns without starting workers.
	 */
	private void startCheck() {
		MonitorState s = (MonitorState)this.state.get();
		if (s == MonitorState.CHECKING) {
			return;
		} else {
			this.state.set(MonitorState.CHECKING);
			if (this.firstRun) {
				this.firstRun = AppPrefs.isFirstLaunch();
			}

			this.startWorkers();
		}
	}

	private void startWorkers() {
		// Resetting first means a barrier left broken by an earlier run does not fail the new
		// await calls.
		this.barrier.reset();
		AppMemoryResultTask mem = new AppMemoryResultTask(this, this.context);
		ServiceStatsTask svcStats = new ServiceStatsTask(this, this.context);
		(new Thread(mem)).start();
		(new Thread(svcStats)).start();
	}

	private static MemoryMonitor instance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Walks backwards so that removing an index does not shift entries still to be visited;
	 * callers hold the observerRefs lock.
	 */
	private void purgeDeadObservers() {
		int i = this.observerRefs.size();
		while(true) {
			i -= 1;
			if (i < 0) return;
			if (((WeakReference)this.observerRefs.get(i)).get() == null) {
				this.observerRefs.remove(i);
			}
		}
	}

	/**
	 * Replaces Observable's own list with weak references; an observer already present is not
	 * added again.
	 */
	@Override
	public void addObserver(Observer observer) {
		synchronized(this.observerRefs) {
			this.purgeDeadObservers();
			Iterator it = this.observerRefs.iterator();

			WeakReference ref;
			do {
				if (!it.hasNext()) {
					this.observerRefs.add(new WeakReference(observer));
					return;
				}

				ref = (WeakReference)it.next();
			} while((Observer)ref.get() != observer);
			return;
		}
	}

	/**
	 * Removes the first matching entry, searching from the end of the list.
	 */
	@Override
	public void deleteObserver(Observer observer) {
		WeakReference weakRef;
		synchronized(this.observerRefs) {
			this.purgeDeadObservers();
			for(int i = this.observerRefs.size() + -1; i >= 0; --i) {
				weakRef = (WeakReference)this.observerRefs.get(i);
				if ((Observer)weakRef.get() == observer) {
					this.observerRefs.remove(i);
					break;
				}
			}
		}

	}

	/**
	 * Calls update on every live observer without checking Observable's changed flag. Strong
	 * references are copied under the lock and update runs outside it, so an observer may add or
	 * remove observers while it is being notified.
	 */
	@Override
	public void notifyObservers(Object data) {
		List clients = new ArrayList(this.observerRefs.size());
		synchronized(this.observerRefs) {
			this.purgeDeadObservers();
			Iterator it = this.observerRefs.iterator();

			WeakReference ref;
			Observer obsv;
			while(it.hasNext()) {
				ref = (WeakReference)it.next();
				obsv = (Observer)ref.get();
				if (obsv != null) {
					clients.add(obsv);
				}
			}

		}

		Iterator it = clients.iterator();

		while(it.hasNext()) {
			Observer obsv = (Observer)it.next();
			obsv.update(this, data);
		}

	}
}
