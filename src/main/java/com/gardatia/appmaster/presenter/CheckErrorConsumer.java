/*
 * Error callback for the check subscription: it casts the error to Throwable and passes it, with
 * the shared error runnable, to onCheckError, which sends the handler message and may show the
 * toast.
 */
package com.gardatia.appmaster.presenter;

import rx.functions.Action1;

final class CheckErrorConsumer implements Action1 {
	private final AppCheckPresenter presenter;
	private final Runnable onDone;

	private CheckErrorConsumer(AppCheckPresenter paramAppCheckPresenter, Runnable paramRunnable) {
		this.presenter = paramAppCheckPresenter;
		this.onDone = paramRunnable;
	}

	public static Action1 create(AppCheckPresenter paramAppCheckPresenter, Runnable paramRunnable) {
		return new CheckErrorConsumer(paramAppCheckPresenter, paramRunnable);
	}

	@Override
	public void call(Object paramObject) {
		this.presenter.onCheckError(this.onDone, (Throwable) paramObject);
	}
}
