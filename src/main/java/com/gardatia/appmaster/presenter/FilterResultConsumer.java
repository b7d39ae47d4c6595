/*
 * Action for the load that AppFilterPresenter.start begins; each emitted value triggers
 * onFilterLoaded, which refills items and may replace a placeholder filter.
 */
package com.gardatia.appmaster.presenter;

import rx.functions.Action1;

final class FilterResultConsumer implements Action1 {
	private final AppFilterPresenter presenter;

	private FilterResultConsumer(AppFilterPresenter paramAppFilterPresenter) {
		this.presenter = paramAppFilterPresenter;
	}

	public static Action1 create(AppFilterPresenter paramAppFilterPresenter) {
		return new FilterResultConsumer(paramAppFilterPresenter);
	}

	@Override
	public void call(Object paramObject) {
		this.presenter.onFilterLoaded(paramObject);
	}
}
