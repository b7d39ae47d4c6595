/*
 * Subscriber created by AppCountPresenter.loadData: for each emitted CountsResult it pushes the
 * first value to the view's onPressed and the second to onReleased.
 */
package com.gardatia.appmaster.presenter;

import com.gardatia.appmaster.core.model.CountsResult;
import com.gardatia.appmaster.core.task.EmptySubscriber;

class CountSubscriber extends EmptySubscriber {
	final AppCountPresenter presenter;

	CountSubscriber(AppCountPresenter paramAppCountPresenter) {
		this.presenter = paramAppCountPresenter;
	}

	public void onCountLoaded(CountsResult paramCountPair) {
    // presenter.view is read at each emission, so a view replaced on the presenter receives the
    // counts that follow.
    this.presenter.view.onPressed(paramCountPair.getFirst());
    this.presenter.view.onReleased(paramCountPair.getSecond());
	}

	@Override
	public void onNext(Object paramObject) {
		// A non-CountsResult value throws ClassCastException; a null one fails in onCountLoaded.
		onCountLoaded((CountsResult) paramObject);
	}
}
