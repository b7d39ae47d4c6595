/*
 * Click listener that create builds for a MaskShowListener; a tap on the view it is set on calls
 * that listener's onMaskClick with the tapped view.
 */
package com.gardatia.appmaster.presentation.view.fragment;

import android.view.View;

final class MaskClickListener implements View.OnClickListener {
	private final MaskShowListener target;

	private MaskClickListener(MaskShowListener paramMaskShowListener) {
		this.target = paramMaskShowListener;
	}

	public static View.OnClickListener create(MaskShowListener paramMaskShowListener) {
		return new MaskClickListener(paramMaskShowListener);
	}

	@Override
	public void onClick(View paramView) {
		this.target.onMaskClick(paramView);
	}
}
