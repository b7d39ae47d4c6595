/*
 * Adapts a ReadPermissionFragment to java.util.Observer: each update is forwarded, with its
 * observable and argument, to the fragment's onDataChanged, which reloads the app data.
 */
package com.gardatia.appmaster.ui.activity;

import java.util.Observable;
import java.util.Observer;

final class DataObserver implements Observer {
    private final ReadPermissionFragment fragment;

    private DataObserver(ReadPermissionFragment fragment) {
        this.fragment = fragment;
    }

    public static Observer wrap(ReadPermissionFragment fragment) {
        return new DataObserver(fragment);
    }

    @Override
    public void update(Observable obj, Object data) {
        fragment.onDataChanged(obj, data);
    }
}
