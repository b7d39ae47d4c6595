/*
 * Lists the calls that the home presenter and its listeners make on the home screen: showing the
 * scan result, count, summary and app list, wiring the pager and seek-circle listeners, and
 * switching between the home, guide and page states.
 */
package com.gardatia.appmaster.presenter.activity.view;

import android.support.v4.view.ViewPager;

import com.gardatia.appmaster.presenter.activity.impl.ViewPagerAdapter;
import com.gardatia.appmaster.view.seekcircle.OnSeekEventListener;
import com.gardatia.appmaster.view.seekcircle.OnTickListener;

import java.util.List;

public interface HomeView {
    void showSummary(int bs, int pts, int score, String centerText, String grayText);
    void setPager(ViewPagerAdapter pagerAdapter, ViewPager.OnPageChangeListener pageChangeListener);
    void setSeekCircleListeners(OnTickListener securityButtonListener, OnSeekEventListener seekCircleListener);

    void showScanResult(String summary, String detail, int score);

    void showAppList(List list);

    void onScanFinished();

    void onPageSelected(int position);

    void showGuide();

    void onManagerClicked();

    void showHome();

    /**
     * Receives the scanner's count from ScanCallbackImpl.onCountAvailable.
     */
    void showCount(int count);
}
