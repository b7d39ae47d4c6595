/*
 * Shows a tabbed pager of seven privacy permissions, such as sending SMS, reading contacts and
 * location. The field currentIndex selects which permission the menus act on. Both
 * onPrepareOptionsMenu, through MenuPopulator, and onMenuItemClick, through item ids 0 to 3, turn
 * a choice into a PermissionState. They apply that state to the ReadPermissionFragment found for
 * permissions[currentIndex]. Analytics records one page name, the class's simple name, for every
 * tab.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.umeng.analytics.MobclickAgent;
import com.astuetz.PagerSlidingTabStrip;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.permission.PermissionState;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.ui.views.MenuPopulator;

public class PrivacyPermissionsActivity extends FragmentLookupActivity implements MenuItem.OnMenuItemClickListener {

	/**
	 * Holds seven entries whose index is the tab position; currentIndex selects one of them for
	 * the menus.
	 */
	static final PermissionType[] permissions = new PermissionType[] {
				PermissionType.SEND_SMS,
				PermissionType.CALL_PHONE,
				PermissionType.READ_CALLLOG,
				PermissionType.READ_SMS,
				PermissionType.READ_CONTACTS,
				PermissionType.READ_PHONE_STATE,
				PermissionType.ACCESS_FINE_LOCATION
		};
	
	/**
	 * Parallel to permissions: each title sits at the same index as its permission, with seven
	 * entries.
	 */
	static final int[] titleResIds = new int[] {
			R.string.send_sms,
			R.string.call_phone,
			R.string.read_call_log,
			R.string.read_sms_log,
			R.string.read_contact,
			R.string.read_phone_state,
			R.string.fetch_location
	};
	
	/**
	 * Seven analytics keys in the same order as permissions.
	 */
	static final String[] settingKeys = new String[] {
			"PRIVACY_SETTING_SEND_SMS",
			"PRIVACY_SETTING_DIAL",
			"PRIVACY_SETTING_CALL_LOG",
			"PRIVACY_SETTING_SMS_LOG",
			"PRIVACY_SETTING_CONTACTS",
			"PRIVACY_SETTING_PHONE_NUMBER",
			"PRIVACY_SETTING_LOCATION"
	};

	private ViewPager viewPager;
	private PrivacyPagerAdapter pagerAdapter;
	private PagerSlidingTabStrip tabStrip;
	/**
	 * Index into permissions read by both menu paths; it starts at 0, which selects SEND_SMS.
	 */
	int currentIndex = 0;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity_privacy_permissions);

		Toolbar toolbar = (Toolbar) findViewById(2131690508);
		toolbar.setTitle(R.string.privacy_permissions);
		setSupportActionBar(toolbar);
		// These calls need the toolbar to have been installed by setSupportActionBar just above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.addOnPageChangeListener(new PrivacyPageChangeListener(this));
		pagerAdapter = new PrivacyPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip = (PagerSlidingTabStrip) findViewById(2131690509);
		// The adapter is set before the strip is attached, because the strip reads its tabs from
		// the pager's adapter.
		tabStrip.setViewPager(viewPager);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_privacy_permissions, menu);
		return true;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the hardware menu key is swallowed
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// menu item ids 0..3 map to the permission decisions
	public boolean onMenuItemClick(MenuItem item) {
		ReadPermissionFragment fragment = findFragment(permissions[currentIndex]);
		if (fragment != null) {
			PermissionState decision = null;
			// For example, item id 2 gives Prompt; any id outside 0 to 3 leaves decision null and
			// nothing is applied.
			switch (item.getItemId()) {
			case 0:
				decision = PermissionState.Allow;
				break;
			case 1:
				decision = PermissionState.Forbidden;
				break;
			case 2:
				decision = PermissionState.Prompt;
				break;
			case 3:
				decision = PermissionState.Fake;
				break;
			}
			if (decision != null)
				setPermissionDecision(fragment, decision);
		}
		// Returns true in every case, so the click counts as handled even when no fragment or
		// decision matched.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The isFinishing check avoids a second onBackPressed on an activity that is already
			// closing.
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

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	protected void onPause() {
		// Every tab uses the same page name, matching the one onResume starts.
		MobclickAgent.onPageEnd(PrivacyPermissionsActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.menu_common_group);
		SubMenu commonMenu = item.getSubMenu();
		if (commonMenu != null) {
			// The submenu is rebuilt on each prepare, so its entries always target the current
			// tab's fragment.
			commonMenu.clear();
			// currentIndex is checked against the array before use; here the permission passed to
			// MenuPopulator is taken from the array instead of from the fragment.
			if (currentIndex >= 0 && currentIndex < permissions.length) {
				ReadPermissionFragment fragment = findFragment(permissions[currentIndex]);
				if (fragment != null) {
					MenuPopulator.populate(commonMenu, permissions[currentIndex], 
							decision -> setPermissionDecision(fragment, decision));
				}
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PrivacyPermissionsActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	static void setPermissionDecision(ReadPermissionFragment fragment, PermissionState state) {
		fragment.applyStateToAll(state);
	}
}
