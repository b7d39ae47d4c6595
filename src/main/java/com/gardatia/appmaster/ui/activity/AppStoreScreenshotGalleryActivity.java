/*
 * Full-screen pager over the screenshot URLs passed in the intent, with one dot indicator per URL
 * marking the current page. onCreate copies the URL list, finishes when it is empty and clamps the
 * start position before initViews builds the pager and the dots. As a result the starting index
 * always lies inside the dot array.
 */
package com.gardatia.appmaster.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.gardatia.appmaster.R;

import java.util.ArrayList;

public class AppStoreScreenshotGalleryActivity extends android.support.v4.app.FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = AppStoreScreenshotGalleryActivity.class.getSimpleName();

    private final String logTag = "AppStoreScreenshotGalleryActivity";

    private ViewPager pager;
    private ImageView[] indicators;
    private LinearLayout indicatorLayout;

    /**
     * Private copy of the intent's list; its size fixes how many dots are created.
     */
    ArrayList<String> photoUrls = new ArrayList();
    private int currentIndex = 0;

    private void initViews() {
        this.pager = ((ViewPager) findViewById(R.id.viewPager));
        this.pager.setOnPageChangeListener(this);
        ScreenshotPagerAdapter pagerAdapter = new ScreenshotPagerAdapter(this,
                getSupportFragmentManager());
        this.pager.setAdapter(pagerAdapter);
        // currentIndex has already been clamped by onCreate when this runs.
        this.pager.setCurrentItem(this.currentIndex, true);

        this.indicatorLayout = ((LinearLayout) findViewById(R.id.indicatorLayout));
        // One ImageView per URL, inflated without a parent and then added to indicatorLayout. Only
        // the current dot is switched to the selected drawable here; the others keep whatever the
        // item layout sets.
        this.indicators = new ImageView[this.photoUrls.size()];
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < this.indicators.length; ++i) {
            this.indicators[i] = ((ImageView) layoutInflater
                    .inflate(R.layout.item_screenshot_indicator, null));
            this.indicatorLayout.addView(this.indicators[i]);
        }
        this.indicators[this.currentIndex]
                .setImageResource(R.drawable.common_dot_seleted);
    }

    public void onPageSelected(int index) {
    }

    /**
     * ViewPager calls this many times during a swipe, with the leftmost visible page as position.
     * The old dot is reset before currentIndex changes, so exactly one dot is marked when the page
     * changes.
     */
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        this.indicators[this.currentIndex]
                .setImageResource(R.drawable.common_dot_normal);
        this.currentIndex = position;
        this.indicators[this.currentIndex]
                .setImageResource(R.drawable.common_dot_seleted);
    }

    public void onPageScrollStateChanged(int position) {
    }

    public void onClick(View view) {
        if (view.equals(this.pager))
            finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList photoUrls = intent
                .getStringArrayListExtra("photoUrls");
        if (photoUrls != null) {
            this.photoUrls.addAll(photoUrls);
        }
        // With no URLs the activity finishes before any layout is set, so initViews never builds a
        // zero-length dot array or indexes into one.
        if (this.photoUrls.size() == 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_appstore_screenshotgallery);
        this.currentIndex = intent.getIntExtra("position", 0);
        // Clamps the requested start page into range: with 5 URLs, 7 becomes 4 and -1 becomes 0.
        if (this.currentIndex >= this.photoUrls.size())
            this.currentIndex = (this.photoUrls.size() - 1);
        else if (this.currentIndex < 0)
            this.currentIndex = 0;
        initViews();
    }

    public void onPause() {
        super.onPause();
        // Closes umeng page timing for logTag; onResume reopens it.
        MobclickAgent.onPageEnd(this.logTag);
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.logTag);
        MobclickAgent.onResume(this);
    }
}
