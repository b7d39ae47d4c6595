/*
 * Lists the apps whose package names arrive in the "permissionConfig" extra. The done button, the
 * hidden close button and back all close the screen with a toast. A finish tip shows until the
 * user dismisses it; the dismissal is stored in the "batch_purge_finish_tip" preference, which
 * initViews and every onResume read. When PurgeInstallHelper.enabled is set and the intent carried
 * the testTag flag, each resume schedules FinishRunnable4 one second later. On destroy,
 * shouldShowResult decides whether the default-installer prompt runs.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.view.activity.BaseAppActivity;
import com.gardatia.appmaster.common.image.ImageLoader;
import com.gardatia.appmaster.common.model.AppInfoLoader;
import com.gardatia.appmaster.common.model.AppRecord;
import com.gardatia.appmaster.prefs.AppPrefs;
import com.gardatia.appmaster.prefs.DefaultPrefs;
import com.gardatia.appmaster.util.InstallUtils;
import com.gardatia.purge.PurgeInstallHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionConfigActivity extends BaseAppActivity implements View.OnClickListener {

    private final String tag = "PermissionConfigActivity";

    private ImageView dismissTipButton;
    private View doneView;

    private TextView titleView;
    private ImageView closeButton;
    private RelativeLayout finishTipLayout;

    /**
     * Filled by loadConfigItems, which runs after initViews has attached the adapter.
     */
    List configItems = new ArrayList();

    ImageLoader resourceCache;
    private PermissionConfigAdapter adapter;
    private ListView listView;
    Context context;
    private boolean fromPurge;

    /**
     * Called once per onDestroy; its boolean decides whether InstallUtils.promptDefaultInstaller
     * runs.
     */
    protected boolean shouldShowResult() {
        return AppPrefs.incrementInstallerCount(true, 3);
    }

    final void openPackageSetting(String packageName) {
        Intent intent = new Intent(this, InstallSetPermissionActivity.class);
        // REORDER_TO_FRONT brings an existing InstallSetPermissionActivity forward instead of
        // stacking a new one. It receives the package, open_type 1 and the installer-setting flag
        // turned off.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("pkgName", packageName);
        intent.putExtra("open_type", 1);
        intent.putExtra("isShowPkgInstallerSetting", false);
        startActivity(intent);
    }

    private void initViews() {
        context = this;

        closeButton = (ImageView) findViewById(2131690402);
        // The close button is hidden but keeps its listener; onClick treats its id the same as
        // btnDone.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(this);

        titleView = (TextView) findViewById(2131690403);
        String title = getResources().getString(2131231411);
        titleView.setText(title);

        doneView = findViewById(R.id.btnDone);
        doneView.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lvConfig);
        adapter = new PermissionConfigAdapter(this);
        listView.setAdapter(adapter);

        dismissTipButton = (ImageView) findViewById(R.id.btnCloseTipLayout);
        dismissTipButton.setOnClickListener(this);

        finishTipLayout = (RelativeLayout) findViewById(R.id.llTipLayout);
        // The tip shows by default until the user dismisses it once.
        if (DefaultPrefs.getBoolean("batch_purge_finish_tip",true)) {
            finishTipLayout.setVisibility(View.VISIBLE);
        } else {
            finishTipLayout.setVisibility(View.GONE);
        }
    }

    private void loadConfigItems() {
        resourceCache = ImageLoader
                .getInstance(2130837623);

        // The extra must be present, because a null list throws on size(). Packages that
        // AppInfoLoader cannot load are skipped, so the list can be shorter than the extra.
        ArrayList<String> pkgs = getIntent().getStringArrayListExtra("permissionConfig");
        for (int i = 0; i < pkgs.size(); i++) {
            AppRecord installedPackage = AppInfoLoader.loadPackage(this, pkgs.get(i));
            if (installedPackage != null) {
                configItems.add(installedPackage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131690402:
            case R.id.btnDone:
                // Done and the close id share one path: a toast, then finish.
                Toast.makeText(this, 2131231410,
                        Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.btnCloseTipLayout:
                finishTipLayout.setVisibility(View.GONE);
                // Persisting the flag keeps the tip hidden in later initViews and onResume calls.
                DefaultPrefs.setBoolean("batch_purge_finish_tip",false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903243);

        fromPurge = getIntent().getBooleanExtra(PurgeInstallHelper.testTag,false);

        initViews();
        loadConfigItems();
    }

    @Override
    protected void onDestroy() {
        // shouldShowResult is evaluated once per destroy, before super.onDestroy runs.
        if (shouldShowResult()) {
            InstallUtils.promptDefaultInstaller();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed here; other keys reach default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this, 2131231410,
                    Toast.LENGTH_SHORT).show();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on resume so a dismissal stored while away takes effect on return.
        if (DefaultPrefs.getBoolean("batch_purge_finish_tip",true)) {
            finishTipLayout.setVisibility(View.VISIBLE);
        } else {
            finishTipLayout.setVisibility(View.GONE);
        }

        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);

        if (PurgeInstallHelper.enabled && fromPurge) {
            // new Handler() binds to the main looper here, since onResume runs on the main thread.
            // Each resume posts another delayed FinishRunnable4.
            new Handler().postDelayed(new FinishRunnable4(this),1000);
        }
    }

}
