/*
 * A gallery that moves on by itself every 3 seconds through a Timer, which every constructor
 * starts, and turns each fling into a single dpad step. GalleryAutoScrollTask and GalleryHandler
 * are given this view. stopAutoScroll drops pending handler messages with what 1 and cancels the
 * timer, so startAutoScroll can create a new one.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class CircleGallery extends Gallery {

	private final static String TAG = CircleGallery.class.getCanonicalName();
	private Timer timer;
	private TimerTask timerTask;
	Handler handler;

	public CircleGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CircleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleGallery(Context context) {
		super(context);
		init();
	}

	private boolean isForward(final MotionEvent e1, final MotionEvent e2) {
		boolean forward;
		if (e2.getX() > e1.getX()) {
			forward = true;
		} else {
			forward = false;
		}

		return forward;
	}

	private void init() {
		handler = new GalleryHandler(this);
		startAutoScroll();
	}

	/**
	 * Synchronized with stopAutoScroll, so a timer is created only when none exists; the first run
	 * comes after 3000 ms, then every 3000 ms.
	 */
	public synchronized void startAutoScroll() {
		if (timer == null) {
			timer = new Timer();
			timerTask = new GalleryAutoScrollTask(this);
			timer.schedule(timerTask, 3000, 3000);
		}
	}

	private FlingListener listener;

	public synchronized void stopAutoScroll() {
		handler.removeMessages(1);
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	public void reset() {
		stopAutoScroll();
		handler.removeMessages(1);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode;
		if (isForward(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}

		float offsetX = e1.getX() - e2.getX();
		if (Math.abs(offsetX) > 5) {
			stopAutoScroll();
			onKeyDown(keyCode, null);
			startAutoScroll();
		}

		if (listener != null) {
			listener.onFling(e1, e2, velocityX, velocityY);
		}
		return true;
	}

	public void setListener(final FlingListener listener) {
		this.listener = listener;
	}

}
