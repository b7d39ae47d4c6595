/*
 * Runnable built by create whose run shows AppCheckPresenter's error toast; startCheck passes one
 * instance to both check callbacks.
 */
package com.gardatia.appmaster.presenter;

final class ErrorMessageRunnable implements Runnable {
	private final AppCheckPresenter presenter;

	private ErrorMessageRunnable(AppCheckPresenter paramAppCheckPresenter) {
		this.presenter = paramAppCheckPresenter;
	}

	public static Runnable create(AppCheckPresenter paramAppCheckPresenter) {
		return new ErrorMessageRunnable(paramAppCheckPresenter);
	}

	@Override
	public void run() {
		this.presenter.showErrorMessage();
	}
}
