/*
 * Action for the load that AppFilterPresenter.save begins; each emitted value, whatever it holds,
 * makes the presenter refill its items through onLoaded.
 */
package com.gardatia.appmaster.presenter;

import rx.functions.Action1;

final class ItemsLoadedConsumer implements Action1 {
	private final AppFilterPresenter presenter;

	private ItemsLoadedConsumer(AppFilterPresenter paramAppFilterPresenter) {
		this.presenter = paramAppFilterPresenter;
	}

	public static Action1 create(AppFilterPresenter paramAppFilterPresenter) {
		return new ItemsLoadedConsumer(paramAppFilterPresenter);
	}

	@Override
	public void call(Object paramObject) {
		this.presenter.onLoaded(paramObject);
	}
}
