/*
 * Receives one provider's location updates for DisguiseLocationQueryUseCase, storing the first fix
 * and waking the waiting query.
 */
package com.gardatia.appmaster.applist;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener{
    final DisguiseLocationQueryUseCase owner;

    LocationUpdateListener(DisguiseLocationQueryUseCase owner) {
        this.owner = owner;
    }

    /**
     * The early return still runs the finally block, so every call, including one that throws
     * while reading the location, sets the flag and notifies waiters. Only a call that finds the
     * flag clear stores coordinates. Callbacks arrive on the main looper, so calls from several
     * listeners do not overlap.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            synchronized (owner.locationReceived) {
                if (owner.locationReceived.get()){
                    return;
                }
            }

            final double lat = location.getLatitude();
            final double lng = location.getLongitude();
            owner.setLocation(lat, lng);
        } catch (Exception e) {
        } finally {
            // always wake the waiting query
            synchronized (owner.locationReceived) {
                owner.locationReceived.set(true);
                owner.locationReceived.notifyAll();
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
