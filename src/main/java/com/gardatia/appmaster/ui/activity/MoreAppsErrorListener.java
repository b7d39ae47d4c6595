/*
 * Error callback for a more-apps page. It clears the loading flag, stops the spinners and shows
 * the empty view only when both sections are empty. It ends paging once groups reach a known
 * totalCount.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MoreAppsErrorListener implements Response.ErrorListener {

	final AppStoreBoutiqueFragment fragment;

	MoreAppsErrorListener(AppStoreBoutiqueFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.loading = false;
		
		fragment.adapter.updateImageLoading();
		fragment.stopPullRefresh();
		if (fragment.items.size() == 0 && fragment.groups.size() == 0) {
			fragment.showEmptyView();
		}
		// Example: a totalCount of 30 with 30 groups disables load-more and shows the footer.
		if (fragment.totalCount != 0 && fragment.groups.size() > 0
				&& fragment.groups.size() >= fragment.totalCount) {
			fragment.listView.setPullLoadEnable(false);
			fragment.listView.setAutoLoadEnable(false);
			fragment.adapter.setShowFooter(true);
		}
	}
}
