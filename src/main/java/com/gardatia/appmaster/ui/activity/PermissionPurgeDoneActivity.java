/*
 * Screen with a done button whose click listener is built with this activity, and whose page is
 * reported to Umeng analytics in onResume and onPause. onCreate may close it at once when the
 * skipDoneScreen build flag is set, or when the accessibility service is enabled and PurgeManager
 * reports a purge in progress; in either case it first marks the purge manager dead.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;
import com.gardatia.appmaster.common.service.AppMasterAccessibilityService;
import com.gardatia.appmaster.control.permission.purge.PurgeManager;
import com.gardatia.config.BuildFlags;

public class PermissionPurgeDoneActivity extends BaseActivity {
    private Button doneButton;
    /**
     * The listener is built at field initialization, before onCreate, and is bound to the button
     * once the layout is set.
     */
    private View.OnClickListener doneClickListener = new DoneClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purge_done_layout);

        doneButton = (Button) findViewById(R.id.done_button);
        doneButton.setOnClickListener(doneClickListener);

        getIntent().getStringExtra("appLabel");
        findViewById(R.id.text_monit_manual);
        boolean accessibilityEnabled = AppMasterAccessibilityService.isAccessibilityEnabled(this);
        // Because of ||, the build flag alone is enough, and the accessibility and purge checks
        // only matter together; markDead runs before finish, while the activity is still alive.
        if (BuildFlags.skipDoneScreen || (accessibilityEnabled && PurgeManager.getInstance().isPurging())) {
            PurgeManager.getInstance().markDead();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PermissionPurgeDoneActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PermissionPurgeDoneActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
