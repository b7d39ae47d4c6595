/*
 * Completion action for the check subscription: when the query completes it calls hideLoading on
 * AppCheckPresenter, which sends message 1 to the handler.
 */
package com.gardatia.appmaster.presenter;

import rx.functions.Action0;

final class CheckCompleteAction implements Action0 {
	private final AppCheckPresenter presenter;

	private CheckCompleteAction(AppCheckPresenter paramAppCheckPresenter) {
		this.presenter = paramAppCheckPresenter;
	}

	public static Action0 create(AppCheckPresenter paramAppCheckPresenter) {
		return new CheckCompleteAction(paramAppCheckPresenter);
	}

	@Override
	public void call() {
		this.presenter.hideLoading();
	}
}
