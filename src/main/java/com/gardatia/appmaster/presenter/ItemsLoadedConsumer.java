package com.gardatia.appmaster.presenter;

final class ItemsLoadedConsumer implements e.c.b_2 {
	private final AppFilterPresenter presenter;

	private ItemsLoadedConsumer(AppFilterPresenter paramAppFilterPresenter) {
		this.presenter = paramAppFilterPresenter;
	}

	public static e.c.b_2 create(AppFilterPresenter paramAppFilterPresenter) {
		return new ItemsLoadedConsumer(paramAppFilterPresenter);
	}

	@Override
	public void a(Object paramObject) {
		this.presenter.onLoaded(paramObject);
	}
}
