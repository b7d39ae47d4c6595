/*
 * Activity that sets a title, hides the title arrow and fills its content container with a
 * TileBarController started in onCreate. onResume and onPause report the page to the Umeng
 * analytics agent, and the back icon finishes the activity.
 */
package com.gardatia.appmaster.ui.activity;

import com.umeng.analytics.MobclickAgent;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.ui.activity.base.BaseActivity;
import com.gardatia.appmaster.control.tilebar.TileBarController;

public class PermissionIgnoreAppsActivity extends BaseActivity implements View.OnClickListener{

    private TileBarController tileBarController;


    public PermissionIgnoreAppsActivity() {
        PermissionIgnoreAppsActivity.class.getSimpleName();
        new IgnoreAppsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_permission_apps);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.permission_ignore_app_title);

        LinearLayout contentPanel = (LinearLayout)findViewById(R.id.content_container);
        // -1 is MATCH_PARENT for both width and height; these new params replace the container's
        // XML params, and the top margin is set to 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.topMargin = 0;
        contentPanel.setLayoutParams(params);

        // The controller is created after the container's layout params are replaced, so it gets
        // the full-size container.
        tileBarController = new TileBarController(this, contentPanel, true);
        tileBarController.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so that Umeng pairs the
        // start and end of the page view.
        MobclickAgent.onPageStart("PermissionIgnoreAppsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PermissionIgnoreAppsActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onDestroy (){
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is handled; any other view id falls to default and is ignored.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }
}
