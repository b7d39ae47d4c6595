/*
 * Topic request failure: the adapter's middle section is set to the topics already held, and
 * loading continues with the more-apps page at the current offset.
 */
package com.gardatia.appmaster.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RecommendErrorListener2 implements Response.ErrorListener {

	final AppStoreBoutiqueFragment fragment;

	RecommendErrorListener2(AppStoreBoutiqueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.adapter.setMiddleItems(fragment.items);
		fragment.requestMoreApps(fragment.category, fragment.offset, 20);
	}
}
