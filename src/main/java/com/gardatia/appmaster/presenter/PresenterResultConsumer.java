package com.gardatia.appmaster.presenter;

/**
 * Adapts AppFilterPresenter to e.c.b_2. Every value passed to a(Object) goes unchanged to
 * presenter.onFinished.
 */
final class PresenterResultConsumer implements e.c.b_2 {
    private final AppFilterPresenter presenter;

    private PresenterResultConsumer(AppFilterPresenter presenter) {
        this.presenter = presenter;
    }

    public static e.c.b_2 create(AppFilterPresenter presenter) {
        return new PresenterResultConsumer(presenter);
    }

    @Override
    public void a(Object value) {
        presenter.onFinished(value);
    }
}
