/*
 * Wires the main screen's menu. The constructor finds each menu view in the given root view and
 * registers itself as their click listener. onClick then dispatches on the tapped view to start an
 * activity, share the app, log an analytics event or request an update check. The update badge is
 * shown and hidden by runnables posted to the main activity's UI thread. The badge's count text is
 * later handed to the store manager screen.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.presentation.view.activity.OtherAppsActivity;
import com.gardatia.appmaster.util.AppActionUtils;

import java.util.HashMap;

public class MainMenuController implements View.OnClickListener{
	
	private View rootView;
	private MainActivity mainActivity;

	private LinearLayout otherAppsLayout;
	private RelativeLayout storeManagerLayout;
	/**
	 * These two are package-private because MenuBadgeShowRunnable and MenuBadgeHideRunnable change
	 * them directly.
	 */
	RelativeLayout updateBadgeLayout;
	TextView updateCountText;
	private LinearLayout settingLayout;
	private LinearLayout cleanLayout;
	private RelativeLayout networkLayout;
	private RelativeLayout hintLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout aboutLayout;
	private Context context;

	public MainMenuController(View contentView, MainActivity mainActivity){
		this.rootView = contentView;
		this.context = mainActivity;
		this.mainActivity = mainActivity;
		initViews();
	}

	private void initViews() {
		// With a null root view every view field stays null and no click listeners are registered.
		if (rootView != null) {

			otherAppsLayout = (LinearLayout) rootView.findViewById(R.id.view_secuirty);
			storeManagerLayout = (RelativeLayout) rootView.findViewById(R.id.view_manage);
			settingLayout = (LinearLayout) rootView.findViewById(R.id.view_settings);
			cleanLayout = (LinearLayout) rootView.findViewById(R.id.view_clean);
			networkLayout = (RelativeLayout) rootView.findViewById(R.id.view_network);
			feedbackLayout = (LinearLayout) rootView.findViewById(R.id.view_feedback);
			aboutLayout = (LinearLayout) rootView.findViewById(R.id.view_about);
			updateBadgeLayout = (RelativeLayout) rootView.findViewById(R.id.update_badge);
			updateCountText = (TextView) rootView.findViewById(R.id.update_badge_text);
			hintLayout = (RelativeLayout) rootView.findViewById(R.id.hint);
			// The hint starts hidden and appears only when showHint is called.
			hintLayout.setVisibility(View.GONE);

			otherAppsLayout.setOnClickListener(this);
			storeManagerLayout.setOnClickListener(this);
			settingLayout.setOnClickListener(this);
			cleanLayout.setOnClickListener(this);
			networkLayout.setOnClickListener(this);
			feedbackLayout.setOnClickListener(this);
			aboutLayout.setOnClickListener(this);

		}
	}

	public void showHint(){
		hintLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 应用的升级数量
	 * @param count
	 */
	public void showUpdateCount(final int count){
		// Posting through runOnUiThread lets callers on any thread update the badge, while the
		// view change itself runs on the main thread.
		mainActivity.runOnUiThread(new MenuBadgeShowRunnable(this, count));
	}

	public void hideUpdateBadge(){
		mainActivity.runOnUiThread(new MenuBadgeHideRunnable(this));
	}

	/**
	 * Asks the update manager to fetch update info, and does nothing when the activity or its
	 * update manager is null.
	 */
	protected void requestRefresh() {
		if (mainActivity != null && mainActivity.updateManager != null)
			mainActivity.updateManager.requestUpdateInfo(mainActivity);
	}

	@Override
	public void onClick(View v) {
		if(v.equals(otherAppsLayout)){
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("bl", "bl_tl");
			MobclickAgent.onEvent(context, "clickSecurityButton", param);
			Intent intent = new Intent(context, OtherAppsActivity.class);
			context.startActivity(intent);
		}else if(v.equals(storeManagerLayout)){
			Intent intent = new Intent(context, StoreManagerActivity.class);
			// Passes the badge's current text, a CharSequence rather than an int, as the
			// updateCount extra.
			intent.putExtra("updateCount", updateCountText.getText());
			context.startActivity(intent);
		}else if(v.equals(settingLayout)){
			Intent intent = new Intent(context, AppStoreSettingActivity.class);
			context.startActivity(intent);
		}else if(v.equals(cleanLayout)){
			AppActionUtils.shareApp(mainActivity);
		}else if(v.equals(networkLayout)){
			// Without a network connection only a toast is shown and no refresh request is made.
			if (!HttpUtil.isNetworkAvailable(context)) {
				Toast.makeText(context, R.string.permission_msg, Toast.LENGTH_SHORT).show();
			}else {
				requestRefresh();
			}
		}else if(v.equals(aboutLayout)){
			Intent intent = new Intent(context, AppStoreSettingAboutActivity.class);
			context.startActivity(intent);
		}else if(v.equals(feedbackLayout)){
			Intent intent = new Intent(context, AppStoreSettingFeedBackActivity.class);
			context.startActivity(intent);
		}
	}
}
