/*
 * Shows the app store under a header with back and menu buttons. An AppStoreFragment is hosted in
 * R.id.frame, and the buttons are wired to StoreAppCloseListener and StoreAppSearchListener.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.R;

public class StoreAppActivity extends UnregisteringActivity
{
    private RelativeLayout headerLayout;
    private ImageView backButton;
    private ImageView menuButton;

    private AppStoreFragment fragment;

    private void initViews()
    {
        // After recreation the fragment manager has already restored the fragment into R.id.frame.
        // A new one is added only when none is found, so the frame never holds two.
        fragment = (AppStoreFragment) getSupportFragmentManager().findFragmentById(R.id.frame);
        if (fragment == null)
        {
            fragment = new AppStoreFragment();

            getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commit();
        }

        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        // Alpha 255 draws the header background fully opaque.
        headerLayout.getBackground().setAlpha(255);

        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new StoreAppCloseListener(this));

        menuButton = (ImageView) findViewById(R.id.menu_button);
        menuButton.setOnClickListener(new StoreAppSearchListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_app_activity);

        initViews();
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

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
