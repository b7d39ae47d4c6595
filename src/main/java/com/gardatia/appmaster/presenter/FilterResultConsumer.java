package com.gardatia.appmaster.presenter;

final class FilterResultConsumer implements e.c.b_2 {
	private final AppFilterPresenter presenter;

	private FilterResultConsumer(AppFilterPresenter paramAppFilterPresenter) {
		this.presenter = paramAppFilterPresenter;
	}

	public static e.c.b_2 create(AppFilterPresenter paramAppFilterPresenter) {
		return new FilterResultConsumer(paramAppFilterPresenter);
	}

	@Override
	public void a(Object paramObject) {
		this.presenter.onFilterLoaded(paramObject);
	}
}
