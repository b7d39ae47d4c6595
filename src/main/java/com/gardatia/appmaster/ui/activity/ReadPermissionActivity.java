/*
 * Hosts one ReadPermissionFragment in a container, under a title bar built from the intent's
 * title, category, permission type and disguise extras. It dispatches
 * Enter_permission_read_state_monitor on the event bus when it creates the fragment and again on
 * each resume. While the activity is alive, batchListener stays registered for the batch-manager
 * menu event and is unregistered in onDestroy. The hardware menu key is forwarded as a bus event
 * anchored on the title bar. notifyPermissionState passes a position on to the fragment's
 * onCountChanged.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.control.eventbus.EventBus;
import com.gardatia.appmaster.control.eventbus.EventCallback;
import com.gardatia.appmaster.control.eventbus.EventType;
import com.gardatia.appmaster.control.permission.ProtectionMode;
import com.gardatia.appmaster.control.permission.PermissionType;
import com.gardatia.appmaster.control.tilebar.store.MainTitleBarLayout;
import com.gardatia.appmaster.control.tilebar.TitleBar;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;

public class ReadPermissionActivity extends BaseAppActivity
		implements View.OnClickListener {


	private static final String TAG13 = ReadPermissionActivity.class.getSimpleName();
	ReadPermissionFragment permissionFragment;
	private TitleBar titleBar;
	private ProtectionMode permissionCategory;
	private PermissionType permissionType;
	private int disguiseType;

	private Dialog dialog;
	private final Handler handler = new ReadPermissionHandler(this);
	/**
	 * The same instance is registered in onCreate and unregistered in onDestroy; removal depends
	 * on passing the identical object.
	 */
	EventCallback batchListener = new ReadPermissionCallback(this);

	private void addPermissionFragment() {
		permissionFragment = new ReadPermissionFragment();
		// The monitor event goes out when the fragment is created, before the transaction commits.
		EventBus.getInstance()
				.dispatch(EventType.Enter_permission_read_state_monitor);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// replace removes any fragment already in the container, so only one permission fragment
		// is hosted.
		transaction.replace(R.id.permission_containers, permissionFragment);

		// commit is asynchronous, so the fragment is attached only after this method returns.
		transaction.commit();
	}

	void notifyPermissionState(int position) {
		// permissionFragment is null until addPermissionFragment runs; calls before that are
		// ignored.
		if (permissionFragment != null)
			permissionFragment.onCountChanged(position);
	}


	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_layout_permission_read);
		MainTitleBarLayout allView = (MainTitleBarLayout)findViewById(R.id.permission_read_bar);
		titleBar = new TitleBar(allView,this);

		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString("permission-title");
		// -1 marks a missing category and leaves permissionCategory null, which is one of the
		// conditions for the plain title below.
		int catType = bundle.getInt("permission-cat-type", -1);
		if (catType >= 0)
			permissionCategory = ProtectionMode.fromValue(catType);
		permissionType = PermissionType.fromCode(bundle
				.getInt("permission-type"));
		disguiseType = bundle.getInt("disguise-type", 0);
		// The plain title is used only when there is no category, the type is None and
		// disguiseType is 2; every other mix uses showTitle.
		if (permissionCategory == null
				&& permissionType == PermissionType.None && disguiseType == 2) {
			titleBar.showPlainTitle(title);
		} else
			titleBar.showTitle(title);

		addPermissionFragment();

		EventBus.getInstance().register(EventType.Title_bar_menu_item_batch_manager_permission, batchListener);
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered before super.onDestroy, so bus events stop reaching this
		// activity while it is torn down.
		EventBus.getInstance().unregister(EventType.Title_bar_menu_item_batch_manager_permission, batchListener);
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed after it is dispatched with the title bar's menu anchor; all
		// other keys go to super.
		boolean b = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			EventBus.getInstance().dispatch(EventType.Click_device_key_menu,
					titleBar.getMenuAnchor());
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}

		return b;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; on a first launch this follows the dispatch in
		// addPermissionFragment, so the event goes out twice.
		EventBus.getInstance()
				.dispatch(EventType.Enter_permission_read_state_monitor);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
