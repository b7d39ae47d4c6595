/*
 * Sets its column count from orientation, six in landscape and three otherwise, at construction
 * and again on each configuration change. It measures with a very large AT_MOST height, so it
 * reports the height of all its rows.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.GridView;

import com.gardatia.appmaster.util.ViewUtils;

public class AllManagerItemsGrid extends GridView  {

	public AllManagerItemsGrid(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		updateNumColumns();
	}

	private void updateNumColumns() {
		int numColumns = ViewUtils.isLandscape(getContext()) ? 6: 3;
		setNumColumns(numColumns);
	}

	@Override
	protected void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateNumColumns();
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		// Shifting Integer.MAX_VALUE right by two keeps the value within the bits a MeasureSpec
		// leaves for size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
