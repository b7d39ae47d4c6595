/*
 * Result callback for AppListPresenter.loadPage. It tells the view the load ended, then reports an
 * error state if every group is empty or success otherwise, and finally shows the converted
 * groups.
 */
package com.gardatia.appmaster.presenter;

import android.util.SparseArray;

import com.gardatia.appmaster.applist.ResultCallback;

class PageLoadCallback implements ResultCallback {
	final AppListPresenter presenter;

	PageLoadCallback(AppListPresenter paramAppListPresenter) {
		this.presenter = paramAppListPresenter;
	}

	public void onPageLoaded(SparseArray paramSparseArray) {
    this.presenter.onEmpty();
		if (AppListPresenter.hasNoItems(paramSparseArray)) {
      this.presenter.onError();
		} else {
      this.presenter.onSuccess();
		}
    this.presenter.showGroups(paramSparseArray);
	}

	@Override
	public void onResult(Object paramObject) {
		onPageLoaded((SparseArray) paramObject);
	}
}
