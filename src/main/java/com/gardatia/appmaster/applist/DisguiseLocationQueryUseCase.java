/*
 * Produces one location result per subscription: cell information from LocationHelper, with
 * latitude and longitude replaced by the first provider fix that arrives within ten seconds. An
 * AtomicBoolean lets only one query run at a time; it is cleared when results are published or the
 * task is unsubscribed. LocationUpdateListener instances share the locationReceived flag and its
 * monitor with the waiting query, and store a fix through setLocation.
 */
package com.gardatia.appmaster.applist;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Pair;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.UuLocation;
import com.gardatia.appmaster.core.scheduling.SchedulerProvider;
import com.gardatia.appmaster.core.scheduling.TaskExecutor;
import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.LocationHelper;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DisguiseLocationQueryUseCase extends BaseTask {
    /**
     * While this is set, further execute calls return without subscribing, so their subscribers
     * receive nothing.
     */
    private final AtomicBoolean inProgress = new AtomicBoolean(false);
    /**
     * Package-visible so listeners can signal it; it also serves as the monitor for both the wait
     * and notifyAll.
     */
    final AtomicBoolean locationReceived = new AtomicBoolean(false);
    private final Context context;
    private Pair lastLocation;

    public DisguiseLocationQueryUseCase(TaskExecutor taskExecutor, SchedulerProvider schedulerProvider) {
        super(taskExecutor, schedulerProvider);
        context =  AppState.getAppContext();
    }

    /**
     * Synchronized on this instance, separately from the locationReceived monitor, so the query
     * thread sees a fix stored from the main looper.
     */
    final synchronized void setLocation(double lat, double lng) {
            lastLocation = new Pair(lat, lng);
    }

    synchronized private Pair getLocation() {
        return lastLocation;
    }

    /*package*/ final void publishLocation(Subscriber callback) {
        // Emits exactly one value and then completes; here the in-progress flag is cleared only
        // after onCompleted.
        UuLocation loc = queryLocation();

        if (loc != null) {
            Logger.error("DisguiseLocQueryUseCase", loc.toString());
        }

        callback.onNext(loc);
        callback.onCompleted();
        inProgress.compareAndSet(true, false);
    }

    /**
     * Blocks for up to ten seconds. If this runs on the main thread, the listener callbacks posted
     * to the main looper cannot run during the wait, so it ends by timeout without a fix.
     */
    private UuLocation queryLocation() {
        UuLocation loc = LocationHelper.getCellInfo(context);
        ArrayList<LocationListener> locationListeners = new ArrayList();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        try {
            List<String> enabledProviders = LocationHelper.getEnabledProviders(context);

            if (enabledProviders.isEmpty()) {
                // With no enabled provider, the cell result is returned at once without waiting.
                return loc;
            }

            // The signal is cleared before any listener is registered, so an early fix is kept.
            locationReceived.set(false);

            for(String provider : enabledProviders) {
                LocationUpdateListener listener = new LocationUpdateListener(this);
                locationListeners.add(listener);
                // Registers one listener per provider. The first to report wins, because later
                // ones find the flag already set.
                locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }

            // wait up to ten seconds for the first fix from any provider
            synchronized (locationReceived) {
                // An interrupt keeps its status and ends the wait; after a wake or a timeout the
                // loop also exits.
                while (!locationReceived.get()) {
                    try {
                        locationReceived.wait(TimeUnit.SECONDS.toMillis(10));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }

                    break;
                }
            }

            Pair location = getLocation();

            if (location != null) {
                // Example: a fix of (45.0, 9.0) yields a result with those coordinates and every
                // cell field copied from the cell lookup.
                loc = new UuLocation((double)location.first, (double)location.second, loc.cid, loc.areaCode, loc.mcc, loc.mnc, loc.sid, loc.bsid, loc.nid, loc.bssid);
            }

            return loc;
        } catch (Exception e) {
            // Any failure falls back to the cell result; the listeners are still removed below.
            return loc;
        } finally {
            for (LocationListener l : locationListeners) {
                locationManager.removeUpdates(l);
            }
        }
    }

    @Override
    protected Observable createObservable() {
        return Observable.create(LocationQueryAction.create(this));
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        inProgress.set(false);
    }

    public void execute(Subscriber callback) {
        if (inProgress.compareAndSet(false, true)) {
            subscribe(callback);
        }
    }
}
