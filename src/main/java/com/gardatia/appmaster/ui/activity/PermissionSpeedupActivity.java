/*
 * Shows a two-page pager of speedup permissions, booting at startup and running as a background
 * service, with a tab strip and a toolbar that has an up arrow. Each page is looked up as a
 * ReadPermissionFragment through findFragment, using the permissionList entry at the pager's
 * current position. onPrepareOptionsMenu rebuilds the common submenu for that page on every call,
 * and a chosen decision is applied to the whole fragment. The current position also picks the
 * analytics page name on pause and resume. A separate background-quit flow can run a check on
 * TaskExecutor and build a confirm dialog whose buttons log analytics events.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.astuetz.PagerSlidingTabStrip;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.dialog.ConfirmDialog;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.ui.views.MenuPopulator;
import com.gardatia.appmaster.util.ClickThrottle;
import com.gardatia.appmaster.util.TaskExecutor;
import com.gardatia.appmaster.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PermissionSpeedupActivity extends FragmentLookupActivity {

	/**
	 * Indexed by pager position in parallel with settingKeys: position 0 is RECEIVE_BOOT_COMPLETED
	 * and position 1 is BACKGROUND_SERVICE.
	 */
	static final PermissionType[] permissionList = new PermissionType[] {
			PermissionType.RECEIVE_BOOT_COMPLETED, PermissionType.BACKGROUND_SERVICE };
	/**
	 * Analytics page names, chosen by tab: position 0 gives the autorun key and any other position
	 * gives the background-service key.
	 */
	static final String[] settingKeys = new String[] {
		"SPEEDUP_SETTING_AUTORUN", "SPEEDUP_SETTING_BACKGROUND_SERVICE"
	};

	private PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	private PermissionPagerAdapter pagerAdapter;
	
	final void showQuitDialogIfNeeded() {
		// Runs the check only while the stored flag is false, which is also its default, and runs
		// it on the TaskExecutor instead of the calling thread.
		if (!DefaultPrefs.getBoolean("bg_quit_show_dlg", false)) {
			BackgroundQuitCheck check = new BackgroundQuitCheck(this);
			TaskExecutor.getInstance().execute(check);
		}
	}

	/**
	 * Builds the dialog without showing it. The cancel button and a touch outside both cancel the
	 * dialog, so both reach onSettingDialogCancel and log the same "cancel" event.
	 */
	final Dialog createQuitDialog() {
		ConfirmDialog dlg = new ConfirmDialog(this);
		dlg.setTitle(getString(R.string.bg_quit_dlg_title));
		dlg.setMessage(getString(R.string.bg_quit_dlg_content));
		dlg.setConfirmText(R.string.security_set);
		dlg.setCancelText(R.string.backup_cancel);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setConfirmListener(v -> onSetClick(dlg, v));
		dlg.setCancelListener(v -> cancelDialog(dlg, v));
		dlg.setOnCancelListener(dialog -> onSettingDialogCancel(dialog));
		return dlg;
	}

	final void onSetClick(ConfirmDialog dlg, View v) {
		// A rapid click skips only the launch; the analytics event and the dismiss below still
		// run.
		if (!ClickThrottle.isRapidClick())
			startActivity(new Intent(this, BackgroundQuitSetActivity.class));

		Map<String, String> params = new HashMap<String, String>();
		params.put("setting_dlg", "set");
		MobclickAgent.onEvent(this, "bg_quit", params);

		// dismiss does not call the OnCancelListener, so confirming never also logs a "cancel"
		// event.
		dlg.dismiss();
	}

	static void cancelDialog(ConfirmDialog dlg, View v) {
		// cancel, not dismiss, so that the dialog's OnCancelListener runs and shows the hint
		// toast.
		dlg.cancel();
	}

	void onSettingDialogCancel(DialogInterface dialog) {
		ToastUtils.show(this, R.string.bg_quit_after_set_hint);
		Map<String, String> params = new HashMap<String, String>();
		params.put("setting_dlg", "cancel");
		MobclickAgent.onEvent(this,"bg_quit", params);
	}

	private void setupViews() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabs);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.addOnPageChangeListener(new PermissionPageChangeListener(this));
		pagerAdapter = new PermissionPagerAdapter(this, getSupportFragmentManager());
		// The adapter must be set before tabStrip.setViewPager, because the strip builds its tabs
		// from the pager's adapter.
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.privacy_permission_speedup);
		setSupportActionBar(toolbar);
		// getSupportActionBar only returns this toolbar after setSupportActionBar, so these calls
		// must follow it.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
	}

	/**
	 * Passes one state to the fragment's applyStateToAll; the menu callbacks built in
	 * onPrepareOptionsMenu use it.
	 */
	static void setPermissionDecision(ReadPermissionFragment fragment, PermissionState state) {
		fragment.applyStateToAll(state);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	protected void onPause() {
		MobclickAgent.onPageEnd(viewPager.getCurrentItem()==0?settingKeys[0]:settingKeys[1]);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(viewPager.getCurrentItem()==0?settingKeys[0]:settingKeys[1]);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity_permission_speedup);
		setupViews();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_permission_speedup, menu);
		return true;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the hardware menu key is swallowed
		if (keyCode == KeyEvent.KEYCODE_MENU)
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = false;

		switch (item.getItemId()) {
		case android.R.id.home:
			// The isFinishing check keeps the home button from calling onBackPressed again on an
			// activity that is already closing.
			if (!isFinishing())
				onBackPressed();
			b = true;
			break;
		}
		if (!b) {
			b = super.onOptionsItemSelected(item);
		}

		return b;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.menu_common_group);
		SubMenu commonMenu = item.getSubMenu();
		if (commonMenu != null) {
			// The submenu is cleared first so that entries from the previously shown page don't
			// pile up; if no fragment is found it stays empty.
			commonMenu.clear();
			int position = viewPager.getCurrentItem();
			// Bounds the position by permissionList; for example, position 1 looks up the
			// BACKGROUND_SERVICE fragment.
			if (position >=0 && position < permissionList.length) {
				ReadPermissionFragment fragment = findFragment(permissionList[position]);
				if (fragment != null) {
					// The callback captures the fragment found now, so a decision goes to the page
					// that was showing when the menu was prepared.
					MenuPopulator.populate(commonMenu, fragment.getPermissionType(),
							decision -> setPermissionDecision(fragment, decision));
				}
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}
}
