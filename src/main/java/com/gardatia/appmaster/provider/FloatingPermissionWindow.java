/*
 * Singleton overlay window that asks the user to allow or forbid one permission for an app.
 * getInstance builds the window, its views and a 15-second countdown once. show binds a
 * PermissionRequest, attaches or relayouts the overlay and starts the countdown. The allow button,
 * the reject button and the end of the countdown, which counts as a refusal, all go through
 * applyPermission. applyPermission remembers the choice, reports it, updates the stored app
 * record, sends a dispatcher record, hides the window and hands the reply to any waiting
 * PendingReply. The current request is the state that show and applyPermission share.
 */
package com.gardatia.appmaster.provider;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.history.PermissionStore;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppRecordStore;
import com.gardatia.appmaster.common.model.PermissionInfo2;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.core.Dispatcher;
import com.gardatia.appmaster.core.ParcelHelper;
import com.gardatia.appmaster.core.ProtocolType;
import com.gardatia.appmaster.log.Logger;
import com.gardatia.appmaster.util.PermissionHelper;

public class FloatingPermissionWindow implements View.OnClickListener
{
	private static final String TAG = FloatingPermissionWindow.class.getSimpleName();
	private WindowManager windowManager;
	private boolean attached = false;
	private View rootView;
	private ImageView iconView;
	private TextView titleView;
	private TextView messageView;
	/**
	 * Package-visible so PermissionCountdownTimer can write the remaining seconds into it.
	 */
	TextView countdownView;
	private WindowManager.LayoutParams layoutParams;
	private PermissionCountdownTimer timer;
	/**
	 * Set by show and read by applyPermission and updatePermissionRecord. It stays on the last
	 * request after hide.
	 */
	private PermissionRequest current = null;

	private static FloatingPermissionWindow instance = null;

	private FloatingPermissionWindow() {}

	/**
	 * Creates the instance on the first call and runs init inside the lock, so no caller gets an
	 * instance whose views are not built yet.
	 */
	public synchronized static FloatingPermissionWindow getInstance()
	{
		if (instance == null) {
			synchronized (FloatingPermissionWindow.class) {
				if (instance == null) {
					instance = new FloatingPermissionWindow();
					instance.init();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Only Allow and Forbidden are sent to PermissionHelper, each with its own code string. Any
	 * other state sends nothing.
	 */
	private static void reportPermission(Context context, String pkgName, int uid, PermissionType perm, PermissionState ps) 
	{
	    String code = null;
	    if (ps == PermissionState.Allow) {
	        code = "500108102";
	    } else if (ps == PermissionState.Forbidden) {
	        code = "500108101";
	    }
	    
	    if (code != null)
	        PermissionHelper.requestPermission(context, pkgName, uid, perm, code);
	}

	private void bindViews(View layout)
	{
		iconView = (ImageView) layout.findViewById(R.id.app_icon);
		titleView = (TextView) layout.findViewById(R.id.title_app);    	
		messageView = (TextView) layout.findViewById(R.id.permission_message);
		countdownView = (TextView) layout.findViewById(R.id.close_countdown_view);
		
		layout.findViewById(R.id.btn_allow).setOnClickListener(this);
		layout.findViewById(R.id.btn_reject).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.btn_allow:
			applyPermission(PermissionState.Allow);
			break;
		case R.id.btn_reject:
			applyPermission(PermissionState.Forbidden);
			break;
		}
	}
	
	/**
	 * Requires that show has set current, because its fields are read right away.
	 */
	void applyPermission(PermissionState ps) 
	{
		PermissionStore.setRemember(current.appInfo.getPackageName(), current.permission.getCode(), true);
		// The timer is cancelled first so that a click and a timeout cannot both apply a decision.
		if (timer != null)
			timer.cancel();
		
		Context context = AppState.getAppContext();
		reportPermission(context, current.appInfo.getPackageName(), current.appInfo.uid, current.permission, ps);
		
		// The reply mask is 0x100 combined with the state value. For example, a state value of 2
		// gives 0x102.
		int mask = 0x00000100 | ps.getValue();
        updatePermissionRecord(ps);
        Dispatcher.sendRecord(
        		current.appInfo.uid, current.appInfo.getPackageName(), ProtocolType.EProtocolType_u2a_PermissionChanged, current.permission.getCode(), ps.getValue());
		// A waiter is found by the request id. If none is registered, the decision is still stored
		// and dispatched but nobody is woken.
		PendingReply holder = (PendingReply) PermissionDataClient.pendingReplies.get(current.requestId);
        hide();
	    if (holder != null) {
	    	// The parcel is set before the queue entry is added, so a waiter taking from
	    	// replyQueue finds the data ready.
	    	holder.data = ParcelHelper.buildParcel(mask);
	    	holder.replyQueue.add(0);
	    }
	}
	
	/**
	 * Drops the singleton so the next getInstance builds a new window and timer. This method does
	 * not detach a window that is showing.
	 */
	static public void reset() {
		synchronized (FloatingPermissionWindow.class) {
			instance = null;
		}
	}
	
	private void updatePermissionRecord(PermissionState ps) {
		if (current != null) {
			// The stored app record is saved only if the app already has an info entry for this
			// permission.
			PermissionInfo2 permInfo = current.appInfo.findPermissionInfo(current.permission);
			if (permInfo != null) {
				permInfo.control = ps;
				AppRecordStore.persist(current.appInfo);
			}
		}
	}

	private void bindInfo(PermissionRequest permReq)
	{
		Context context = AppState.getAppContext();
		String label = permReq.appInfo.getTitle();
		// An empty title falls back to the package name.
		label = TextUtils.isEmpty(label) ? permReq.appInfo.getPackageName() : label;
		titleView.setText(label);
		String fmt = context.getString(R.string.permission_window_desc);
		messageView.setText(Html.fromHtml(fmt));
		ImageLoader.getInstance(R.mipmap.ic_unknown).loadImage(iconView, permReq.appInfo.getPackageName(), permReq.appInfo.getCategory());
	}

	private void createWindow()
	{
		Context context = AppState.getAppContext();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// A centred overlay whose width comes from the rule_window_width dimension and whose
		// height wraps its content.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
				WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.rule_window_width);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the view becomes the root of its own window.
		rootView = inflater.inflate(R.layout.permission_window, null);
	}

	/**
	 * Returns false for a null or invalid request without touching the current state. An exception
	 * while binding or attaching is logged and also returns false.
	 */
	public boolean show(PermissionRequest permInfo)
	{
		if (permInfo == null || !permInfo.isValid())
			return false;

		boolean ret = true;

		// A new request replaces any request still showing.
		current = permInfo;

		try {
			bindInfo(current);

			// The attached flag stops the same view being added twice. A second show only
			// relayouts it.
			if (!attached) {
				windowManager.addView(rootView, layoutParams);
				attached = true;
			} else {
				windowManager.updateViewLayout(rootView, layoutParams);
			}
			// Starting the timer again runs a fresh 15-second countdown for the new request.
			timer.start();
		} catch (Exception e) {
			Logger.logErrorWithCause(TAG, e);
			ret = false;
		}

		return ret;
	}

	public void init()
	{
		createWindow();
		bindViews(rootView);
		// 15000 ms in total, ticking every 1000 ms.
		timer = new PermissionCountdownTimer(this, 15000, 1000);
	}

	public void hide() 
	{
		// Does nothing when not attached. If removeView throws, attached stays true.
		if (!attached)
			return;
		
		try {
			windowManager.removeView(rootView);
			attached = false;
		} catch (Exception e) {
			Logger.logErrorWithCause(TAG, e);
		}
	}
}
