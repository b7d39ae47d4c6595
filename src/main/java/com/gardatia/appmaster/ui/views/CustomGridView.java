/*
 * A grid view measured with a very large AT_MOST height, so it reports the height of all its rows.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

	public CustomGridView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomGridView(final Context context) {
		super(context);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

		// Shifting MAX_VALUE right by two keeps the value within the bits MeasureSpec leaves for
		// size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
