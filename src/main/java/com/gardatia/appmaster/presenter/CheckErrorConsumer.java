package com.gardatia.appmaster.presenter;

final class CheckErrorConsumer implements e.c.b_2 {
	private final AppCheckPresenter presenter;
	private final Runnable onDone;

	private CheckErrorConsumer(AppCheckPresenter paramAppCheckPresenter, Runnable paramRunnable) {
		this.presenter = paramAppCheckPresenter;
		this.onDone = paramRunnable;
	}

	public static e.c.b_2 create(AppCheckPresenter paramAppCheckPresenter, Runnable paramRunnable) {
		return new CheckErrorConsumer(paramAppCheckPresenter, paramRunnable);
	}

	@Override
	public void a(Object paramObject) {
		// The value must be a Throwable; onCheckError ignores it and only reacts to the failure.
		this.presenter.onCheckError(this.onDone, (Throwable) paramObject);
	}
}
