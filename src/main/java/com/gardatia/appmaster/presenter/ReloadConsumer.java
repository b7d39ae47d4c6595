package com.gardatia.appmaster.presenter;

final class ReloadConsumer implements e.c.b_2 {
	private final AppFilterPresenter presenter;

	private ReloadConsumer(AppFilterPresenter paramAppFilterPresenter) {
		this.presenter = paramAppFilterPresenter;
	}

	public static e.c.b_2 create(AppFilterPresenter paramAppFilterPresenter) {
		return new ReloadConsumer(paramAppFilterPresenter);
	}

	@Override
	public void a(Object paramObject) {
		this.presenter.onReloaded(paramObject);
	}
}
