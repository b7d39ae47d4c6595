package com.gardatia.appmaster.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardatia.appmaster.R;

/**
 * Store recommendations, opened from the store home's recommend button: an AppStoreBoutiqueFragment
 * in R.id.recommend_frame under a header with back and search buttons.
 */
public class StoreRecommendActivity extends UnregisteringActivity
{
    private RelativeLayout headerLayout;
    private ImageView backButton;
    private ImageView searchButton;

    private AppStoreBoutiqueFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_recommend_activity);

        fragment = new AppStoreBoutiqueFragment();
        Bundle bundle = new Bundle();
        // The same category as the recommend page of the store's app tab.
        bundle.putString("arg_category_name", "A02");
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.recommend_frame, fragment).commit();

        headerLayout = (RelativeLayout) findViewById(R.id.recommend_header_layout);
        headerLayout.getBackground().setAlpha(255);

        backButton = (ImageView) findViewById(R.id.recommend_back_button);
        backButton.setOnClickListener(new StoreRecommendFinishListener(this));

        searchButton = (ImageView) findViewById(R.id.recommend_search_button);
        searchButton.setOnClickListener(new StoreRecommendSearchListener(this));
    }
}
