/*
 * Supplies a fixed list of page views to a ViewPager, adding and removing each one by position.
 * When the last page is created, it also wires the activity's next button and skip text, which the
 * click and scan listeners depend on.
 */
package com.gardatia.appmaster.ui.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {
    Activity hostActivity;

    private ArrayList pages;

    final GuideActivity1 activity;

    public GuidePagerAdapter(GuideActivity1 activity, Activity hostActivity, ArrayList pages) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.pages = pages;
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView((View)this.pages.get(position), 0);
        // The controls live on the last page, so nextButton and skipText stay unset on the
        // activity until that page has been instantiated.
        if(position == this.pages.size() - 1) {
            this.activity.nextButton = (Button)container.findViewById(2131689758);
            this.activity.nextButton.setOnClickListener(new GuideNextClickListener(this));
            this.activity.skipText = (TextView)container.findViewById(2131689757);
            this.activity.skipText.getPaint().setFlags(8);
            this.activity.skipText.setOnClickListener(new GuideSkipClickListener(this));
        }

        return this.pages.get(position);
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)this.pages.get(position));
    }

    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is the match.
        return view == object;
    }

    public int getCount() {
        return this.pages != null?this.pages.size():0;
    }
}
