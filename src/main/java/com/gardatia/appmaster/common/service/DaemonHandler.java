/*
 * Lazily starts a background HandlerThread for delayed work and quits it one minute after the
 * latest post. All access to the shared handler and counter holds LOCK. Each posting method
 * creates the thread if needed and then re-arms the quit message, whose what is Integer.MAX_VALUE.
 * QuitTask quits the looper and clears handler, so a later post starts a fresh thread.
 */
package com.gardatia.appmaster.common.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.TimeUnit;

public class DaemonHandler {
	
	private static final String TAG = DaemonHandler.class.getSimpleName();
	
	private static final Handler mainHandler =
			new Handler(Looper.getMainLooper());
	
	static Handler handler;
	
	private static int counter;
	
	static final Object LOCK = new Object();
	
	private static final long QUIT_DELAY_MS = TimeUnit.MINUTES.toMillis(1);
	
	public static final int nextId() {
		synchronized (LOCK) {
			// The counter is incremented first and then wrapped, so ids run 1, 2, and so on. It
			// resets to 0 on reaching Integer.MAX_VALUE, which keeps that value for the quit
			// message.
			if (++counter >= Integer.MAX_VALUE)
				counter = 0;
			
			return counter;
		}
	}
	
	public static final int addToCounter(final int step) {
		synchronized (LOCK) {
			counter += step;
			
			if (counter >= Integer.MAX_VALUE)
				counter = 0;
			
			return counter;
		}
	}
	
	public static final void cancelMessages(final int what, final Object o) {
		// This what belongs to the quit message, which cannot be cancelled through this method.
		if (what == Integer.MAX_VALUE)
			return;
		
		synchronized (LOCK) {
			if (handler != null)
				handler.removeMessages(what, o);
		}
	}
	
	public static final boolean postDelayedWithWhat(final int what,
			final Object o, final Runnable cmd, final long delay) {
		
		synchronized (LOCK) {
			ensureThread();
			
			// The message is built with mainHandler as its target, but sendMessageDelayed on the
			// daemon handler retargets it, so cmd runs on the daemon thread. The obj and what
			// values let hasMessages and cancelMessages find it.
			Message msg = Message.obtain(mainHandler, cmd);
			msg.obj = o;
			msg.what = what;
			
			scheduleQuit();
			
			return handler.sendMessageDelayed(msg, delay);
		}
	}
	
	public static final boolean postToMain(final Runnable runnable) {
		return mainHandler.post(runnable);
	}
	
	public static final boolean postDelayed(final Runnable cmd, final long delay) {
		synchronized (LOCK) {
			ensureThread();
			
			scheduleQuit();
			
			return handler.postDelayed(cmd, delay);
		}
	}
	
	public static final boolean hasMessages(final int what, final Object o) {
		synchronized (LOCK) {
			boolean hasMessages = false;
			if (handler != null)
				hasMessages = handler.hasMessages(what, o);
			
			return hasMessages;
		}
	}
	
	public static final boolean runOrPost(final Runnable runnable) {
		
		boolean result = false;
		
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
			result = true;
		} else {
			result = postToMain(runnable);
		}
		
		return result;
	}
	
	private static final void ensureThread() {
		synchronized (LOCK) {
			if (handler == null) {
				HandlerThread thread = 
						new HandlerThread("daemon-handler-thread", 
								Process.THREAD_PRIORITY_BACKGROUND);
				thread.start();
				
				handler = new Handler(thread.getLooper());
			}
		}
	}
	
	private static final void scheduleQuit() {
		QuitTask quitTask = new QuitTask();
		
		synchronized (LOCK) {
			if (handler != null) {
				// Removing the old quit message first means only the latest one-minute countdown
				// remains.
				handler.removeMessages(Integer.MAX_VALUE);
				
				Message msg = Message.obtain(handler, quitTask);
				msg.what = Integer.MAX_VALUE;
				
				handler.sendMessageDelayed(msg, QUIT_DELAY_MS);
			}
		}
	}

}
