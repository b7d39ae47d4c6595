/*
 * Tapping the preview photo finishes the whole hosting activity, not just this fragment.
 */
package com.gardatia.appmaster.ui.activity;

import android.view.View;

class PhotoCloseClickListener implements View.OnClickListener {
	
	final PhotoPreviewFragment fragment;

	PhotoCloseClickListener(PhotoPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
	
}
