package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RadioButton;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.prefs.DaemonPrefs;
import com.gardatia.appmaster.provider.UUCoreService;

/**
 * Chooses how long an app whose background permission is Forbidden may stay in the background
 * before it is quit. The mode is the one provider.BackgroundQuitTimer reads from
 * "setting_bg_quit_mode": 0 = 30 s, 1 = 3 min, 2 = 10 min (default), 3 = 30 min, 4 = never.
 */
public class BackgroundQuitSetActivity extends android.support.v7.app.AppCompatActivity {

    private static final String KEY_QUIT_MODE = "setting_bg_quit_mode";

    private final String tag = "BackgroundQuitSetActivity";

    /**
     * One row per mode, in mode order.
     */
    private static final int[] rowIds = {
            R.id.bg_quit_mode_0, R.id.bg_quit_mode_1, R.id.bg_quit_mode_2,
            R.id.bg_quit_mode_3, R.id.bg_quit_mode_4
    };

    private RadioButton[] rows;

    int quitMode;

    private int savedMode;

    /**
     * Rows are laid out in mode order, so a row's index is its mode.
     */
    final int identityMode(int index) {
        return index;
    }

    final void updateRadioChecks() {
        for (int i = 0; i < rows.length; i++) {
            rows[i].setChecked(identityMode(i) == quitMode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_quit_set_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ui_bm_bg_quit_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        savedMode = DaemonPrefs.getInt(KEY_QUIT_MODE, 2);
        quitMode = savedMode;
        rows = new RadioButton[rowIds.length];
        for (int i = 0; i < rowIds.length; i++) {
            rows[i] = (RadioButton) findViewById(rowIds[i]);
            rows[i].setOnClickListener(new QuitSetClickListener(this, i));
        }
        updateRadioChecks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    /**
     * A changed mode is saved and the core service told to reload it (its "kill_m" event resets
     * BackgroundController's timer).
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (quitMode != savedMode) {
            DaemonPrefs.setInt(KEY_QUIT_MODE, quitMode);
            savedMode = quitMode;
            UUCoreService.sendKillMonitor();
        }
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }
}
