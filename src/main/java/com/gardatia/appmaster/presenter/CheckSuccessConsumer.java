/*
 * Success callback for the check subscription: each emitted value is cast to UuLocation and passed
 * with the shared error runnable to onCheckResult. A null value passes the cast and is handled
 * there as a failed check.
 */
package com.gardatia.appmaster.presenter;

import rx.functions.Action1;

import com.gardatia.appmaster.common.model.UuLocation;

final class CheckSuccessConsumer implements Action1 {
	private final AppCheckPresenter presenter;
	private final Runnable onDone;

	private CheckSuccessConsumer(AppCheckPresenter paramAppCheckPresenter, Runnable paramRunnable) {
		this.presenter = paramAppCheckPresenter;
		this.onDone = paramRunnable;
	}

	public static Action1 create(AppCheckPresenter paramAppCheckPresenter, Runnable paramRunnable) {
		return new CheckSuccessConsumer(paramAppCheckPresenter, paramRunnable);
	}

	@Override
	public void call(Object paramObject) {
		this.presenter.onCheckResult(this.onDone, (UuLocation) paramObject);
	}
}
