/*
 * Loads records through a task runner, summarizes them into category items and shows them on a
 * MonitorView. While resumed, a content observer on the record provider's URI posts a debounced
 * message 1 to the handler, which calls reload. The presenter extends EmptySubscriber, but loading
 * goes through a separate RecordLoadCallback that reports back to it. setView must be called
 * before onResume.
 */
package com.gardatia.appmaster.presentation.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

import com.gardatia.appmaster.core.task.BaseTask;
import com.gardatia.appmaster.core.task.EmptySubscriber;
import com.gardatia.appmaster.data.provider.RecordProvider;
import com.gardatia.appmaster.presentation.mapper.SummaryBuilder;
import com.gardatia.appmaster.presentation.model.CategoryItem;
import com.gardatia.appmaster.presentation.view.MonitorView;

import java.util.List;

public class RecordListPresenter extends EmptySubscriber {

    /**
     * Initialized before the constructor body runs, so the observer built there receives a
     * non-null handler; the handler runs on the main looper.
     */
    final Handler handler = new RecordPresenterHandler(this);

    private final RecordChangeObserver observer;
    private final BaseTask taskRunner;
    private final SummaryBuilder converter;
    private MonitorView view;

    public RecordListPresenter(BaseTask taskRunner, SummaryBuilder converter) {
        this.taskRunner = taskRunner;
        this.converter = converter;
        // One observer for the presenter's whole lifetime, so unregister removes the same instance
        // that was registered.
        observer = new RecordChangeObserver(this, handler);
    }

    /**
     * Each result replaces the shown categories with the converter's summary.
     */
    void displayRecords(List records) {
        List items = converter.summarize(records);
        view.showCategories(items);
    }

    final void reload() {
        hideEmptyView();
        showLoading();
        loadRecords();
    }

    private void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }

    final void showEmptyView() {
        view.showEmptyView();
    }

    private void hideEmptyView() {
        view.hideEmptyView();
    }

    private void loadRecords() {
        taskRunner.subscribe(new RecordLoadCallback(this));
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onPause() {
        unregisterObserver();
        taskRunner.unsubscribe();
    }

    /**
     * Registers before reloading, so changes made during the load schedule a later reload.
     */
    public void onResume() {
        registerObserver();
        reload();
    }

    public void showDetail(CategoryItem category) {
        view.showDetail(category);
    }

    public void setView(MonitorView view) {
        this.view = view;
    }

    public void registerObserver() {
        final Context context = view.getContext();
        if (context != null) {
            final ContentResolver resolver = context.getContentResolver();
            resolver.registerContentObserver(RecordProvider.AUTHORITY_URI,
                    true,
                    observer);
        }
    }

    public void unregisterObserver() {
        final Context context = view.getContext();
        if (context != null) {
            final ContentResolver resolver = context.getContentResolver();
            resolver.unregisterContentObserver(observer);
        }
    }
}
