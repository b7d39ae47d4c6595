/*
 * Draws one entry of a string list centered, and the next entry one view height below it, both
 * shifted up by scrollOffset. An entry wider than the view is split into two lines at a space.
 * currentIndex, scrollOffset and the list are fields that ScrollTask and ScrollRunnable can reach,
 * since both are given this view. After the last entry, the next one drawn is entry 0. startScroll
 * starts the task thread once, and setTexts replaces the list in place.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AutoVerticalScrollTextView extends TextView {
	/**
	 * Updated to getHeight on each onDraw.
	 */
	int viewHeight;

	private int lineHeight;
	int scrollOffset;
	private Paint paint;
	/**
	 * Raw list; entries are cast to String when drawn.
	 */
	List texts = new ArrayList();
	boolean scrolling = true;
	private ScrollTask scrollTask;
	private Thread scrollThread;
	int currentIndex;
	Handler handler = new Handler();

	Runnable scrollRunnable = new ScrollRunnable(this);

	public AutoVerticalScrollTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initPaint();

	}

	public AutoVerticalScrollTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initPaint();

	}

	public AutoVerticalScrollTextView(final Context context) {
		super(context);
		initPaint();

	}

	/**
	 * Adds per-character widths, each rounded up, until the total first exceeds width. It then
	 * scans back to the nearest space and returns its index, or returns the overflowing
	 * character's index if there is none. It returns 0 for empty text or text that fits. With 10px
	 * characters and width 35, "ab cd" overflows at index 3 (total 40), and the space at index 2
	 * is returned.
	 */
	private int findBreakIndex(final String name, final float width, final Paint paint) {
		int breakIndex = 0;
		if (!TextUtils.isEmpty(name)) {
			float[] wids = new float[1];
			int total = 0;
			for (int i = 0; i < name.length(); i++) {
				char c = name.charAt(i);
				paint.getTextWidths(String.valueOf(c), wids);
				total += (int) Math.ceil(wids[0]);
				if (total > width) {
					for (int k = i; k >= 0; k--) {
						String breakStr = String.valueOf(name.charAt(k));
						if (breakStr.equals(" ")) {
							breakIndex = k;
							return breakIndex;
						}
						breakIndex = i;
					}
					break;
				}
			}
		}
		return breakIndex;

	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);

		// The lines in onDraw use this 11dp serif paint, separate from the TextView's own text
		// settings.
		paint.setTextSize(applyUnit(TypedValue.COMPLEX_UNIT_DIP, 11));
		paint.setColor(Color.parseColor("#565f63"));
        paint.setTypeface(Typeface.SERIF);

		Paint.FontMetrics fmt = paint.getFontMetrics();
		final float textHeight = fmt.descent + fmt.ascent;
		lineHeight = (int)textHeight;

	}

	/**
	 * Converts a value in a TypedValue unit to pixels, using system resources when there is no
	 * context.
	 */
	public float applyUnit(int unit, float value) {
		Context context = getContext();
		Resources r;
		if (context == null) {
			r = Resources.getSystem();
		} else {
			r = context.getResources();
		}

		return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
	}

	/**
	 * The task and its thread are made only on the first call; later calls only request focus,
	 * layout and a redraw.
	 */
	public void startScroll() {
		if (null == scrollTask) {
			scrollTask = new ScrollTask(this);
			scrollThread = new Thread(scrollTask);
			scrollThread.start();
		}
		requestFocus();
		requestLayout();
		invalidate();
	}

	/**
	 * A shorter list resets the offset, and resets currentIndex if it is greater than the new
	 * size. The list object itself is kept and refilled.
	 */
	public void setTexts(final List texts) {
		if (this.texts.size() > texts.size()) {
			scrollOffset = 0;
			if (currentIndex > texts.size()) {
				currentIndex = 0;
			}
		}
		this.texts.clear();
		this.texts.addAll(texts);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		try {

			int height = getHeight();
			int width = getWidth();
			viewHeight = height;

			// With one entry or none, there is nothing to scroll to, so the offset stays 0.
			if (texts.size() <= 1) {
				scrollOffset = 0;
			}
			int baseY = height / 2 - lineHeight / 2;

			// With an empty list this get throws, and the catch below resets the index and offset
			// and asks for another draw.
			String currentText = (String) texts.get(currentIndex);

			final float textWidth = paint.measureText(currentText);
			
			if (textWidth > width) {
				// A split entry draws its first part at y + lineHeight and its second at y + 20,
				// both minus scrollOffset. The second part starts after the break character when
				// that character is a space.
				int y = height / 2 - 2 * lineHeight / 2 - 10;
				int breakIndex = findBreakIndex(currentText, width, paint);
				String breakStr = currentText.substring(0, breakIndex);
				canvas.drawText(breakStr, 0, lineHeight + y - scrollOffset, paint);

				String part2 = String.valueOf(currentText.charAt(breakIndex));
				int str2Index = breakIndex;
				if (part2 != null && part2.equals(" ")) {
					str2Index = breakIndex + 1;
				}
				String str2 = currentText.substring(str2Index, currentText.length());
				canvas.drawText(str2, 0, y + 20 - scrollOffset, paint);

			} else {
				canvas.drawText(currentText, (width - textWidth) / 2, baseY - scrollOffset, paint);
			}

			if (texts.size() <= 1) {
				return;
			}

			// The next entry uses the same positions one view height lower, so it slides into the
			// current entry's place as scrollOffset grows toward the height.
			int index = currentIndex + 1;
			int y;
			String nextText;
			if (index >= texts.size()) {
				index = 0;
				y = height / 2 - lineHeight / 2;
				nextText = (String) texts.get(index);
				final float nextTextWidth = paint.measureText(nextText);
				
				if (nextTextWidth > width) {
					y = height / 2 - 2 * lineHeight / 2 - 10;
					int breakIndex = findBreakIndex(nextText, width, paint);

					String str = nextText.substring(0, breakIndex);
					canvas.drawText(str, 0, y + height + lineHeight - scrollOffset, paint);

					String str2 = String.valueOf(nextText.charAt(breakIndex));
					int str2Index = breakIndex;
					if (str2 != null && str2.equals(" ")) {
						str2Index = breakIndex + 1;
					}

					String strPart2 = nextText.substring(str2Index, nextText.length());
					canvas.drawText(strPart2, 0, y + 20 + height - scrollOffset, paint);
				} else {
					canvas.drawText(nextText, (width - nextTextWidth) / 2, y + height - scrollOffset, paint);
				}
			} else {
				y = height / 2 - lineHeight / 2;
				nextText = (String) texts.get(index);
				float nextTextWidth = paint.measureText(nextText);

				if (nextTextWidth > width) {
					y = height / 2 - 2 * lineHeight / 2 - 10;
					int breakIndex = findBreakIndex(nextText, width, paint);
					String str = nextText.substring(0, breakIndex);
					canvas.drawText(str, 0, y + height + lineHeight - scrollOffset, paint);

					String part2 = String.valueOf(nextText.charAt(breakIndex));
					int str2Index = breakIndex;
					if (part2 != null && part2.equals(" ")) {
						str2Index = breakIndex + 1;
					}
					String str2 = nextText.substring(str2Index, nextText.length());
					canvas.drawText(str2, 0, y + 20 + height - scrollOffset, paint);

				} else {
					canvas.drawText(nextText, (width - nextTextWidth) / 2, y + height - scrollOffset, paint);
				}
			}
		} catch (Exception e) {
			// Any drawing failure restarts from the first entry with no offset.
			scrollOffset = 0;
			currentIndex = 0;
			invalidate();
		}

	}
}
