/*
 * Activity that hosts an AppListFragment in its container, under a title bar with a fixed title
 * and a back button. onCreate swaps the fragment in through the support FragmentManager, then sets
 * the title text, makes the title bar background fully opaque and attaches a back listener built
 * with this activity.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;
import com.gardatia.appmaster.presentation.view.fragment.AppListFragment;

public class UnmonitordAppsActivity extends FragmentActivity {
    private RelativeLayout titleBar;
    private AppListFragment appListFragment;
    private TextView titleView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);

        appListFragment = new AppListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace() removes any fragment already in R.id.container, so each onCreate, including
        // after recreation, leaves exactly this new fragment there.
        fragmentManager.beginTransaction().replace(R.id.container, appListFragment).commit();

        titleView = (TextView) findViewById(R.id.action_bar_title);
        titleView.setText(getResources().getString(R.string.unmonitored_app_title));

        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        // 255 is the maximum alpha value, so the background drawable is drawn without
        // transparency.
        titleBar.getBackground().setAlpha(255);

        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
