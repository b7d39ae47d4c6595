/*
 * Shows the games store under a header with back and search buttons, placing an
 * AppStoreGameFragment in R.id.game_frame.
 */
package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.R;

public class StoreGameActivity extends UnregisteringActivity
{
    private RelativeLayout headerLayout;
    private ImageView backButton;
    private ImageView menuButton;

    private AppStoreGameFragment fragment;

    private void initViews()
    {
        // A new fragment is created on every onCreate, and replace swaps out whatever the frame
        // holds. That includes any fragment restored after recreation.
        fragment = new AppStoreGameFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.game_frame, fragment).commit();

        headerLayout = (RelativeLayout) findViewById(R.id.game_header_layout);
        // Alpha 255 draws the header background fully opaque.
        headerLayout.getBackground().setAlpha(255);

        backButton = (ImageView) findViewById(R.id.game_back_button);
        backButton.setOnClickListener(new StoreGameCloseListener(this));

        menuButton = (ImageView) findViewById(R.id.game_menu_button);
        menuButton.setOnClickListener(new StoreGameSearchListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_game_activity);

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
