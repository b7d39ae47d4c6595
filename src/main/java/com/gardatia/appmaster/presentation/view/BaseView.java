/*
 * Shared view contract for loading and empty states, messages, and a Context for presenters.
 */
package com.gardatia.appmaster.presentation.view;

import android.content.Context;

public interface BaseView {
    void showLoading();
    void hideLoading();
    void showMessage(String message);
    void showEmptyView();
    void hideEmptyView();
    Context getContext();
}
