package com.gardatia.appmaster.ui.views;

import android.content.Context;

import com.gardatia.appmaster.common.model.AppRecord;

import java.util.Collection;

/**
 * A list screen that AppListLoader fills: it shows and hides its loading state, takes the apps
 * one by one or all at once, and reports the state AppListLoader loads for.
 */
public interface LoadingStateView {
    Context getContext();

    int getState();

    void addItem(AppRecord item);

    void updateData(Collection items, int elapse, int total);

    void showLoading();

    void hideLoading();

    void dismissLoading();

    void clearItems();
}
