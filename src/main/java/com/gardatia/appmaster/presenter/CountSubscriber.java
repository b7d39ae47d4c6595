package com.gardatia.appmaster.presenter;

import com.gardatia.appmaster.core.model.CountPair;
import com.gardatia.appmaster.core.task.EmptySubscriber;

class CountSubscriber extends EmptySubscriber {
	final AppCountPresenter presenter;

	CountSubscriber(AppCountPresenter paramAppCountPresenter) {
		this.presenter = paramAppCountPresenter;
	}

	public void onCountLoaded(CountPair paramCountPair) {
    this.presenter.view.onPressed(paramCountPair.getFirst());
    this.presenter.view.onReleased(paramCountPair.getSecond());
	}

	@Override
	public void onNext(Object paramObject) {
		// A non-CountPair value throws ClassCastException; a null one fails in onCountLoaded.
		onCountLoaded((CountPair) paramObject);
	}
}
