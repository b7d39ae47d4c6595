/*
 * PagerAdapter that makes a fixed list of page views look endless: getCount reports
 * Integer.MAX_VALUE once views is non-empty. Each position maps to a page by position modulo the
 * list size; with four views, position 9 shows view 1. setData must supply the list before items
 * are needed, and until then getCount reports 0.
 */
package com.gardatia.appmaster.presenter.activity.impl;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList views;
    private Activity activity;
    final HomePresenterImpl presenter;

    public ViewPagerAdapter(HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * @param viewGroup -> ViewPager
     * @param i         -> itemView position，按页面数取模实现循环
     * @return Object -> 已添加的item view
     */
    @Override
    public Object instantiateItem(View viewGroup, int i) {
        int position = i % views.size();
        View view = (View) views.get(position);
        ((ViewPager) viewGroup).addView(view, 0);
        return view;
    }

    public void setData(Activity activity, ArrayList views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public void destroyItem(View viewGroup, int i, Object view) {
        int position = i % views.size();
        ((ViewPager) viewGroup).removeView((View) views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        if (views == null || views.isEmpty()) {
            return 0;
        }

        return Integer.MAX_VALUE;
    }
}
