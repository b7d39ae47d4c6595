/*
 * Wraps an optional AppListListener for AppListFragment. Each callback goes to the delegate first
 * when one is set, then the proxy updates the fragment's own views: the filter header by count,
 * and the sort highlight and filter label by mode.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import com.gardatia.appmaster.presentation.model.AppItem;

class AppListListenerProxy implements AppListListener {
	private AppListListener delegate;
	final AppListFragment fragment;

	public AppListListenerProxy(AppListFragment paramAppListFragment, AppListListener paramAppListListener) {
		this.fragment = paramAppListFragment;
		this.delegate = paramAppListListener;
	}

	@Override
	public void onCountChanged(int paramInt) {
		if (this.delegate != null) {
			this.delegate.onCountChanged(paramInt);
		}
		// The header shows only for a positive count; zero or a negative count hides it.
		if (paramInt > 0) {
			this.fragment.mFilterHeader.setVisibility(0);
			return;
		}
		this.fragment.mFilterHeader.setVisibility(8);
	}

	@Override
	public void onItemSelected(AppItem paramAppItem) {
		if (this.delegate != null) {
			this.delegate.onItemSelected(paramAppItem);
		}
	}

	@Override
	public void onFilterChanged(int paramInt) {
		int textRes = 2131231507;
		if (this.delegate != null) {
			this.delegate.onFilterChanged(paramInt);
		}
		this.fragment.updateSortHighlight(paramInt);
		// Modes 0 and 1 pick their own label; any other mode, for example 2, keeps the default set
		// above.
		switch (paramInt) {
			case 0:
				textRes = 2131231509;
				break;
			case 1:
				textRes = 2131231505;
				break;
			default:
				break;
		}
		this.fragment.mFilterTextView.setText(textRes);
	}
}
