/*
 * Checks a location result and uses it to register a package in LocationStore, then closes the
 * activity with a result code. submit rejects a package that is already listed, finishes at once
 * with a cached valid result, or starts a query through dataSource. That query's success, error
 * and completion callbacks come back to onCheckResult, onCheckError and hideLoading. attach must
 * run before any of these, because they use the activity and handler.
 */
package com.gardatia.appmaster.presenter;

import rx.observers.Subscribers;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.gardatia.appmaster.applist.DisguiseLocationQueryUseCase;
import com.gardatia.appmaster.common.model.UuLocation;
import com.gardatia.appmaster.location.LocationEntry;
import com.gardatia.appmaster.loader.LocationStore;
import com.gardatia.appmaster.util.ToastUtils;

import java.util.Iterator;
import java.util.List;

public class AppCheckPresenter {
  private Activity activity;
  private Handler handler;
  /**
   * Entries from LocationStore.listAll, loaded on the first submit and reused by later calls.
   */
  private List existingItems;
  private UuLocation checkResult;
  /**
   * Set only by submit. While it is false, a check result is only stored, and an error only sends
   * the handler message.
   */
  private boolean resumeOnDone;
  private String packageName;

  public final DisguiseLocationQueryUseCase dataSource;

  public AppCheckPresenter(DisguiseLocationQueryUseCase paramDataSource) {
    this.dataSource = paramDataSource;
  }

  void onCheckResult(Runnable paramRunnable, UuLocation paramLocationInfo) {
    this.checkResult = paramLocationInfo;
    // A null or invalid result counts as a failure. With resumeOnDone set, the error runnable
    // shows a toast; otherwise the value is kept, and refresh will query again.
    if ((this.checkResult == null) || (!this.checkResult.isValid())) {
      if (this.resumeOnDone) {
        paramRunnable.run();
      }
      return;
    }
    if (this.resumeOnDone) {
      finishWithResult();
    }
  }

  void onCheckError(Runnable paramRunnable, Throwable error) {
    this.handler.sendEmptyMessage(1);
    if (this.resumeOnDone) {
      paramRunnable.run();
    }
  }

  private void startCheck() {
		Runnable localRunnable = ErrorMessageRunnable.create(this);
    this.dataSource.execute(Subscribers.create(
			CheckSuccessConsumer.create(this, localRunnable),
			CheckErrorConsumer.create(this, localRunnable), CheckCompleteAction.create(this)));
  }

  private void finishWithResult() {
    // A positive insert count gives RESULT_OK (-1), while zero or a negative count gives
    // RESULT_CANCELED (0); the activity finishes either way.
    if (LocationStore.insert(this.packageName, this.checkResult) > 0) {
      this.activity.setResult(-1);
      this.activity.finish();
      return;
    }
    this.activity.setResult(0);
    this.activity.finish();
  }

  final void hideLoading() {
    this.handler.sendEmptyMessage(1);
  }

  final void showErrorMessage() {
    ToastUtils.show(this.activity, this.activity.getString(2131230927));
  }

  public void refresh() {
    // Starts a query only when no valid result is cached, so calls after a successful check do
    // nothing.
    if ((this.checkResult == null) || (!this.checkResult.isValid())) {
      startCheck();
    }
  }

  public void attach(Activity paramActivity, Handler paramHandler)
  {
    this.activity = paramActivity;
    this.handler = paramHandler;
  }

  public void submit(String packageName,String appName) {
    if (this.existingItems == null) {
      this.existingItems = LocationStore.listAll(false);
    }
    Iterator localIterator = this.existingItems.iterator();
    while (localIterator.hasNext()) {
      // Duplicate package: shows appName as a toast and returns without storing anything or
      // finishing.
      if (TextUtils.equals(((LocationEntry)localIterator.next()).name, packageName)) {
        ToastUtils.show(this.activity, appName);
        return;
      }
    }
    this.packageName = packageName;
    if ((this.checkResult == null) || (!this.checkResult.isValid()))
    {
      // Message 0 is sent before the query starts; the completion and error callbacks both later
      // send message 1.
      this.handler.sendEmptyMessage(0);
      this.resumeOnDone = true;
      startCheck();
      return;
    }
    finishWithResult();
  }

	public void onStart() {
	}

	public void onPause()
  {
    this.dataSource.unsubscribe();
  }

  public void onDestroy()
  {
    this.dataSource.unsubscribe();
  }
}
