/*
 * Feeds counts from the AppListRepository singleton to a TouchCallback view. loadData subscribes a
 * CountSubscriber that pushes both values of each CountsResult, and refreshCount pushes the
 * repository's total through onMoved.
 */
package com.gardatia.appmaster.presenter;

import android.os.Handler;
import android.os.Looper;

import com.gardatia.appmaster.applist.AppListProvider;
import com.gardatia.appmaster.applist.AppListRepository;
import com.gardatia.appmaster.view.TouchCallback;

public class AppCountPresenter {
  TouchCallback view;
  private AppListProvider repository;
  private Handler handler;

  public AppCountPresenter(TouchCallback paramAppCountFragment) {
    this.view = paramAppCountFragment;
    this.handler = new Handler(Looper.getMainLooper());
    this.repository = AppListRepository.getInstance();
  }

  public void loadData() {
    this.repository.observeCounts(new CountSubscriber(this));
  }

  public void refreshCount() {
    int i = this.repository.getTotalCount();
    this.view.onMoved(i);
  }
}
