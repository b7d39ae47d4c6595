package com.gardatia.appmaster.view;

/**
 * Load lifecycle callbacks: start, end, error and success.
 */
public interface LoadCallback {

    void onLoadStart();

    void onLoadEnd();

    void onLoadError();

    void onLoadSuccess();
}
