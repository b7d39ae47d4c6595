package com.gardatia.appmaster.presenter;

import com.gardatia.appmaster.common.model.LocationInfo;

final class CheckSuccessConsumer implements e.c.b_2 {
	private final AppCheckPresenter presenter;
	private final Runnable onDone;

	private CheckSuccessConsumer(AppCheckPresenter paramAppCheckPresenter, Runnable paramRunnable) {
		this.presenter = paramAppCheckPresenter;
		this.onDone = paramRunnable;
	}

	public static e.c.b_2 create(AppCheckPresenter paramAppCheckPresenter, Runnable paramRunnable) {
		return new CheckSuccessConsumer(paramAppCheckPresenter, paramRunnable);
	}

	@Override
	public void a(Object paramObject) {
		// A null value casts fine and reaches onCheckResult, which treats it like an invalid
		// result.
		this.presenter.onCheckResult(this.onDone, (LocationInfo) paramObject);
	}
}
