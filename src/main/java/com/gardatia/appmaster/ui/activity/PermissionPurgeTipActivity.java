/*
 * Shows how many scanned apps can still be purged and, on confirm, replaces itself with the batch
 * purge screen. onCreate inflates the layout, wires the confirm button and puts the result of
 * countPurgeable into the tip text. That count walks the shared scan result list, refreshes each
 * eligible app's permission list from the stored records, and counts the apps not yet purged.
 * Pause and resume report page timing to the analytics agent.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;
import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.common.model.AppInfo;
import com.gardatia.appmaster.control.AppScanResultState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PermissionPurgeTipActivity extends BaseActivity
{
    private final String tag = "PermissionPurgeTipActivity";

    private Button confirmButton;

    private TextView countText;

    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.purge_tip_confirm:
                {
                    // finish is called before the batch screen starts, so this tip does not stay
                    // in the back stack and Back from the batch screen does not return here.
                    finish();
                    Intent intent = new Intent(PermissionPurgeTipActivity.this, PermissionBatchPurgeActivity.class);
                    startActivity(intent);
                }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purge_tip_layout);

        confirmButton = (Button) findViewById(R.id.purge_tip_confirm);
        confirmButton.setOnClickListener(clickListener);
        countText = (TextView) findViewById(R.id.purge_tip_number);
        countText.setText(getResources().getString(R.string.purge_now_tip_title, countPurgeable()));

    }
    
    /**
     * Counts apps that are neither system nor whitelisted and whose purged flag is false; e.g.
     * five apps with one system, one whitelisted and one purged give 2. As a side effect, every
     * non-system, non-whitelisted app, purged or not, gets its permissions replaced by a new list
     * built from the stored records whenever records exist for its package.
     */
    private int countPurgeable()
    {
        int count = 0;
        List<AppInfo> appInfos = AppScanResultState.getInstance().getAppInfos();
        for (int i = 0; i < appInfos.size(); i++)
        {
            AppInfo appInfo = appInfos.get(i);
            if (appInfo.isSystemApp() || appInfo.isWhitelisted())
            {
                continue;
            }
            Set permissionInfo = AppState.getPermissionRecords(appInfo.getPackageName());
            if (permissionInfo != null)
            {
                appInfo.setPermissions(new ArrayList(permissionInfo));
            }
            
            if (!appInfo.isPurged())
            {
                count ++;
            }
        }
        return count;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

}
