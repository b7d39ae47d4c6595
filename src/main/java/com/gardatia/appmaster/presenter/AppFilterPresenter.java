/*
 * Keeps the current and last saved filter pairs and the item list for a filter screen. start reads
 * the stored pair and loads items, and each load, delete or reload callback refills items through
 * reloadItems. commit and applyOrClose pass the current pair and selectedItems to resultStore only
 * when that pair differs from savedFilter, then treat it as saved. attach must run before start,
 * and start before hasChanges, commit or applyOrClose, because savedFilter is null until then.
 */
package com.gardatia.appmaster.presenter;

import rx.observers.Subscribers;

import android.app.Activity;
import android.os.Handler;
import android.util.Pair;

import com.gardatia.appmaster.applist.AppListUseCase;
import com.gardatia.appmaster.applist.AppPairUseCase;
import com.gardatia.appmaster.location.FakeLocationStore;
import com.gardatia.appmaster.location.LocationEntry;
import com.gardatia.appmaster.sync.PermissionSyncer;

import java.util.ArrayList;
import java.util.List;

public class AppFilterPresenter {
  private Activity activity;
  private Handler handler;
  /**
   * One list instance for the presenter's whole life; getItems returns it, so callers see each
   * refill.
   */
  private List items = new ArrayList();
  private final AppListUseCase dataSource;
  private final AppPairUseCase resultStore;
  /**
   * The pair last loaded or passed to resultStore; it is compared with currentFilter to detect
   * changes.
   */
  private Pair savedFilter;
  public LocationEntry selected;
  public ArrayList selectedItems;
  private Pair currentFilter;

  public AppFilterPresenter(PermissionSyncer syncer, AppListUseCase listUseCase, AppPairUseCase pairUseCase) {
    this.dataSource = listUseCase;
    this.resultStore = pairUseCase;
    this.dataSource.setRepository(syncer);
    this.resultStore.setRepository(syncer);
  }

  final void onFinished(Object paramObject) {
    this.handler.sendEmptyMessage(2);
    this.resultStore.unsubscribe();
  }

  final void onReloaded(Object paramObject) {
    reloadItems();
  }

  static void onIgnored(Object paramObject) {
  }

  final void onLoaded(Object paramObject) {
    reloadItems();
  }

  final void onFilterLoaded(Object paramObject) {
    reloadItems();
    // The placeholder pair ("unknown", 0) is replaced by the first item's name and index.
    // savedFilter keeps the placeholder, so unless that item's pair equals it, hasChanges then
    // returns true.
    if ((this.currentFilter.equals(new Pair("unknown", Integer.valueOf(0)))) && (!this.items.isEmpty())) {
      this.currentFilter = new Pair(((LocationEntry)this.items.get(0)).name, ((LocationEntry)this.items.get(0)).index);
    }
  }

  private void reloadItems() {
    this.items.clear();
    this.items.addAll(this.dataSource.getItems());
    // handleMessage runs the handler's code at once on the calling thread, whereas
    // sendEmptyMessage queues it.
    this.handler.handleMessage(this.handler.obtainMessage(3));
  }

  public void start() {
    this.currentFilter = FakeLocationStore.loadLocation(this.activity);
    this.savedFilter = this.currentFilter;
    this.handler.sendEmptyMessage(4);
    this.dataSource.load(Subscribers.create(FilterResultConsumer.create(this)));
  }

  public void attach(Activity paramActivity, Handler paramHandler) {
    this.activity = paramActivity;
    this.handler = paramHandler;
  }

  public void setFilter(Pair paramFilter) {
    this.currentFilter = paramFilter;
  }

  public void setSelection(ArrayList paramArrayList) {
    this.selectedItems = paramArrayList;
  }

  public List getItems() {
    return this.items;
  }

  public void save() {
    this.dataSource.load(Subscribers.create(ItemsLoadedConsumer.create(this)));
  }

  public void commit() {
    if (!this.activity.isFinishing()) {
      if (!this.savedFilter.equals(this.currentFilter)) {
        // NoOpConsumer ignores the result, and savedFilter is updated right away rather than on
        // success.
        this.resultStore.execute(this.currentFilter, this.selectedItems, Subscribers.create(NoOpConsumer.get()));
        this.savedFilter = this.currentFilter;
      }
    }
  }
  public void loadItems() {
    // Deletes the selected entry through dataSource, then refills items when ReloadConsumer
    // receives a value.
    this.dataSource.deleteItem(this.selected, Subscribers.create(ReloadConsumer.create(this)));
  }

  public boolean hasChanges() {
    return !this.savedFilter.equals(this.currentFilter);
  }

  public void applyOrClose() {
    if (!hasChanges()) {
      this.activity.finish();
    } else {
      this.handler.sendEmptyMessage(1);
      // savedFilter is updated before resultStore runs, so hasChanges reports false while the save
      // is pending. The dataSource subscription is dropped after that.
      this.savedFilter = this.currentFilter;
      this.resultStore.execute(this.currentFilter, this.selectedItems, Subscribers.create(PresenterResultConsumer.create(this)));
      this.dataSource.unsubscribe();
    }
  }

  public Pair getCurrentFilter() {
    return this.currentFilter;
  }
}
