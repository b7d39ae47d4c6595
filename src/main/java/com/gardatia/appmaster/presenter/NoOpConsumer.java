package com.gardatia.appmaster.presenter;

final class NoOpConsumer implements e.c.b_2 {
	/**
	 * Stateless, so one shared instance serves every call; results are dropped.
	 */
	private static final NoOpConsumer INSTANCE = new NoOpConsumer();

	private NoOpConsumer() {
	}

	public static e.c.b_2 get() {
		return INSTANCE;
	}

	@Override
	public void a(Object paramObject) {
		AppFilterPresenter.onIgnored(paramObject);
	}
}
