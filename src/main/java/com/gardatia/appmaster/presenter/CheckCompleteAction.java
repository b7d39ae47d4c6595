package com.gardatia.appmaster.presenter;

final class CheckCompleteAction implements e.c.a_2 {
	private final AppCheckPresenter presenter;

	private CheckCompleteAction(AppCheckPresenter paramAppCheckPresenter) {
		this.presenter = paramAppCheckPresenter;
	}

	public static e.c.a_2 create(AppCheckPresenter paramAppCheckPresenter) {
		return new CheckCompleteAction(paramAppCheckPresenter);
	}

	@Override
	public void a() {
		this.presenter.hideLoading();
	}
}
