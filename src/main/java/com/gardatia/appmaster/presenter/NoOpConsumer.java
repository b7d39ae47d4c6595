/*
 * Shared singleton action that commit uses; it drops every value by calling the empty
 * AppFilterPresenter.onIgnored.
 */
package com.gardatia.appmaster.presenter;

import rx.functions.Action1;

final class NoOpConsumer implements Action1 {
	private static final NoOpConsumer INSTANCE = new NoOpConsumer();

	private NoOpConsumer() {
	}

	public static Action1 get() {
		return INSTANCE;
	}

	@Override
	public void call(Object paramObject) {
		AppFilterPresenter.onIgnored(paramObject);
	}
}
