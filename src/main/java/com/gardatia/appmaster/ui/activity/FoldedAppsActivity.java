/*
 * Shows a FoldedAppsFragment under a header that has a title and a close button. The app_type
 * extra set by the two start methods picks both the fragment's type and the title. A
 * FoldedAppsFinishListener built in the constructor is handed to the fragment. In the first mode,
 * onResume also puts a description tip view at the top of the fragment's list.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;

public class FoldedAppsActivity extends FragmentActivity {
    private FoldedAppsFragment contentFragment;
    private RelativeLayout header;
    private ImageView closeButton;
    private TextView titleView;
    private View headerView;
    private FoldedAppsListener listener;
    int appType;

    public FoldedAppsActivity() {
        listener = new FoldedAppsFinishListener(this);
    }

    /**
     * start passes 0 and startHiddenApps passes 1; onCreate reads the value back from "app_type".
     */
    private static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, FoldedAppsActivity.class);
        intent.putExtra("app_type", type);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        startWithType(context, 0);
    }

    public static void startHiddenApps(Context context) {
        startWithType(context, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folderd_apps_fragment_list_box);
        Intent intent = getIntent();
        appType = intent.getIntExtra("app_type", 0);
        // Maps app_type to the fragment type: 0 becomes 1, 1 becomes 2, and any other value leaves
        // 0, with no title set below.
        int type = 0;
        if (appType == 0) {
            type = 1;
        } else if (appType == 1) {
            type = 2;
        }
        // Reuses a fragment the manager already holds, as after recreation, so no second copy is
        // added; the listener is set in both cases.
        contentFragment = (FoldedAppsFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (contentFragment == null) {
            contentFragment = FoldedAppsFragment.newInstance(type);
            getSupportFragmentManager().beginTransaction().add(R.id.content, contentFragment).commit();
        }
        contentFragment.setListener(listener);
        titleView = (TextView) findViewById(R.id.folded_apps_title);
        if (appType == 0) {
            titleView.setText(R.string.folded_apps_title);
        } else if (appType == 1) {
            titleView.setText(R.string.folded_apps_title_2);
        }
        header = (RelativeLayout) findViewById(R.id.header_bar);
        // An alpha of 255 makes the header background fully opaque.
        header.getBackground().setAlpha(255);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new FoldedAppsCloseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tip is inflated once and kept. Removing it before adding stops each resume from
        // stacking another copy.
        if (appType == 0 && headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.folderd_apps_list_disguise_tip, null);
            TextView tip = (TextView) headerView.findViewById(R.id.disguise_hint);
            tip.setText(R.string.folded_app_description);
        }
        if (headerView != null) {
            contentFragment.removeHeaderView(headerView);
            contentFragment.addHeaderView(headerView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
