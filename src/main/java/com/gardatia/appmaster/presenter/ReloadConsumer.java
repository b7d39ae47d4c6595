/*
 * Action for AppFilterPresenter.loadItems: once the delete of the selected entry emits a value, it
 * makes the presenter refill its items.
 */
package com.gardatia.appmaster.presenter;

import rx.functions.Action1;

final class ReloadConsumer implements Action1 {
	private final AppFilterPresenter presenter;

	private ReloadConsumer(AppFilterPresenter paramAppFilterPresenter) {
		this.presenter = paramAppFilterPresenter;
	}

	public static Action1 create(AppFilterPresenter paramAppFilterPresenter) {
		return new ReloadConsumer(paramAppFilterPresenter);
	}

	@Override
	public void call(Object paramObject) {
		this.presenter.onReloaded(paramObject);
	}
}
