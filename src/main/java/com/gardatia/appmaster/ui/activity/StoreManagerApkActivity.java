/*
 * Shows the APK manager, hosting a TaskManagerApkFragment in R.id.apk_frame under a titled header
 * with back and refresh buttons.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardatia.appmaster.R;

public class StoreManagerApkActivity extends android.support.v4.app.FragmentActivity
{

    private TaskManagerApkFragment apkFragment;

    private RelativeLayout headerLayout;

    private ImageView backButton;

    private ImageView menuButton;

    private TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_managerapk_activity);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and it is looked up by container id instead, so the frame never holds two.
        if (savedInstanceState == null)
        {
            apkFragment = new TaskManagerApkFragment();

            getSupportFragmentManager().beginTransaction().add(R.id.apk_frame, apkFragment).commit();
        }
        else
        {
            apkFragment = (TaskManagerApkFragment) getSupportFragmentManager().findFragmentById(R.id.apk_frame);
        }

        titleView = (TextView) findViewById(R.id.apk_title);
        titleView.setText(getResources().getString(R.string.title_bar_apk));

        headerLayout = (RelativeLayout) findViewById(R.id.apk_header_layout);
        // Alpha 255 draws the header background fully opaque.
        headerLayout.getBackground().setAlpha(255);

        backButton = (ImageView) findViewById(R.id.apk_back_button);
        backButton.setOnClickListener(new StoreManagerApkCloseListener(this));

        // The view with the refresh-button id is held in menuButton and wired to
        // StoreManagerApkClickListener.
        menuButton = (ImageView) findViewById(R.id.apk_refresh_button);
        menuButton.setOnClickListener(new StoreManagerApkClickListener(this));
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
