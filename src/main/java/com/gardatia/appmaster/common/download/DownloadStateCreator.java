/*
 * Parcelable.Creator for AppDownloadStateFetcher.AppDownloadState. createFromParcel builds an
 * empty state and lets readFromParcel fill it, and newArray allocates a typed array of the
 * requested size. The field order is decided by readFromParcel, so it must match the code that
 * writes the parcel.
 */
package com.gardatia.appmaster.common.download;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadStateCreator implements Parcelable.Creator {

    public AppDownloadStateFetcher.AppDownloadState createState(Parcel parcel) {
        AppDownloadStateFetcher.AppDownloadState state = new AppDownloadStateFetcher.AppDownloadState();
        state.readFromParcel(parcel);
        return state;
    }

    public AppDownloadStateFetcher.AppDownloadState[] newStateArray(int i) {
        return new AppDownloadStateFetcher.AppDownloadState[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newStateArray(i);
    }

}
