/*
 * A container that lays out only its first child, as a bar one third of its own width. It also
 * registers a Tab3ViewPagerListener built with this view as the given pager's page change
 * listener.
 */
package com.gardatia.appmaster.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewPager3Tab extends ViewGroup {
    private Scroller scroller;

    /**
     * Package-private, like pageListener, so same-package code such as that listener can read it.
     */
    int pageWidth;

    private int pageHeight;

    OnPageSelectedListener pageListener;

    private ViewPager viewPager;

    private Tab3ViewPagerListener viewPagerListener = new Tab3ViewPagerListener(this);

    private Context context;

    public ViewPager3Tab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(this.context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount > 0) {
            View child = getChildAt(0);
            // The width comes from the last onMeasure, so 1080 px gives a bar from 0 to 360. Other
            // children are not laid out.
            child.layout(0, 0, pageWidth / 3, pageHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        pageWidth = MeasureSpec.getSize(widthMeasureSpec);
        pageHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setOnPageListener(OnPageSelectedListener listener) {
        pageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Replaces any page change listener already set on the pager; the pager must be non-null.
        viewPager.setOnPageChangeListener(viewPagerListener);
    }
}
