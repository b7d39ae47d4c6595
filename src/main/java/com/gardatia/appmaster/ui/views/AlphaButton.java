/*
 * A button that draws itself through an alpha layer: fully opaque when enabled and 71 of 255 when
 * disabled. refreshDrawableState picks the alpha and then invalidates the button and its parent so
 * the new alpha is drawn.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class AlphaButton extends Button {

	public AlphaButton(Context context) {
		super(context);
	}

	public AlphaButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphaButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int alpha = 255;

	@Override
	public void draw(Canvas canvas) {
		// Every draw opens a layer over the whole canvas at the current alpha, so all of the
		// button's drawing is blended at that alpha.
		canvas.saveLayerAlpha(0,0,canvas.getWidth(),canvas.getHeight(),alpha,Canvas.MATRIX_SAVE_FLAG|Canvas.CLIP_SAVE_FLAG|Canvas.HAS_ALPHA_LAYER_SAVE_FLAG|Canvas.FULL_COLOR_LAYER_SAVE_FLAG|Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		super.draw(canvas);
	}

	@Override
	public void refreshDrawableState() {
		if (isEnabled()) {
			alpha = 255;
		} else {
			alpha = 71;// 0.28 * 255
		}
		super.refreshDrawableState();
		invalidate();
		if (getParent() != null)
			((View) getParent()).invalidate();
	}
}
