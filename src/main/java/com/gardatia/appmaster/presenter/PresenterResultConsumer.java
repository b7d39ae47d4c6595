package com.gardatia.appmaster.presenter;

import rx.functions.Action1;

/**
 * Adapts AppFilterPresenter to Action1. Every value passed to call(Object) goes unchanged to
 * presenter.onFinished.
 */
final class PresenterResultConsumer implements Action1 {
    private final AppFilterPresenter presenter;

    private PresenterResultConsumer(AppFilterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(AppFilterPresenter presenter) {
        return new PresenterResultConsumer(presenter);
    }

    @Override
    public void call(Object value) {
        presenter.onFinished(value);
    }
}
