/*
 * Change listener that AppListPresenter.onStart registers. Each change requests a page starting at
 * the view's current item count, and is skipped when no view is attached.
 */
package com.gardatia.appmaster.presenter;

import com.gardatia.appmaster.control.ChangeListener;

class RefreshListener implements ChangeListener {
	final AppListPresenter presenter;

	RefreshListener(AppListPresenter paramAppListPresenter) {
		this.presenter = paramAppListPresenter;
	}

	@Override
	public void onChange() {
		if (this.presenter.view != null)
      this.presenter.loadPage(this.presenter.view.getItemCount());

	}
}
