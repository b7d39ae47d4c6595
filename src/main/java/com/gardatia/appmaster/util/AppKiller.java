/*
 * Kills a batch of apps on a background thread and reports progress. startKill stores the pending
 * list and listener, then starts a KillTask, which calls quitAll or killProcess for each entry on
 * that worker thread. A new batch is refused until the task clears pending at the end. The static
 * running flag shows whether a batch is in progress.
 */
package com.gardatia.appmaster.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.core.ZNativeCall;

import java.util.List;

public class AppKiller {
	private static AppKiller instance = null;
	ProgressListener listener = null;
	List pending = null;
	static boolean running;
	
	/**
	 * Lazily creates the single shared instance, taking the class lock only while it is still
	 * null.
	 */
	public static AppKiller getInstance() {
		if (instance == null) {
			synchronized (AppKiller.class) {
				if (instance == null) {
					instance = new AppKiller();
				}
			}
		}
		return instance;
	}

	final void killProcess(Context context, ActivityManager am, List services,
			String packageName, int uid) throws PackageManager.NameNotFoundException,
			InterruptedException {
		if (services != null && services.size() > 0) {
			Context uc = context.createPackageContext(packageName, 0);
			Intent stopService = new Intent();
			// j advances only when nothing is removed, because remove shifts the next entry into
			// slot j; matched services leave the shared list, so later packages in the same batch
			// scan fewer entries.
			for (int j = 0; j < services.size();) {
				ActivityManager.RunningServiceInfo service = (ActivityManager.RunningServiceInfo) services
						.get(j);
				if (uid == service.uid) {
					stopService.setComponent(service.service);
					uc.stopService(stopService);
					services.remove(j);
				} else {
					++j;
				}
			}
		}
		am.killBackgroundProcesses(packageName);
		Thread.sleep(10L);
		ZNativeCall.a4(uid);
	}

	void quitAll(String packageName, int uid) throws InterruptedException {
		Dispatcher.dispatch(packageName,
				ProtocolType.EProtocolType_u2a_QuitAll, 0, 0);
		Thread.sleep(50L);
	}

	public boolean startKill(List pending, ProgressListener listener) {
		// Returns false when either argument is null or an earlier batch is still pending, since
		// KillTask resets pending to null only after onFinished.
		if (pending != null && listener != null && this.pending == null) {
			this.pending = pending;
			this.listener = listener;
			new KillTask(this).start();
			return true;
		}
		return false;
	}

	public boolean isRunning() {
		return running;
	}
}
